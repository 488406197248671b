/*
 * Lets the user enter a phone number, request an SMS verification code for it, and then submit
 * phone, code and password to bind the account. A text watcher on the phone field enables the code
 * button only at exactly 11 characters. A click on that button checks the number format and calls
 * getVerificationCode; on success a 60-second countdown keeps the button unclickable and shows the
 * seconds left. The bind button validates the three fields in order, calls bindAccount, stores the
 * returned user id and finishes. onDestroy cancels the timer so its callbacks stop touching the
 * views.
 */
package cn.evnomex.yuepai.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.net.ApiCallback
import cn.evnomex.yuepai.net.ApiCallbackWrapper
import cn.evnomex.yuepai.bean.AccountBindBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.util.SpUtil
import cn.evnomex.yuepai.util.StringUtils

class ChangePhoneNumberActivity : BaseToolbarActivity() {
    private val et_phone by lazy { findViewById<EditText>(R.id.et_phone) }
    private val btn_get_verification_code by lazy { findViewById<Button>(R.id.btn_get_verification_code) }
    private val et_verification_code by lazy { findViewById<EditText>(R.id.et_verification_code) }
    private val password by lazy { findViewById<EditText>(R.id.password) }
    private val btn_bind_phone_number by lazy { findViewById<Button>(R.id.btn_bind_phone_number) }

    val phoneError = "请输入正确的手机号码"
    val codeErrorMessage = ""
    val passwordError = ""
    val agreementError = "请勾选用户协议"
    val phoneLength = 11
    /**
     * Counts down 60000 ms in 1000 ms steps, so onTick fires about once a second. The same
     * instance is restarted on each successful code request.
     */
    var countdownTimer = CodeCountdownTimer(60000L, 1000L)
    var phoneNumber = ""
    var verificationToken = ""
    val idleButtonText = ""
    var sendType = "1"
    var codeSent = false

    /**
     * The lazy view fields look up views in this layout on first access, so it must be set before
     * any of them is read.
     */
    override fun initParams() {
        setContentView(R.layout.activity_bind_phone_number_s)
    }

    override fun initView() {
        super.initView()
        setToolbarTitle("")
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Enables the button only for non-empty text of exactly phoneLength characters: 10
                // digits disables it and 11 enables it. The real format check happens on click.
                btn_get_verification_code.isEnabled = !isEmpty2(s.toString())
                        && s.toString().length == phoneLength
            }

        })
        btn_get_verification_code.setOnClickListener {
            requestVerificationCode()
        }
        btn_bind_phone_number.setOnClickListener {
            submitBinding()
        }
    }

    fun requestVerificationCode() {
        et_phone.let {
            // Re-checks the format with StringUtils.isPhoneNumber, since the watcher lets any 11
            // characters enable the button.
            if (StringUtils.isPhoneNumber(it.text.toString())) {
                val dataMap = HashMap<String, String>()
                dataMap["sendType"] = "bind"
                dataMap["phone"] = et_phone.text.toString()
                httpManager.getVerificationCode(dataMap,ApiCallbackWrapper(object :ApiCallback <YzmBean> {
                    override fun onSuccess(data: YzmBean) {
                        // codeSent is set only when the response carries a non-empty existId, but
                        // the countdown below starts either way.
                        if (!isEmpty2(data.existId)) codeSent = true
                        // This toggles isClickable rather than isEnabled, so the countdown lock
                        // stays separate from the watcher's enabled state.
                        btn_get_verification_code.isClickable = false
                        countdownTimer.start()
                    }

                    override fun onError(code: Int, msg: String?) {
                        showToast(msg)
                    }

                    override fun onCancel() {

                    }
                },activity,true))
            } else {
                showToast(phoneError)
            }
        }
    }

    fun submitBinding() {
        // Checks run in the order phone, code, password. Only the first failing check shows its
        // toast, and nothing is sent.
        if (!StringUtils.isPhoneNumber(et_phone.text.toString())) {
            showToast(phoneError)
        } else if (isEmpty2(et_verification_code.text.toString())) {
            showToast(codeErrorMessage)
        }else if(isEmpty2(password.text.toString())){
            showToast(passwordError)
        }else{
            val dataMap = HashMap<String, String>()
            dataMap["phone"] = et_phone.text.toString()
            dataMap["codes"] = et_verification_code.text.toString()
            dataMap["sendType"] = ""
            dataMap["passWord"] = password.text.toString()
            httpManager.bindAccount(dataMap,ApiCallbackWrapper(object : ApiCallback <AccountBindBean> {
                override fun onCancel() {
                }

                override fun onSuccess(response: AccountBindBean) {
                    showToast("")
                    // Persists the returned user id under the key user_id before the screen
                    // closes.
                    SpUtil.put("user_id",response.userId)

                        finish()
                }

                override fun onError(code: Int, msg: String?) {
                  showToast(msg)
                }


            },activity,true))
        }
    }

    override fun onDestroy() {
        // Cancelling first stops onTick and onFinish from writing to the button of a destroyed
        // activity.
        countdownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Declared inner so its callbacks can reach the activity's button and idleButtonText.
     */
    inner class CodeCountdownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            btn_get_verification_code.isClickable = true
            btn_get_verification_code.text = idleButtonText
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59500 ms left shows as 59.
            btn_get_verification_code.text = String.format(getString(R.string.left_time), "${millisUntilFinished / 1000}")
        }

    }

}
