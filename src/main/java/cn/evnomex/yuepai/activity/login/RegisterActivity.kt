/*
 * Screen for signing up with a phone number, password and SMS verification code. Editing the phone
 * field enables the code button only at exactly 11 characters. Pressing it requests a code and, on
 * success, starts a 60-second VerificationTimer that locks the button and counts down on its
 * label. Registering checks the fields in order, posts them through httpManager.register, stores
 * the identity flag and the returned user id, then opens the profile completion screen. initView
 * also subscribes PermissionHandler to an RxPermissions call for the two location permissions.
 */
package cn.evnomex.yuepai.activity.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import cn.evnomex.yuepai.PaiApplication
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromPhoneRegisterActivity
import cn.evnomex.yuepai.util.StatusBarUtil
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.enums.BindType
import cn.evnomex.yuepai.net.ApiCallback
import cn.evnomex.yuepai.net.ApiCallbackWrapper
import cn.evnomex.yuepai.util.CacheManager
import cn.evnomex.yuepai.util.LocationHelper
import cn.evnomex.yuepai.util.SpUtil
import cn.evnomex.yuepai.util.StringUtils

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer


import java.util.HashMap

class RegisterActivity : BaseToolbarActivity() {
    /**
     * Each view is looked up on first access, so none may be touched before initParams has called
     * setContentView.
     */
    private val ib_register_left by lazy { findViewById<ImageButton>(R.id.ib_register_left) }
    private val et_phone by lazy { findViewById<EditText>(R.id.et_phone) }
    private val btn_get_verification_code by lazy { findViewById<Button>(R.id.btn_get_verification_code) }
    private val et_verification_code by lazy { findViewById<EditText>(R.id.et_verification_code) }
    private val et_password by lazy { findViewById<EditText>(R.id.et_password) }
    private val yaoqingma by lazy { findViewById<EditText>(R.id.yaoqingma) }
    private val btn_register by lazy { findViewById<Button>(R.id.btn_register) }

    var agreed = false
    /**
     * Filled from the launching intent's "flag" extra; it is sent as "identity" on registration
     * and saved as the user id and cached identity on success.
     */
    var flag = ""
    val phoneLength = 11
    val phoneErrorMsg = "请输入正确的手机号码"
    val resendText = "重新发送"
    /**
     * Runs for 60000 ms and ticks every 1000 ms, giving about 60 label updates before onFinish.
     */
    var countDownTimer = VerificationTimer(60 * 1000L, 1000L)

    val passwordEmptyMsg = "请输入密码"
    val codeEmptyMsg = "请输入验证码"
    override fun initParams() {
        setContentView(R.layout.activity_register)
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        flag = intent.getStringExtra("flag")
        StatusBarUtil.setStatusBar(this)
        RxPermissions(this).f(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(PermissionHandler)
        ib_register_left.setOnClickListener { this.finish() }
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Only the length is checked here: 11 characters enable the button, while 10 or 12
                // disable it. The phone-number format check happens later, in
                // sendVerificationCode.
                btn_get_verification_code.isEnabled = !isEmpty2(s.toString()) && s.toString().length == phoneLength
            }
        })
        btn_get_verification_code.setOnClickListener { sendVerificationCode() }
        btn_register.setOnClickListener { submitRegister() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // agreed is set only when the result is OK and the result intent carries a non-null "data"
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            val mes = data!!.getStringExtra("data")
            if (mes != null) {
                agreed = true
                showToast("已同意用户协议")
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops any further onTick or onFinish calls, which would otherwise write to
        // this destroyed screen's button.
        countDownTimer.cancel()
        super.onDestroy()
    }

    fun submitRegister() {
        // Checks run in a fixed order: phone, then password, then verification code. Only the
        // first failure shows its toast before returning, so at most one message appears.
        if (!StringUtils.isPhoneNumber(et_phone.text.toString()) || isEmpty2(et_phone.text.toString()) || et_phone.text.toString().length != phoneLength) {
            showToast(phoneErrorMsg)
            return
        }
        if (isEmpty2(et_password.text.toString())) {
            showToast(passwordEmptyMsg)
            return
        }
        if (isEmpty2(et_verification_code.text.toString())) {
            showToast(codeEmptyMsg)
            return
        }
        val params = HashMap<String, String>()
        params["phone"] = et_phone.text.toString()
        params["passWord"] = et_password.text.toString()
        // The yaoqingma field goes under "code", while the SMS verification code goes under
        // "codes".
        params["code"] = yaoqingma.text.toString()
        params["bindType"] = BindType.TELEPHONE.value
        params["identity"] = flag
        params["sendType"] = "reg"
        params["codes"] = et_verification_code.text.toString()
        httpManager.register(params, ApiCallbackWrapper<UserIDBean>(object : ApiCallback<UserIDBean> {
            override fun onSuccess(bean: UserIDBean?) {
                // The identity flag, not the server's user id, is what gets stored in
                // PaiApplication.userId. The server id is saved to SpUtil on the next lines.
                PaiApplication.userId = flag

                CacheManager.get(activity).put("identity", flag)
                SpUtil.put("user_id", bean!!.userId)
                // This screen finishes before the completion screen starts, so pressing back from
                // there will not return here.
                this@RegisterActivity.finish()
                CompleteFromPhoneRegisterActivity.start(activity)
            }

            override fun onError(code: Int, msg: String?) {
                showToast(msg)
            }

            override fun onCancel() {

            }
        }, activity, true))
    }

    fun sendVerificationCode() {
        if (TextUtils.isEmpty(et_phone.text.toString()) || !StringUtils.isPhoneNumber(et_phone.text.toString())) {
            showToast(phoneErrorMsg)
            return
        }

        val params = HashMap<String, String>()
        params["sendType"] = "reg"
        params["phone"] = et_phone.text.toString()
        httpManager.getVerificationCode(params, ApiCallbackWrapper<YzmBean>(object : ApiCallback<YzmBean> {
            override fun onSuccess(bean: YzmBean?) {
                // Only isClickable is cleared, not isEnabled, so the phone watcher's enabled state
                // and the timer's lock stay independent until onFinish restores clicking.
                btn_get_verification_code.isClickable = false
                countDownTimer.start()
                showToast("获取成功 ")
            }

            override fun onError(code: Int, msg: String?) {
                showToast(msg)
            }

            override fun onCancel() {

            }
        }, activity, true))
    }

    val registerTitle = "注册"


    inner class VerificationTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            btn_get_verification_code.isClickable = true
            btn_get_verification_code.text = resendText
        }

        override fun onTick(millisUntilFinished: Long) {
            // The remaining time is truncated to whole seconds: 59500 ms becomes "59", which is
            // then inserted into the left_time string resource.
            btn_get_verification_code.text = String.format(getString(R.string.left_time), (millisUntilFinished / 1000).toString())
        }
    }

    // Starts locating once the location permission has been granted
    private object PermissionHandler : Consumer<Any> {
        override fun accept(result: Any) {
            // Every emitted item is cast to Permission, so an item of any other type would throw
            // ClassCastException here.
            onPermissionResult(result as Permission)
        }

        private fun onPermissionResult(permission: Permission) {
            if (permission.b) {
                LocationHelper.getInstance().startLocation(null)
            }
        }
    }

}
