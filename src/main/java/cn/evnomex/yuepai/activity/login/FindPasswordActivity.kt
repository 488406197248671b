/*
 * Drives a password-reset screen: the user enters a phone number, requests a verification code,
 * then submits that code together with a new password. A successful code request stores the
 * server's existId in userId and starts a 60-second timer that keeps the send button disabled
 * while showing the seconds left. The reset request then sends userId along with the phone,
 * password and code. On success it opens LoginActivity and closes itself, and onDestroy cancels
 * the timer.
 */
package cn.evnomex.yuepai.activity.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.bean.NoDataResponseBean
import cn.evnomex.yuepai.bean.YzmBean
import cn.evnomex.yuepai.net.ApiCallback
import cn.evnomex.yuepai.net.ApiCallbackWrapper
import cn.evnomex.yuepai.util.StringUtils

class FindPasswordActivity : BaseToolbarActivity() {
    /**
     * Views are looked up lazily on first access, so none may be touched before initParams has set
     * the content view.
     */
    private val ib_findpass_left by lazy { findViewById<ImageButton>(R.id.ib_findpass_left) }
    private val phone by lazy { findViewById<EditText>(R.id.phone) }
    private val get_verification_code by lazy { findViewById<Button>(R.id.get_verification_code) }
    private val verification_code by lazy { findViewById<EditText>(R.id.verification_code) }
    private val password by lazy { findViewById<EditText>(R.id.password) }
    private val btn_commit by lazy { findViewById<Button>(R.id.btn_commit) }


    /**
     * Only onSubmitClick checks this length; onSendCodeClick relies on StringUtils.isPhoneNumber
     * alone.
     */
    val phoneLength = 11
    val phoneErrorMsg = "请输入正确的手机号码"
    // 重发验证码的文本
    val resendText = "重新发送"
    // 重发验证码的定时器
    var countDownTimer: ResendCountDownTimer = ResendCountDownTimer(60000, 1000)
    val passwordEmptyMsg = "请输入密码"
    val codeEmptyMsg = "请输入验证码"

    // for verification code
    var userId = ""

    override fun initParams() {
        setContentView(R.layout.activity_findpass)
    }

    override fun initView() {
        super.initView()

        ib_findpass_left.setOnClickListener { finish() }
        btn_commit.setOnClickListener { onSubmitClick() }
        get_verification_code.setOnClickListener { onSendCodeClick() }
    }

    private fun onSendCodeClick() {
        // An invalid number stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(phone.text.toString()) || !StringUtils.isPhoneNumber(phone.text.toString())) {
            showToast(phoneErrorMsg)
            return
        }
        val map = HashMap<String, String>()
        map["sendType"] = "find"
        map["phone"] = phone.text.toString()
        httpManager.sendVerifyCode(map, ApiCallbackWrapper(object : ApiCallback<YzmBean> {
            override fun onSuccess(bean: YzmBean?) {
                // The button is disabled only after the server accepts the request, so a failed
                // send leaves it clickable for a retry.
                get_verification_code.isClickable = false
                userId = bean?.existId ?: ""
                countDownTimer.start()
                showToast("发送成功")
            }

            override fun onError(code: Int, s: String?) {
                showToast(s)
            }

            override fun onCancel() {}
        }, activity, true))
    }

    private fun onSubmitClick() {
        // Any one failing check shows the same phone message, and the checks run phone first, then
        // password, then code, so only the first problem is reported.
        if (!StringUtils.isPhoneNumber(phone.text.toString()) || isEmpty2(phone.text.toString()) || phone.text.toString().length != phoneLength) {
            showToast(phoneErrorMsg)
            return
        }
        if (isEmpty2(password.text.toString())) {
            showToast(passwordEmptyMsg)
            return
        }
        if (isEmpty2(verification_code.text.toString())) {
            showToast(codeEmptyMsg)
            return
        }

        val map = HashMap<String, String>()
        map["phone"] = phone.text.toString()
        // userId holds whatever the last successful send in this screen returned.
        map["userId"] = userId
        map["passWord"] = password.text.toString()
        map["codes"] = verification_code.text.toString()
        httpManager.resetPassword(map, ApiCallbackWrapper(object : ApiCallback<NoDataResponseBean> {
            override fun onSuccess(bean: NoDataResponseBean?) {
                showToast("密码修改成功")
                // Finishing after starting LoginActivity means Back will not return to this
                // screen.
                startActivity(Intent(activity, LoginActivity::class.java))
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_none)
                finish()
            }

            override fun onError(code: Int, s: String?) {
                showToast(s)
            }

            override fun onCancel() {}
        }, activity, true))
    }

    override fun onDestroy() {
        // Cancelling stops later ticks from writing to this activity's button after it is
        // destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Inner so that its callbacks can reach the button and resendText; with 60000 ms and 1000 ms
     * it ticks about once a second for a minute.
     */
    inner class ResendCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            get_verification_code.isClickable = true
            get_verification_code.text = resendText
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates the remaining time, so 45300 ms becomes "45" in the
            // left_time format string.
            get_verification_code.text = String.format(getString(R.string.left_time), (millisUntilFinished / 1000).toString())
        }

    }
}
