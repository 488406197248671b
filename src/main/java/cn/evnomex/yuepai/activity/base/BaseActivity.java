/*
 * Abstract base for the app's activities that fixes a shared lifecycle. onCreate locks portrait,
 * registers with the event bus, calls the subclass's initParams, binds views with ButterKnife,
 * applies the status bar choice, calls initView and registers a receiver for "action_notification"
 * broadcasts; onDestroy undoes those bindings and registrations. onResume schedules a check 400 ms
 * later that connects to RongIM with a cached token, or fetches, caches and then uses a new one;
 * onPause cancels a check still pending. Helpers cover a single loading dialog, toasts, fragment
 * replacement, hiding the keyboard on taps outside an EditText, and pinning the font scale to 1.
 */
package cn.evnomex.yuepai.activity.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.bean.BaseActivityNotificationBean;
import cn.evnomex.yuepai.bean.PayWayBean;
import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.enums.Gender;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.net.HttpManager;
import cn.evnomex.yuepai.util.AppUtils;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.util.RongManager;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.toast.ToastUtil;

import com.qmuiteam.qmui.a.m;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses implement initParams, which runs before view binding, and initView, which runs after
 * it, so bound fields can be used only from initView onward.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String maleGender = Gender.MALE.getValue();
    public static final String femaleGender = Gender.FEMALE.getValue();
    public HttpManager httpManager = HttpManager.getInstance();
    /**
     * Set to this in onCreate, so it is null until then; inner listeners and dialogs use it as
     * their Context.
     */
    public BaseActivity activity;
    Unbinder unbinder;
    /**
     * Obtained in onCreate; holds "rong_token", "nick_name" and "avatar" written by fetchRongToken
     * and read by connectRongIfLoggedIn.
     */
    public CacheManager dataCache;
    //加载框
    public Dialog loadingDialog;
    /**
     * Replaced on every onResume and cancelled in onPause, so at most one delayed RongIM check is
     * pending per activity.
     */
    private Subscription rongConnectSubscription;
    /**
     * Initialised at construction from the runtime class, so it holds the concrete subclass's name
     * rather than "BaseActivity".
     */
    public final String className = getClass().getSimpleName();
    public String imgOutFlag = "IMG_OUT";

    /**
     * ButterKnife binds only after this returns, so fields annotated for binding are still null
     * during this call.
     */
    protected abstract void initParams();

    protected abstract void initView();

    //初始化Activity参数并且加入Activity队列中
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().setBackgroundDrawable(null);//去掉灰色背景
        dataCache = CacheManager.get(activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with the unregister call in onDestroy; registering before initParams lets events
        // arrive while the subclass is still initialising.
        EventBusUtil.getInstance().register(this);
        initParams();
        unbinder = ButterKnife.bind(this); //绑定在BaseActivity->initParams(); 后面就可以不用写unbinder
        // isLightStatusBar returns true unless a subclass overrides it; the same flag also picks
        // the toolbar colour in BaseToolbarActivity.
        if (isLightStatusBar()) {
            m.b(this);
        } else {
            m.c(this);
        }
        initView();
        // onDestroy unregisters this receiver without checking, so this registration must take
        // place for every created instance.
        registerNotificationReceiver();
        applyEnterAnimation();
    }

    protected void applyEnterAnimation() {
        overridePendingTransition(R.anim.crop_fade_in, R.anim.crop_fade_out);
    }

    /**
     * The fragment's class name is its tag, so it can be found again with findFragmentByTag;
     * commitAllowingStateLoss avoids the exception a commit after onSaveInstanceState would throw,
     * at the cost of losing the change if the state is restored.
     */
    protected void replaceFragment(int containerId, Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * True for both null and "".
     */
    protected boolean isEmpty2(String s) {
        return TextUtils.isEmpty(s);
    }

    protected void showToast(String s) {
        ToastUtil.show(getApplicationContext(), s);
    }

    protected void showLongToast(String s) {
        ToastUtil.showLong(getApplicationContext(), s);
    }

    /**
     * 判断字符是否为null或为空
     */
    public boolean isNullOrEmpty(String s) {
        // Same result as isEmpty2: null or zero length counts as empty.
        return s == null || s.length() == 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 基本方法，可以不用调用unbinder.unbind();(绑定在BaseActivity->initParams(); 后面就不用在Activity写)
        if (unbinder != null)unbinder.unbind();//解绑
        // Dismissing here prevents a dialog from outliving the window it was attached to.
        hideLoading();//隐藏Loading框
        EventBusUtil.getInstance().unregister(this);
        unregisterReceiver(notificationReceiver);
    }

    //接收Event函数，供子类重写
    protected void onMessageEvent(Object o) {

    }

    /**
     * 显示加载框
     */
    public void showLoading(String hint) {
        // Inflated without a parent because the view becomes the dialog's content below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_tips_loading,null);
        if (!TextUtils.isEmpty(hint)) {
            TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);

        }
        // 显示对话框
        hideLoading();
        // hideLoading runs first, so repeated calls dismiss the previous dialog before this field
        // is overwritten and at most one stays visible.
        loadingDialog = new Dialog(activity, R.style.LoadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) below stops Back from cancelling on its own; this listener cancels
        // explicitly on Back, so Back closes the dialog while taps outside do not.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.cancel();
                    return true;
                }
                return false;
            }
        });
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(contentView);
        loadingDialog.show();
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden, so callers may
        // call it at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isSpecialChannel() {
        // Calls equals on PaiApplication.userId, so that field must be non-null when this runs.
        return PaiApplication.userId.equals("2");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first Back event of a press; on the main navigation screen it starts
        // the launcher instead of finishing, keeping the task alive, records "NavigationActivity"
        // in PaiApplication.phone and consumes the key. Other screens fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getLocalClassName().equals("activity.main.NavigationActivity")) {//如果是首页的话
                Intent backHome = new Intent(Intent.ACTION_MAIN);
                backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                backHome.addCategory(Intent.CATEGORY_HOME);
                startActivity(backHome);
                PaiApplication.phone = "NavigationActivity";
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens PreLoginActivity over this screen without finishing it, sliding it in from the bottom.
     */
    protected void goToLogin() {//跳转到登录页
        Intent intent = new Intent(activity, PreLoginActivity.class);
        startActivity(intent);
        //登录界面上下进入
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_none);
    }
    /**
     * Default for the status bar style; override to return false for the other style.
     */
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        // Each resume schedules a new timer; the result is delivered on the main thread, where
        // connectRongIfLoggedIn reads the cache and may start a request.
        super.onResume();
        // 延迟400毫秒后在主线程检查融云连接
        rongConnectSubscription = Observable.timer(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                       @Override
                       public void call(Long integer) {
                           connectRongIfLoggedIn();
                       }
                   }
                );
        // Paired with MobclickAgent.onPause below so Umeng analytics can measure each visible
        // period of this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen within 400 ms cancels the pending connect check, so a quick pass
        // through an activity does not trigger a connection.
        if (rongConnectSubscription != null && !rongConnectSubscription.isUnsubscribed()) {
            rongConnectSubscription.unsubscribe();
        }
        MobclickAgent.onPause(this);
    }

    /**
     * Does nothing when no "user_id" is stored or night mode is on. With a user id, a missing
     * cached token or one with an empty token string leads to fetchRongToken; otherwise the cached
     * token is passed straight to RongManager. For example, user_id "" skips all work, while
     * user_id "42" with no "rong_token" entry fetches a new token.
     */
    protected void connectRongIfLoggedIn() {
        String userId = (String) SpUtil.get("user_id", "");
        if (!isEmpty2(userId) && !PaiApplication.isNightMode) {//已登录
            if (dataCache.getAsObject("rong_token") == null) {//无令牌
                fetchRongToken();//重新请求token
            } else {
                TokenBean tokenBean = (TokenBean) dataCache.getAsObject("rong_token");
                if (isEmpty2(tokenBean.getToken())) {//令牌无效
                    fetchRongToken();
                } else {//尝试连接
                    RongManager.getInstance().connect(tokenBean.getToken());
                }
            }
        }
    }

    /**
     * Callers must use the returned wrapped drawable; the tint is applied to the wrapper, not to
     * the drawable passed in.
     */
    protected Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, colorStateList);
        return drawable;
    }

    //默认方法：主要点击EditText以外界面时,隐藏键盘
    @CallSuper
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checks only at touch down and still passes the event to super, so the touched view gets
        // it normally while the keyboard hides.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v is null when nothing has focus; shouldHideKeyboard then returns false, so
            // getWindowToken is never called on null.
            if (shouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A view not attached to a window has no token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            assert im != null;
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断是否需要隐藏
     */
    protected boolean shouldHideKeyboard(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: an EditText at window position (100, 200) sized 300x80 gives left 100,
            // right 400, top 200, bottom 280; a touch at (150, 250) is inside and returns false,
            // while (50, 250) is outside and returns true. The comparisons are strict, so a touch
            // exactly on an edge counts as outside.
            int left = l[0],top = l[1],bottom = top + v.getHeight(),right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);//点击在Edit范围内true, 不进行隐藏
        }
        return false;
    }

    /**
     * Errors and cancellation are ignored and nothing is cached then, so the next resume's check
     * calls this again.
     */
    private void fetchRongToken() {//获取RongIM的Token
        httpManager.requestRongToken(null, new ApiCallbackWrapper<>(new ApiCallback<TokenBean>() {
            @Override
            public void onSuccess(final TokenBean tokenBean) {
                // This local shadows the field of the same name, so the activity's cache is
                // reached below through BaseActivity.this.dataCache.
                CacheManager dataCache = StringUtils.getCache();
                // Display info is cached under "user_info_key" plus an id: fixed entries for ids
                // "-1" and "-2", then one for the current RongIM user.
                dataCache.put(String.format("user_info_key%s", "-1"), new RongUserInfo("-1", "系统消息", "http://cdn.example/sys/app/notice.png"));
                dataCache.put(String.format("user_info_key%s", "-2"), new RongUserInfo("-2", "订单消息", "http://cdn.example/sys/app/order.png"));
                dataCache.put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()), new RongUserInfo(RongIM.getInstance().getCurrentUserId(), tokenBean.getNickName(), tokenBean.getAvatar()));
                // Caching the token lets later connectRongIfLoggedIn calls connect without another
                // request.
                BaseActivity.this.dataCache.put("rong_token", tokenBean);
                BaseActivity.this.dataCache.put("nick_name", tokenBean.getNickName());
                BaseActivity.this.dataCache.put("avatar", tokenBean.getAvatar());
                
                RongManager.getInstance().connect(tokenBean.getToken());
                // Uri.parse is given the avatar string directly, so the bean must carry a non-null
                // avatar.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(RongIM.getInstance().getCurrentUserId(), tokenBean.getNickName(), Uri.parse(tokenBean.getAvatar())));
            }
            @Override
            public void onError(int code, String msg) {
            }
            @Override
            public void onCancel() {
            }
        }, activity, false));
    }

    /**
     * Acts only on "action_notification" intents that carry a "bean" extra. PRAISE shows a dialog
     * offering the app market page only when AppUtils.isNotificationEnabled holds; OFFLINE shows a
     * dialog that cannot be dismissed with Back and leads to the login screen; other types are
     * ignored.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //receiver通知
            if (intent.getAction().equals("action_notification") && intent.hasExtra("bean")) {
                BaseActivityNotificationBean bean = (BaseActivityNotificationBean) intent.getSerializableExtra("bean");
                switch (bean.getType()) {
                    case PRAISE:
                        if (AppUtils.isNotificationEnabled(activity)) {
                            new AlertDialog.Builder(BaseActivity.this.activity)
                                    .setTitle("提示").setMessage(bean.getExtra())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtils.openAppMarket("cn.evnomex.yuepai", activity);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }

                        break;
                    case OFFLINE:
                        // An empty extra falls back to the built-in message.
                        String message = "".equals(bean.getExtra()) ? "您的账号正在其他地方登录,请重新登录" : bean.getExtra();
                        AlertDialog mDialog = new AlertDialog.Builder(BaseActivity.this.activity).setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The "offline" flag tells PreLoginActivity why it was
                                        // opened.
                                        Intent intent = new Intent(activity, PreLoginActivity.class);
                                        intent.putExtra("flag","offline");
                                        startActivity(intent);
                                        // Only the navigation activity gets the extra
                                        // onForcedOffline call; other screens just open the login
                                        // screen.
                                        if (activity instanceof NavigationActivity) {
                                            ((NavigationActivity) activity).onForcedOffline();
                                        }
                                    }
                                })
                                .create();
                        if (mDialog != null && !mDialog.isShowing())
                            mDialog.show();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void registerNotificationReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_notification");
        // From Android 13 the receiver is registered as not exported, so only broadcasts from
        // within this app reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, myIntentFilter);
        }
    }

    List<PayWayBean> payWays= new ArrayList<>();
    /**
     * Appends a WeChat entry (id "3", isSelect 0) and an Alipay entry (id "5", isSelect left
     * unset) to the field list and returns that same list instance.
     */
    public List<PayWayBean> getPayWays(){
        PayWayBean bean=null;

        bean= new PayWayBean();
        bean.setPay_title("微信支付");
        bean.setIsSelect(0);
        bean.setPay_id("3");
        payWays.add(bean);

        bean= new PayWayBean();
        bean.setPay_title("支付宝支付");
        bean.setPay_id("5");
        payWays.add(bean);

        return payWays;
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 means only the fade-out plays as this screen closes.
        overridePendingTransition(0,R.anim.crop_fade_out);
    }

    @Override
    public Resources getResources() {//禁止用户调节字体大小
        // Runs on every resource lookup; when the system font scale is, say, 1.3, the
        // configuration is rewritten to 1 so sp-sized text keeps its designed size, and later
        // calls find 1 and skip the update.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration config = resources.getConfiguration();
            config.fontScale = 1;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
