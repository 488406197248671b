/*
 * Lets a user link a phone number to an account with an SMS code and pick an identity. initView
 * reads the "bean" and "UserID" extras and wires the views. Sending a code records whether the
 * phone already belongs to an account and starts a 60-second countdown on the send button. The
 * bind button needs protocol agreement from the page opened with request 10001, then an identity,
 * then a confirmation dialog. That dialog picks one of three submit methods from userId and
 * existingUser; each checks phone, code and checkbox, calls httpManager, and on success stores the
 * returned user id and finishes.
 */
package cn.evnomex.yuepai.activity.mine

import android.app.AlertDialog
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.evnomex.yuepai.Main2Activity
import cn.evnomex.yuepai.PaiApplication
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromThirdPartyRegisterActivity
import cn.evnomex.yuepai.bean.AccountBindBean
import cn.evnomex.yuepai.bean.LoginCompleteBean
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.net.ApiCallback
import cn.evnomex.yuepai.net.ApiCallbackWrapper
import cn.evnomex.yuepai.util.SpUtil
import cn.evnomex.yuepai.util.StringUtils
import cn.evnomex.yuepai.widget.ClearEditText

class BindPhoneNumberActivity : BaseToolbarActivity() {
    val emptyCodeTip = "请输入验证码"
    val phoneLength = 11
    val invalidPhoneTip = "请输入正确的手机号码"
    val resendText = "重新发送"
    /**
     * Counts down 60 seconds in 1-second ticks; onDestroy cancels it so no tick or finish touches
     * the button after the activity is gone.
     */
    var countDownTimer = VerifyCodeTimer(60000, 1000)
    val protocolTip = "请勾选用户协议"
    /**
     * Set only when the "bean" extra is present, yet submitBind, submitBindWithUserId and
     * sendVerificationCode (with empty userId) read it, so those paths need the extra or the
     * lateinit access throws.
     */
    lateinit var loginBean: LoginCompleteBean
    /**
     * Filled from the existId of a send-code response and sent as "userId" by
     * submitBindWithUserId.
     */
    var bindUserId = ""
    /**
     * Stays empty unless the "UserID" extra is passed; a non-empty value makes sending use the
     * "bind" type and makes binding go through submitBindNewAccount.
     */
    var userId: String = ""
    /**
     * Becomes true only when a send-code response has a non-empty existId, and nothing here sets
     * it back to false.
     */
    var existingUser = false
    /**
     * String form of the selected option, "1" to "3", sent as the "identity" parameter and cached
     * on success.
     */
    var identity = "1"
    /**
     * Empty until selectIdentity runs with 1, 2 or 3; the bind button will not open the
     * confirmation dialog while it is empty.
     */
    var identityName = ""
    /**
     * Set by onActivityResult once the protocol page reports agreement; until then the bind button
     * just reopens that page.
     */
    var protocolAgreed = false

    override fun initParams() {
        setContentView(R.layout.activity_bind_phone_number)
    }

    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }
    override fun initView() {
        super.initView()
        if (intent.hasExtra("bean")) {
            loginBean = intent.getSerializableExtra("bean") as LoginCompleteBean
            onMessageEvent(loginBean.toString())
        }
        if (intent.hasExtra("UserID")) {
             userId = intent.getStringExtra("UserID")
        }
        setToolbarTitle("绑定手机")
        findViewById<TextView>(R.id.tv_protocol).setOnClickListener {
            // onActivityResult does not check the request code, so 10001 is only passed along
            // here.
            startActivityForResult(
                    Intent(activity, Main2Activity::class.java).putExtra("data", "1")
                            .putExtra("url", "http://t.example/ypprotocol?agree=1")
            , 10001)
        }
        findViewById<LinearLayout>(R.id.canmer_ll).setOnClickListener {
            selectIdentity(1)
        }
        findViewById<LinearLayout>(R.id.mode_ll).setOnClickListener {
            selectIdentity(2)
        }
        findViewById<LinearLayout>(R.id.manner_ll).setOnClickListener {
            selectIdentity(3)
        }
        // 输入手机号码时动态设置获取验证码按钮是否可点击
        findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(object :
                TextWatcher {

            override fun afterTextChanged(s: Editable) {
                val getVerifyCodeBtn = findViewById<Button>(R.id.btn_get_verification_code)
                // Enabled only at exactly 11 characters, so 10 digits keep it disabled; the real
                // format check is StringUtils.isPhoneNumber when the button is clicked.
                getVerifyCodeBtn.isEnabled = !isEmpty2(s.toString()) && s.toString().length == phoneLength
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
            }
        })
        findViewById<Button>(R.id.btn_get_verification_code).setOnClickListener {
            sendVerificationCode()
        }
        // 绑定手机号码
        findViewById<Button>(R.id.btn_bind_phone_number).setOnClickListener {
            // The same protocol page opens again, so binding cannot proceed until it has returned
            // agreement.
            if(!protocolAgreed) {
                startActivityForResult(
                        Intent(activity, Main2Activity::class.java).putExtra("data", "1")
                                .putExtra("url", "http://t.example/ypprotocol?agree=1")
                , 10001)
            }else if (identityName == ""){
                showToast("请选择身份")
            } else {
                // The negative button has an empty handler, so it only closes the dialog and
                // leaves the identity open to change.
                AlertDialog.Builder(activity)
                        .setMessage("您当前选择的是" + identityName + "身份，确认后身份不可更改哦~")
                        .setNegativeButton("重新选择", { dialog, id ->

                        })
                        .setPositiveButton("确认身份") { dialog, id ->  if (userId.length == 0) {
                            // With no incoming UserID, the choice depends on whether the last code
                            // request found an existing account through existId.
                            if (existingUser) {
                                submitBindWithUserId()
                            } else {
                                submitBind()
                            }
                        } else {
                            submitBindNewAccount()
                        }  }
                        .show()



            }
        }
    }

    /**
     * Resets all three icons to their unselected images, then highlights one. A value outside 1 to
     * 3 leaves every icon unselected and identityName unchanged, but identity still takes that
     * number.
     */
    fun selectIdentity(ii: Int) {
        resetIdentityIcons()
        when (ii) {
            1 -> {
                val cameraRadioButton = findViewById<ImageView>(R.id.canmer_ll_img)
                cameraRadioButton.setImageResource(R.drawable.cmer_tx)
                identityName = "摄影师"
            }
            2 -> {
                val modelRadioButton = findViewById<ImageView>(R.id.mode_ll_img)
                modelRadioButton.setImageResource(R.drawable.mot_tx)
                identityName = "模特"
            }

            3 -> {
                val editorRadioButton = findViewById<ImageView>(R.id.manner_ll_img)
                editorRadioButton.setImageResource(R.drawable.manger_icon)
                identityName = "经纪人"
            }
        }
        identity = ii.toString()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Any RESULT_OK whose intent carries a "data" string counts as agreement, whatever the
            // request code; data!! throws if RESULT_OK comes with no intent.
            RESULT_OK -> if (data!!.getStringExtra("data") != null) {
                protocolAgreed = true
                showToast("已同意用户协议")
            }
        }
    }

    fun resetIdentityIcons() {
        findViewById<ImageView>(R.id.canmer_ll_img).setImageResource(R.drawable.car_tx_h)
        findViewById<ImageView>(R.id.mode_ll_img).setImageResource(R.drawable.mot_tx_h)
        findViewById<ImageView>(R.id.manner_ll_img).setImageResource(R.drawable.manger_icon_h)
    }

    /**
     * Binds a third-party login to a new phone account: sends openId as bindValue, the invite code
     * as "code" and the chosen identity, then on success caches the identity and opens
     * CompleteFromThirdPartyRegisterActivity with loginBean.
     */
    fun submitBind() {
        val phoneTextView = findViewById<ClearEditText>(R.id.et_phone)
        if (!StringUtils.isPhoneNumber(phoneTextView.text.toString())) {
            showToast(invalidPhoneTip)
            return
        }
        val verificationCodeTextView = findViewById<ClearEditText>(R.id.et_verification_code)
        if (isEmpty2(verificationCodeTextView.text.toString())) {
            showToast(emptyCodeTip)
            return
        }
        // This checkbox is separate from protocolAgreed, so both must be satisfied before the
        // request is sent.
        val userCheckBox = findViewById<CheckBox>(R.id.cb_user_protocol)
        if (!userCheckBox.isChecked) {
            showToast(protocolTip)
            return
        }

        val paramsMap = HashMap<String, String>()
        paramsMap["phone"] = phoneTextView.text.toString()
        paramsMap["codes"] = verificationCodeTextView.text.toString()
        paramsMap["bindType"] = loginBean.bindType!!.value
        val inviteCode = findViewById<ClearEditText>(R.id.yaoqingma)
        paramsMap["code"] = inviteCode.text.toString()
        // Matches the "reverse" type used when the code was requested with an empty userId.
        paramsMap["sendType"] = "reverse"
        paramsMap["identity"] = identity
        paramsMap["bindValue"] = loginBean.openId
        // unionId is sent only when it is not an empty string.
        if (loginBean.unionid!="") paramsMap["unionId"] = loginBean.unionid

        httpManager.bindThirdParty(paramsMap, ApiCallbackWrapper(object : ApiCallback<UserIDBean> {
            override fun onSuccess(t: UserIDBean) {
                PaiApplication.userId = identity
                dataCache.put("identity", identity)
                SpUtil.put("user_id", t.userId)
                CompleteFromThirdPartyRegisterActivity.start(activity, loginBean)
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                showToast(msg)
            }

            override fun onCancel() {
            }
        }, activity, true))

    }

    /**
     * 发送验证码
     */
    fun sendVerificationCode() {
        val phoneTextView = findViewById<ClearEditText>(R.id.et_phone)
        if(StringUtils.isPhoneNumber(phoneTextView.text.toString())) {
            val paramsMap = HashMap<String, String>()
            if (userId.length == 0) {
                paramsMap["sendType"] = "reverse"
                paramsMap["bindType"] = loginBean.bindType!!.value
            } else {
                paramsMap["sendType"] = "bind"
            }
            paramsMap["phone"] = phoneTextView.text.toString()
            httpManager.sendVerifyCode(paramsMap, ApiCallbackWrapper(object : ApiCallback<YzmBean> {
                override fun onSuccess(yzmBean: YzmBean) {
                    // A non-empty existId means the phone already has an account; it is kept for
                    // submitBindWithUserId.
                    if (!isEmpty2(yzmBean.existId)) {
                        bindUserId = yzmBean.existId
                        existingUser = true
                    }
                    val getVerifyCodeBtn = findViewById<Button>(R.id.btn_get_verification_code)
                    // isClickable is turned off rather than isEnabled; VerifyCodeTimer.onFinish
                    // turns it back on after 60 seconds.
                    getVerifyCodeBtn.isClickable = false
                    countDownTimer.start()
                }

                override fun onError(code: Int, msg: String?) {
                    showToast(msg)
                }

                override fun onCancel() {
                }
            }, activity, true))
        }else{
            // An invalid number sends nothing and leaves the timer and button untouched.
            showToast(invalidPhoneTip)
        }
    }

    /**
     * 绑定用户ID
     */
    fun submitBindWithUserId() {
        val phoneTextView = findViewById<ClearEditText>(R.id.et_phone)
        if (!StringUtils.isPhoneNumber(phoneTextView.text.toString())) {
            showToast(invalidPhoneTip)
            return
        }
        val verificationCodeTextView = findViewById<ClearEditText>(R.id.et_verification_code)
        if (isEmpty2(verificationCodeTextView.text.toString())) {
            showToast(emptyCodeTip)
            return
        }
        val userCheckBox = findViewById<CheckBox>(R.id.cb_user_protocol)
        if (!userCheckBox.isChecked) {
            showToast(protocolTip)
            return
        }

        val paramsMap = HashMap<String, String>()
        paramsMap["phone"] = phoneTextView.text.toString()
        paramsMap["codes"] = verificationCodeTextView.text.toString()
        // Needs loginBean, so this path depends on the "bean" extra too.
        paramsMap["bindType"] = loginBean.bindType!!.value
        paramsMap["userId"] = bindUserId
        paramsMap["bindValue"] = loginBean.openId
        if (loginBean.unionid!="") paramsMap["unionId"] = loginBean.unionid

        httpManager.bindWithUserId(paramsMap, ApiCallbackWrapper(object : ApiCallback<UserIDBean> {
            override fun onSuccess(response: UserIDBean) {
                SpUtil.put("user_id", response.userId)
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                showToast(msg)
            }

            override fun onCancel() {
            }
        }, activity, true))
    }

    /**
     * 使用传入的用户ID绑定手机号码
     */
    fun submitBindNewAccount() {
        val phoneTextView = findViewById<ClearEditText>(R.id.et_phone)
        if (!StringUtils.isPhoneNumber(phoneTextView.text.toString())) {
            showToast(invalidPhoneTip)
            return
        }
        val verificationCodeTextView = findViewById<ClearEditText>(R.id.et_verification_code)
        if (isEmpty2(verificationCodeTextView.text.toString())) {
            showToast(emptyCodeTip)
            return
        }
        val userCheckBox = findViewById<CheckBox>(R.id.cb_user_protocol)
        if (!userCheckBox.isChecked) {
            showToast(protocolTip)
            return
        }

        val paramsMap = HashMap<String, String>()
        paramsMap["phone"] = phoneTextView.text.toString()
        paramsMap["codes"] = verificationCodeTextView.text.toString()
        paramsMap["sendType"] = ""
        paramsMap["identity"] = identity
        paramsMap["userId"] = userId
        httpManager.bindNewAccount(paramsMap, ApiCallbackWrapper(object : ApiCallback<AccountBindBean> {
            override fun onSuccess(response: AccountBindBean) {
                SpUtil.put("user_id", response.userId)
                // Success still opens the completion screen with loginBean, so this path also
                // needs the "bean" extra or the lateinit access throws.
                PaiApplication.userId = identity
                dataCache.put("identity", identity)
                CompleteFromThirdPartyRegisterActivity.start(activity, loginBean)
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                showToast(msg)
            }

            override fun onCancel() {
            }
        }, activity, true))
    }

    /**
     * 验证码倒计时
     */
    inner class VerifyCodeTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Makes the send button clickable again and changes its text to resendText once the 60
         * seconds run out.
         */
        override fun onFinish() {
            val getVerifyCodeBtn = (this@BindPhoneNumberActivity).findViewById<Button>(R.id.btn_get_verification_code)
            getVerifyCodeBtn.isClickable = true
            (this@BindPhoneNumberActivity).findViewById<Button>(R.id.btn_get_verification_code).text = resendText
        }

        /**
         * Whole seconds come from integer division, e.g. 59400 ms gives "59", which is put into
         * the left_time string resource as the button text.
         */
        override fun onTick(millisUntilFinished: Long) {
            (this@BindPhoneNumberActivity).findViewById<Button>(R.id.btn_get_verification_code).text = String.format((this@BindPhoneNumberActivity).getString(R.string.left_time), (millisUntilFinished / 1000).toString())
        }
    }

}
