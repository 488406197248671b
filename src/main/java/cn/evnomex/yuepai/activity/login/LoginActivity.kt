/*
 * Runs the login screen: phone-and-password login, plus QQ sign-in through the Tencent SDK and
 * WeChat sign-in through UMShareAPI. Both third-party paths gather identity data into the shared
 * loginBean and end in submitThirdPartyLogin. That method sends bindType and bindValue to
 * httpManager.login, then either opens BindPhoneNumberActivity or calls onLoginSuccess. The phone
 * path checks its fields locally, then calls the same login endpoint with a password instead.
 * Sign-in results come back through onActivityResult, which forwards QQ request codes to
 * qqListener and every result to UMShareAPI.
 */
package cn.evnomex.yuepai.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.Observable

import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseActivity
import cn.evnomex.yuepai.activity.main.NavigationActivity
import cn.evnomex.yuepai.activity.mine.BindPhoneNumberActivity
import cn.evnomex.yuepai.util.StatusBarUtil
import cn.evnomex.yuepai.bean.LoginCompleteBean
import cn.evnomex.yuepai.bean.LoginSuccessBean
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.enums.BindType
import cn.evnomex.yuepai.net.ApiCallback
import cn.evnomex.yuepai.net.ApiCallbackWrapper
import cn.evnomex.yuepai.util.EventBusUtil
import cn.evnomex.yuepai.util.LocationHelper
import cn.evnomex.yuepai.util.PermissionUtils
import cn.evnomex.yuepai.util.SpUtil
import cn.evnomex.yuepai.util.StringUtils
import cn.evnomex.yuepai.widget.ClearEditText
import cn.evnomex.yuepai.widget.HidePasEditText

import com.qmuiteam.qmui.a.m
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.json.JSONObject

class LoginActivity : BaseActivity() {

    /**
     * Assigned only in startQqLogin, so handleQqAuthResponse and fetchQqUserInfo must not run
     * before a QQ login has started, or the lateinit access throws.
     */
    lateinit var tencent: Tencent
    /**
     * Assigned in fetchQqUserInfo each time a valid QQ session asks for profile data.
     */
    lateinit var userInfo: UserInfo
    val emptyPasswordMsg = "请输入密码"
    val passwordTooShortMsg = "请输入正确密码"
    val loginText = "登录"
    val invalidPhoneMsg = "请输入正确的手机号码"
    /**
     * Collects bind type, openid, unionid, nickname, gender and avatar from whichever third-party
     * flow ran. It is passed as the "bean" extra to BindPhoneNumberActivity, so each flow fills it
     * before calling submitThirdPartyLogin.
     */
    var loginBean = LoginCompleteBean()
    /**
     * One listener instance is shared by tencent.login and Tencent.onActivityResultData in
     * onActivityResult, so the forwarded result reaches this onComplete.
     */
    var qqListener: IUiListener

    init {
        // QQ is only the default; startQqLogin and launchWechatAuth set the type again on each
        // attempt.
        loginBean.setBindType(BindType.QQ)
        qqListener = object : IUiListener {
            override fun onComplete(o: Any?) {
                // A null or empty response stops the flow with a toast, so no token is stored and
                // no user info is requested.
                if (o == null) {
                    showToast("返回为空,登录失败")
                    return
                }
                // The cast assumes the SDK hands back a JSONObject; any other type throws
                // ClassCastException.
                val jsonObject = o as JSONObject
                if (jsonObject.length() == 0) {
                    showToast("返回为空,登录失败")
                    return
                }

                onMessageEvent(jsonObject.toString())
                // This must run before fetchQqUserInfo, which only proceeds when
                // tencent.isSessionValid. That check depends on the token and openId stored here.
                handleQqAuthResponse(jsonObject)
                fetchQqUserInfo()
            }

            override fun onError(uiError: UiError) {
                showToast("登录失败")
            }

            override fun onCancel() {
                showToast("取消登录")
            }
        }
    }

    override fun isLightStatusBar() = false

    override fun initParams() {
        setContentView(R.layout.activity_login)
    }

    override fun initView() {
        m.b(activity)
        StatusBarUtil.setStatusBar(this)
        findViewById<ImageButton>(R.id.ib_left).setOnClickListener { finish() }
        // Opening the forgot-password screen also finishes this one, so back does not return to
        // login.
        findViewById<TextView>(R.id.tv_fog).setOnClickListener {
            startActivity(Intent(activity, FindPasswordActivity::class.java))
            finish()
        }
        //仅当安装了qq或者微信才显示第三方登录
        if (PermissionUtils.isAppInstalled(this, "com.tencent.mobileqq") || PermissionUtils.isAppInstalled(this, "com.tencent.mm")) {
            findViewById<TextView>(R.id.third_ll).visibility = View.VISIBLE

        }
        // Each button is checked on its own, so a device with only one of the two apps shows only
        // that button.
        if (PermissionUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
            findViewById<LinearLayout>(R.id.qqBtn).visibility = View.VISIBLE
        }
        if (PermissionUtils.isAppInstalled(this, "com.tencent.mm")) {
            findViewById<LinearLayout>(R.id.wxBtn).visibility = View.VISIBLE
        }
        findViewById<ImageButton>(R.id.ib_QQ_sign).setOnClickListener { startQqLogin() }
        findViewById<ImageButton>(R.id.ib_wechat_sign).setOnClickListener { launchWechatAuth() }
        findViewById<Button>(R.id.btn_login).setOnClickListener { submitPhoneLogin() }

    }


    /***********************************************************************************************
     *微信开始
     */
    private fun launchWechatAuth() {
        // Set before the request so that submitThirdPartyLogin sends the WECHAT bind type.
        loginBean.setBindType(BindType.WECHAT)
        UMShareAPI.get(activity).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA?) {}

            override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>) {
                // An empty map ends the flow silently, with no toast and no server request.
                if (map.isEmpty()) {
                    return
                }
                // Each !! throws NullPointerException if that key is absent from the returned map.
                loginBean.setOpenId(map["openid"]!!)
                loginBean.setNickname(map["name"]!!)
                loginBean.setUnionid(map["unionid"]!!)
                loginBean.setUrl(map["iconurl"]!!)
                // Gender values other than the two literals leave loginBean's gender unchanged.
                when (map["gender"]!!) {
                    "男" -> //男
                        loginBean.setGender(BaseActivity.maleGender)
                    "女" -> //女
                        loginBean.setGender(BaseActivity.femaleGender)
                }
                submitThirdPartyLogin()
            }

            override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                showToast("登录出错")
            }

            override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                showToast("取消登录")
            }
        })
    }

    /**
     * 微信结束
     * ********************************************************************************************
     */
    /**
     * **********************************************************************************************
     * QQ开始
     */
    //qq登录
    private fun startQqLogin() {
        // WeakReference(...).get() returns this activity at once, so the SDK receives a strong
        // reference. A new Tencent instance is created on every tap.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", WeakReference<Context>(this).get()) //参1 自己申请的id号 参2 Context 上下文
        tencent.login(WeakReference<Activity>(this).get(), "all", qqListener)
        // Resetting the type matters after a WeChat attempt on this screen, because that attempt
        // switched loginBean to WECHAT.
        loginBean.setBindType(BindType.QQ)
    }

    //qq
    private fun fetchQqUserInfo() {
        // Without a valid session, nothing happens: no toast and no login request.
        if (tencent.isSessionValid) {
            val qqToken = tencent.qqToken
            userInfo = UserInfo(this, qqToken)
            userInfo.getUserInfo(object : IUiListener {
                override fun onComplete(o: Any) {
                    val json = o as JSONObject
                    if (json.has("nickname")) {
                        loginBean.setNickname(json.getString("nickname"))
                    }
                    if (json.has("gender")) {
                        // Uses the same gender mapping as the WeChat path; other values leave the
                        // gender as it was.
                        if (json.getString("gender") == "男") {
                            //男
                            loginBean.setGender(BaseActivity.maleGender)
                        } else if (json.getString("gender") == "女") {
                            //女
                            loginBean.setGender(BaseActivity.femaleGender)
                        }
                    }
                    if (json.has("figureurl_qq_2")) {
                        loginBean.setUrl(json.getString("figureurl_qq_2"))
                    }
                    // Submission happens only after profile data arrives, so QQ login depends on
                    // this second request succeeding.
                    submitThirdPartyLogin()
                }

                override fun onError(uiError: UiError) {
                    showToast("获取QQ信息失败")
                }

                // Cancelling here shows nothing and does not submit the login.
                override fun onCancel() {

                }
            })
        }
    }

    fun handleQqAuthResponse(jsonObject: JSONObject) {
        // getString throws JSONException when a key is missing; the catch swallows it and leaves
        // tencent without a token, so fetchQqUserInfo's session check then fails.
        try {
            val access_token = jsonObject.getString("access_token")
            val expires_in = jsonObject.getString("expires_in")
            val openid = jsonObject.getString("openid")
            // All three values must be non-empty before the token is stored and the openid is
            // copied into loginBean.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                tencent.setAccessToken(access_token, expires_in)
                tencent.openId = openid
                loginBean.setOpenId(openid)
            }
        } catch (ignored: Exception) {
        }

    }

    fun submitThirdPartyLogin() {
        val newParams = HashMap<String, String>()
        // init always sets a bind type, which the !! relies on.
        newParams["bindType"] = loginBean.getBindType()!!.value
        newParams["bindValue"] = loginBean.getOpenId()
        // unionId is added only when it is non-empty. For example, WeChat with unionid "abc" sends
        // three parameters, while an empty unionid sends two.
        if (loginBean.getUnionid() != "") {
            newParams["unionId"] = loginBean.getUnionid()
        }
        httpManager.login(newParams,
                ApiCallbackWrapper(object : ApiCallback<UserIDBean> {
                    override fun onSuccess(bean: UserIDBean) {
                        hideLoading()
                        // Routing order: an unknown user goes to binding with only the bean. A
                        // known user without a phone goes to binding with UserID plus the bean.
                        // Otherwise login completes.
                        if (bean.userIdNoExist()) {
                            //这里注册   有标识     跳转注册
                            val intent = Intent(activity,
                                    BindPhoneNumberActivity::class.java)
                            intent.putExtra("bean", loginBean)
                            startActivity(intent)
                            finish()

                        } else {
                            if (bean.noBindhone()) {
                                // 该用户没有绑定手机号码
                                val intent = Intent(activity,
                                        BindPhoneNumberActivity::class.java)
                                intent.putExtra("UserID", bean.userId)
                                intent.putExtra("bean", loginBean)
                                startActivity(intent)
                                finish()
                            } else {
                                // 登录成功
                                onLoginSuccess(bean)
                            }
                        }
                    }


                    override fun onError(code: Int, message: String?) {
                        hideLoading()
                        // A 404 is treated like an unknown user and leads to the phone-binding
                        // screen instead of an error toast.
                        if (code == 404) {
                            val intent = Intent(activity,
                                    BindPhoneNumberActivity::class.java)
                            intent.putExtra("bean", loginBean)
                            startActivity(intent)
                            finish()
                        } else {
                            showToast(message)
                        }
                    }

                    // Each of the three callbacks calls hideLoading, whatever the outcome.
                    override fun onCancel() {
                        hideLoading()
                    }
                }, activity, true))

    }


    /**
     * QQ结束
     */
    /**************************************************************************************************/


    /**************************************************************************************************/
    /**
     * 手机登录
     */
    fun submitPhoneLogin() {
        // Checks run in order: phone format, then empty password, then length under 7. The first
        // failure shows its message and returns; for example, "123456" (six characters) fails with
        // passwordTooShortMsg.
        if (!StringUtils.isPhoneNumber(findViewById<ClearEditText>(R.id.login_et_phone).text.toString())) {
            showToast(invalidPhoneMsg)
            return
        }
        if (isEmpty2(findViewById<HidePasEditText>(R.id.login_et_password).getText().toString())) {
            showToast(emptyPasswordMsg)
            return
        }
        if (findViewById<HidePasEditText>(R.id.login_et_password).getText().toString().length < 7) {
            showToast(passwordTooShortMsg)
            return
        }
        //登录网络
        val newParams = HashMap<String, String>()
        newParams["bindType"] = BindType.TELEPHONE.value
        newParams["bindValue"] = findViewById<ClearEditText>(R.id.login_et_phone).text.toString()
        // Only the typed phone and password are sent; nothing from loginBean is used on this path.
        newParams["passWord"] = findViewById<HidePasEditText>(R.id.login_et_password).text.toString()
        httpManager.login(newParams,
                ApiCallbackWrapper(object : ApiCallback<UserIDBean> {
                    override fun onCancel() {
                        hideLoading()
                    }

                    // Phone login skips the binding checks used for third-party login and goes
                    // straight to onLoginSuccess.
                    override fun onSuccess(bean: UserIDBean) {
                        hideLoading()
                        onLoginSuccess(bean)
                    }


                    override fun onError(code: Int, message: String?) {
                        hideLoading()
                        showToast(message)
                    }
                }, activity, true))
    }

    /***************************************************************************************************
     * 页面接口回调等
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only these two request codes are passed to Tencent. Every result is also passed to
        // UMShareAPI, which the WeChat flow needs.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /***************************************************************************************************
     * 页面跳转
     */
    fun onLoginSuccess(bean: UserIDBean) {
        // The user id is stored under "user_id" before the deferred work below runs.
        SpUtil.put("user_id", bean.userId)
        showToast("登录成功")
        LocationHelper.getInstance().startLocation(null)
        // The zero-delay timer, observed on the main thread, defers connectRongIfLoggedIn and the
        // LoginSuccessBean event to a later main-thread pass. As a result they run after
        // NavigationActivity is started and finish is called.
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 {
                    connectRongIfLoggedIn()
                    EventBusUtil.getInstance().post(LoginSuccessBean())
                })
        NavigationActivity.start(this)
        finish()
    }

    override fun onDestroy() {
        // Dismisses any loading indicator still showing from a request that had not finished.
        hideLoading()
        super.onDestroy()
        // UMShareAPI is released after super.onDestroy, once this screen is being torn down.
        UMShareAPI.get(this).release()
    }

}
