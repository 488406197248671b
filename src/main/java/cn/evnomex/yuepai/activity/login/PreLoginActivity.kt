/*
 * Shows a login-choice screen with a horizontal strip that scrolls by itself and ignores touches,
 * plus buttons leading to register, login and protocol screens. QQ and WeChat sign-in both write
 * their results into the shared loginBean. submitLoginInfo then asks the server for a bound user
 * ID and either opens BindPhoneNumberActivity or finishes login by storing the ID. The "flag"
 * extra decides whether closing or going back first opens NavigationActivity. The scroll Runnable
 * reposts itself on handler; onStop removes it and onResume resets the scroll position and
 * restarts it.
 */
package cn.evnomex.yuepai.activity.login

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import cn.evnomex.yuepai.Main2Activity
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.WelcomeActivity
import cn.evnomex.yuepai.activity.base.BaseActivity
import cn.evnomex.yuepai.activity.main.NavigationActivity
import cn.evnomex.yuepai.activity.mine.BindPhoneNumberActivity
import cn.evnomex.yuepai.bean.LoginCompleteBean
import cn.evnomex.yuepai.bean.LoginSuccessBean
import cn.evnomex.yuepai.bean.UserIDBean
import cn.evnomex.yuepai.enums.BindType
import cn.evnomex.yuepai.net.ApiCallback
import cn.evnomex.yuepai.net.ApiCallbackWrapper
import cn.evnomex.yuepai.util.EventBusUtil
import cn.evnomex.yuepai.util.SpUtil
import cn.evnomex.yuepai.widget.ObservableScrollView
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

class PreLoginActivity : BaseActivity() {

    object FlagConstants {
        const val OFFLINE_FLAG = "offline"
    }

    /**
     * Only loginWithQQ assigns this, so saveQQToken and fetchQQUserInfo must run after it or
     * reading the property throws UninitializedPropertyAccessException.
     */
    lateinit var tencent: Tencent
    lateinit var userInfo: UserInfo
    /**
     * Both sign-in paths write into this single object and set bindType again themselves, so
     * fields from an earlier attempt stay until they are overwritten.
     */
    var loginBean = LoginCompleteBean().apply { bindType = BindType.QQ }
    var flag = ""
    /**
     * Created while the activity is constructed, on the main thread, so the Handler uses the main
     * looper and its callbacks may touch views.
     */
    var handler = Handler()

    var scrollRunnable: Runnable

    override fun initParams() {
        setContentView(R.layout.activity_select_login)
    }
    /**
     * Runs at construction, before setContentView, which is why the scroll view is looked up
     * inside run() on each tick rather than here.
     */
    init {
        scrollRunnable = object : Runnable {
            override fun run() {
                val scrollView = findViewById<ObservableScrollView>(R.id.login_hsv)
                scrollView.scrollBy(2, 0)
                // The Runnable reposts itself, so the strip moves 2 px every 70 ms (about 28 px
                // per second) until a removeCallbacks call breaks the chain.
                handler.postDelayed(this, 70)

            }
        }
    }

    override fun initView() {
        m.a(activity)
        m.c(activity)
        findViewById<LinearLayout>(R.id.login_close).setOnClickListener {
            // Only the "offline" flag opens NavigationActivity before closing; every other value
            // just finishes.
            if (this.flag == FlagConstants.OFFLINE_FLAG) {
                NavigationActivity.start(activity)
            }
            finish()
        }
        // Without the extra, flag stays "" and onBackPressed takes the default path. If the extra
        // exists but is not a String, getStringExtra returns null and the !! throws.
        if (intent.hasExtra("flag")) {
            this.flag = intent.getStringExtra("flag")!!
        }
        findViewById<TextView>(R.id.rigester).setOnClickListener {
            goToWelcome()
        }
        findViewById<TextView>(R.id.login_btn).setOnClickListener {
            goToLogin2()
        }
        findViewById<LinearLayout>(R.id.protocol).setOnClickListener {
            goToProtocol()
        }

        // 启动自动滑动
        handler.postDelayed(scrollRunnable, 70)
        // The listener consumes every event, so the user cannot scroll the strip by hand; only
        // scrollRunnable moves it.
        findViewById<ObservableScrollView>(R.id.login_hsv).setOnTouchListener(touchListener)
    }

    // 不做任何处理，消费掉所有的触摸事件
    var touchListener: View.OnTouchListener = View.OnTouchListener { _, _ -> true }

    private fun goToLogin2() {
        startActivity(Intent(activity, LoginActivity::class.java))
        finish()
    }

    private fun goToWelcome() {
        startActivity(Intent(activity, WelcomeActivity::class.java))
        finish()
    }


    private fun goToProtocol() {
        startActivity(Intent(activity, Main2Activity::class.java).putExtra("data", "1").putExtra("url", "http://t.example/ypprotocol?agree=1"))
    }

    private fun loginWithQQ() {
        // The WeakReference is dereferenced immediately while this is still strongly held, so
        // get() simply yields this activity.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", WeakReference<android.content.Context>(this).get())
        tencent.login(WeakReference(this).get(), "all", qqListener)
        loginBean.bindType = BindType.QQ
    }

    private fun loginWithWechat() {
        loginBean.bindType = BindType.WECHAT
        UMShareAPI.get(activity).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>) {
                // The emptiness check only guards an empty map; each key read with !! must be
                // present, or a NullPointerException is thrown before submitLoginInfo runs.
                if (!p2.isEmpty()) {
                    loginBean.openId = p2["openid"]!!
                    loginBean.nickname = p2["name"]!!
                    loginBean.unionid = p2["unionid"]!!
                    loginBean.url = p2["iconurl"]!!
                    val gender = p2["gender"]!!
                    // A gender value other than these two leaves loginBean.gender unchanged.
                    if (gender == "男") {
                        loginBean.gender = maleGender
                    } else if (gender == "女") {
                        loginBean.gender = femaleGender
                    }
                    submitLoginInfo()
                }
            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                showToast("取消登陆")
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                showToast("出错了")
            }

            override fun onStart(p0: SHARE_MEDIA?) {}
        })
    }

    /**
     * 保存qq登陆信息
     */
    fun saveQQToken(jsonObject: JSONObject) {
        // Any failure, including a missing key in getString, is swallowed. tencent and loginBean
        // then stay unchanged, and the flow still goes on to fetchQQUserInfo.
        try {
            val access_token = jsonObject.getString("access_token")
            val expires_in = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                && !TextUtils.isEmpty(openId)
            ) {
                tencent.setAccessToken(access_token, expires_in)
                tencent.openId = openId
                loginBean.openId = openId
            }

        } catch (e: Exception) {
        }

    }


    /**
     * qq登录信息回调
     */
    var qqListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            if (response == null) {
                showToast("返回为空,登录失败")
                return
            }
            // A non-JSONObject response throws ClassCastException here; only null and an empty
            // object get the failure toast.
            val jsonObject = response as JSONObject
            if (jsonObject.length() == 0) {
                showToast("返回为空,登录失败")
                return
            }
            onMessageEvent(jsonObject.toString())
            //保存token信息
            saveQQToken(jsonObject)
            //获取用户信息
            fetchQQUserInfo()

        }

        override fun onCancel() {
            showToast("取消登录")
        }

        override fun onError(error: UiError) {
            showToast("登录失败")
        }

    }

    /**
     * 获取qq用户信息
     */
    private fun fetchQQUserInfo() {
        // If the session is not valid, for example because saveQQToken could not set a token,
        // nothing happens: no toast and no submitLoginInfo.
        if (tencent.isSessionValid) {
            val qqToken = tencent.qqToken
            // The profile request fills nickname, gender and avatar URL only when the keys exist,
            // then submits whatever loginBean now holds.
            userInfo = UserInfo(this, qqToken)
            userInfo.getUserInfo(object : IUiListener {
                override fun onComplete(response: Any) {
                    val jsonObject = response as JSONObject
                    if (jsonObject.has("nickname")) {
                        loginBean.nickname = jsonObject.getString("nickname")
                    }
                    if (jsonObject.has("gender")) {
                        if (jsonObject.getString("gender") == "男") {
                            loginBean.gender = maleGender
                        } else if (jsonObject.getString("gender") == "女") {
                            loginBean.gender = femaleGender
                        }
                    }
                    if (jsonObject.has("figureurl_qq_2")) {
                        loginBean.url = jsonObject.getString("figureurl_qq_2")
                    }
                    submitLoginInfo()

                }

                override fun onCancel() {

                }

                override fun onError(p0: UiError) {
                    showToast("获取QQ信息失败")
                }
            })
        }

    }

    /**
     * Sends bindType, and openId as bindValue, to getBindUserId. bindType!! throws if it was
     * cleared, and unionId is added only when it is not the empty string.
     */
    fun submitLoginInfo() {
        onMessageEvent(loginBean.toString())
        val map = HashMap<String, String>()
        map["bindType"] = loginBean.bindType!!.value
        map["bindValue"] = loginBean.openId
        if (loginBean.unionid != "") {
            map["unionId"] = loginBean.unionid
        }
        httpManager.getBindUserId(map, ApiCallbackWrapper<UserIDBean>(object : ApiCallback<UserIDBean> {
            override fun onSuccess(userIDBean: UserIDBean) {
                // There are three outcomes. With no user ID, the bean alone goes to phone binding.
                // With a user ID but no bound phone, the ID goes along too. Otherwise login
                // completes here.
                if (userIDBean.userIdNoExist()) {
                    val intent = Intent(activity, BindPhoneNumberActivity::class.java)
                    intent.putExtra("bean", loginBean)
                    startActivity(intent)
                    finish()
                } else if (userIDBean.noBindhone()) {
                    val intent = Intent(activity, BindPhoneNumberActivity::class.java)
                    intent.putExtra("UserID", userIDBean.userId)
                    intent.putExtra("bean", loginBean)
                    startActivity(intent)
                    finish()
                } else {
                    onLoginSuccess(userIDBean)
                }
            }

            override fun onError(code: Int, msg: String?) {
                // A 404 response is handled the same way as a missing user ID: phone binding with
                // only the bean.
                if (code == 404) {
                    val intent = Intent(activity, BindPhoneNumberActivity::class.java)
                    intent.putExtra("bean", loginBean)
                    startActivity(intent)
                    finish()
                } else {
                    showToast(msg)
                }
            }

            override fun onCancel() {}

        }, activity, true))
    }

    /**
     * The ID is written to both SpUtil and dataCache under "user_id" before LoginSuccessBean is
     * posted. finish() runs at once, so connectRongIfLoggedIn fires about 200 ms after the
     * activity has started finishing, and nothing keeps the subscription.
     */
    fun onLoginSuccess(userIDBean: UserIDBean?) {
        SpUtil.put("user_id", userIDBean!!.userId)
        dataCache.put("user_id", userIDBean.userId)
        showToast("登录成功")
        EventBusUtil.getInstance().post(LoginSuccessBean())

        // 延迟200ms执行
        Observable
            .timer(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { connectRongIfLoggedIn() }
        finish()
    }

    /**
     * With an empty flag, the default back handling runs. With "offline", NavigationActivity opens
     * first. Any other flag only finishes. exitAnimation calls finish in every case.
     */
    override fun onBackPressed() {
        if (isEmpty2(flag)) {
            super.onBackPressed()
        } else if (flag == FlagConstants.OFFLINE_FLAG) {
            NavigationActivity.start(activity)
        }
        exitAnimation()
    }

    private fun exitAnimation() {
        finish()
        // Called after finish() so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.slide_none, R.anim.slide_out_top)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with these two request codes go to Tencent with qqListener; every result
        // also reaches UMShareAPI after the superclass call.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        // Only the scroll chain is stopped here, so it does not run while hidden; onDestroy clears
        // every pending message on handler.
        handler.removeCallbacks(scrollRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMShareAPI instance tied to this activity, after which no WeChat callback
        // is delivered here.
        UMShareAPI.get(this).release()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // The strip returns to its start on each resume. Removing before posting keeps a single
        // chain, even though initView already posted one before the first onResume.
        val scrollView = findViewById<ObservableScrollView>(R.id.login_hsv)
        scrollView.scrollTo(0, 0)
        // 启动自动滑动
        handler.removeCallbacks(scrollRunnable)
        handler.postDelayed(scrollRunnable, 70)
    }

}
