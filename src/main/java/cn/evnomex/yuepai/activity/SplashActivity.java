/*
 * Runs the full-screen launch screen: a countdown, optionally with a cached ad. Afterwards the
 * user goes to NavigationActivity if consent is stored, or sees the privacy sheet otherwise.
 * initView reads the stored consent, then checkAdConfig chooses between the 1-second plain
 * countdown and showAd. showAd uses 3 seconds and wires up ad taps and the skip label. Countdown
 * completion and the skip label share the same consent check. adClicked stops completion from
 * acting once an ad tap has already left. onDestroy unsubscribes so a pending countdown cannot
 * fire after the screen is gone.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.bean.InfoListBean;
import cn.evnomex.yuepai.bean.MainShowsBean;
import cn.evnomex.yuepai.bean.MainShowsListBean;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.SpUtil;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    public static final int REQUEST_CODE = 101;

    @BindView(R.id.ad_fl)
    LinearLayout ad_fl;
    @BindView(R.id.ad_iv)
    ImageView ad_iv;
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    @BindView(R.id.ad_bottom_rl)
    RelativeLayout ad_bottom_rl;
    @BindView(R.id.touch_layout)
    LinearLayout touch_layout;
    @BindView(R.id.touch_title)
    TextView touch_title;
    /**
     * Every startCountdown call assigns it. checkAdConfig treats null as "no countdown started
     * yet", and the skip label and onDestroy unsubscribe it.
     */
    Subscription countdownSubscription;
    private int adState = 1; // 倒计时秒数
    /**
     * Set just before an ad tap leaves, so the still-running countdown's completion neither
     * navigates nor shows the sheet.
     */
    private boolean adClicked = false;
    private MainShowsBean adBean;
    /**
     * Consent marker read from SpUtil. Only the exact value "is_agree" counts as agreed; anything
     * else means the sheet is shown.
     */
    String agreeState;

    @Override
    protected void initParams() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        agreeState = (String) SpUtil.get("user_private_agree","");
        checkAdConfig();
    }

    private void startCountdown() {

        // createCountdown emits each remaining second on the main thread and then completes.
        // onNext refreshes the label, and onCompleted decides where to go.
        countdownSubscription = createCountdown(adState).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer seconds) {
                updateCountdown(seconds);
            }

            @Override
            public void onCompleted() {
                // An ad tap has already started the next screen and finished this one, so
                // completion must do nothing then.
                if (!adClicked) {
                    if(agreeState != null && agreeState.equals("is_agree")){
                        openNavigation();
                    }else{
                        showPrivacyDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            public void updateCountdown(Integer seconds) {
                tv_jump.setText("跳过" + seconds + "s");
            }
        });
    }

    BottomSheetDialog privacyDialog;
    private void openNavigation() {
        // Reads the identity that SelectIdenActivity saved. A missing value becomes "" before it
        // is stored in PaiApplication.userId.
        String identity = CacheManager.get(activity).getString("identity") == null ? "":CacheManager.get(activity).getString("identity");
        startActivity(new Intent(activity, NavigationActivity.class));
        PaiApplication.userId = identity;
        finish();
    }


    private void checkAdConfig() {
        // Uses only the first info item of the "yuepai-loading" entry in the cached "mainShow"
        // data. With no cache, no such entry, or no items, the plain countdown runs.
        if (CacheManager.get(activity).getAsObject("mainShow") != null) {
            MainShowsListBean mainShowsListBean = (MainShowsListBean) CacheManager.get(activity).getAsObject("mainShow");
            List<InfoListBean> list = mainShowsListBean.getList();
            for (InfoListBean infoListBean : list) {
                if (infoListBean.getPosition().equals("yuepai-loading")) {
                    if (infoListBean.getInfo() != null && infoListBean.getInfo().size() >= 1) {
                        adBean = infoListBean.getInfo().get(0);
                        showAd();
                    } else {
                        startCountdown();
                    }
                }
            }
            // Shows cached without a "yuepai-loading" entry run the plain countdown too.
            if (countdownSubscription == null) {
                startCountdown();
            }
        } else {
            startCountdown();
        }
    }

    private void showAd() {
        // A "whole" value of "1" hides the bottom bar. Any other value, including empty, keeps the
        // bar visible.
        if (!TextUtils.isEmpty(adBean.getParams().getWhole()) && adBean.getParams().getWhole().equals("1")) {
            ad_bottom_rl.setVisibility(View.GONE);
        } else {
            ad_bottom_rl.setVisibility(View.VISIBLE);
        }

        Glide.with(activity).load(adBean.getImagePath()).into(ad_iv);
        if (!TextUtils.isEmpty(adBean.getTitle())) {
            touch_layout.setVisibility(View.VISIBLE);
            touch_title.setText(adBean.getTitle());
        } else {
            touch_layout.setVisibility(View.GONE);
        }

        // Must be set before startCountdown, which reads adState when it creates the countdown.
        adState = 3;
        startCountdown();
        ad_fl.setVisibility(View.VISIBLE);
        ad_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without consent the tap does nothing; the countdown then shows the terms.
                if (agreeState == null || !agreeState.equals("is_agree")) {
                    return;
                }
                String link = adBean.getParams().getLink();
                // Only types "10" and "15" react. Any other type ignores the tap, and the
                // countdown carries on.
                switch (adBean.getTypes()) {
                    case "10":
                        // Type "10" opens the link in WebActivity, and only when isEmpty2 does not
                        // report the link as empty. Otherwise the tap does nothing.
                        if (!isEmpty2(link)) {
                            adClicked = true;
                            // NavigationActivity is started before the target, so the target opens
                            // on top of it and Back from the target returns to NavigationActivity.
                            startActivity(new Intent(activity, NavigationActivity.class));
                            WebActivity.start(activity, link);
                            finish();
                        }
                        break;
                    case "15":
                        String type = adBean.getParams().getType();
                        String modelId = adBean.getParams().getModelId();
                        String targetId = adBean.getParams().getTargetId();
                        // Type "15" routes by the params type. "member" opens recharge, "model"
                        // opens the details for modelId and "home" opens the homepage for
                        // targetId. Other values do nothing.
                        if (type.equals("member")) {
                            adClicked = true;
                            startActivity(new Intent(activity, NavigationActivity.class));
                            MyWalletRechargeActivity.start(activity);
                            finish();
                        } else if (type.equals("model")) {
                            adClicked = true;
                            startActivity(new Intent(activity, NavigationActivity.class));
                            ModelDetailsActivity.start(activity, modelId,"");
                            finish();
                        } else if (type.equals("home")) {
                            adClicked = true;
                            startActivity(new Intent(activity, NavigationActivity.class));
                            HomepageActivity.start(activity, targetId,false);
                            finish();
                        }
                        break;
                }
            }
        });
        // This is the only place the class gives the skip label a listener, so it reacts only on
        // the ad path. It cancels the countdown first so onCompleted cannot also run, then applies
        // the same consent check.
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                    countdownSubscription.unsubscribe();
                }
                if(agreeState != null && agreeState.equals("is_agree")){
                    openNavigation();
                }else{
                    showPrivacyDialog();
                }
            }
        });
    }


    private void showPrivacyDialog(){
        // A sheet that was built earlier and is now hidden is shown again instead of being
        // rebuilt.
        if (!isFinishing() && privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
            return;
        }
        privacyDialog = new BottomSheetDialog(activity);
        final View hongDialog = LayoutInflater.from(activity).inflate(R.layout.main_pop_private, null);
        privacyDialog.setContentView(hongDialog);
        // Back presses and outside taps cannot dismiss the sheet, so it closes only through the
        // decline or agree actions.
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);
        // The sheet container is made transparent so that only the inflated layout's own
        // background shows. A peek height equal to the screen height opens the sheet at full
        // height.
        View bottomSheet = privacyDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(ScreenUtils.getScreenHeight(activity));
        if (!isFinishing() && privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }

        hongDialog.findViewById(R.id.notBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the splash without storing anything, so the sheet appears again
                // on the next launch.
                finish();
            }
        });
        hongDialog.findViewById(R.id.agressBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the value that initView reads, so later launches skip the sheet. Unlike
                // openNavigation, this path does not set PaiApplication.userId.
                SpUtil.put("user_private_agree","is_agree");
                startActivity(new Intent(activity,NavigationActivity.class));
                finish();
            }
        });
        hongDialog.findViewById(R.id.userAgress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service terms page in WebActivity without closing the sheet.
                WebActivity.startWithTitle(activity,"http://docs.example/ypprotocol","服务协议");
            }
        });
        hongDialog.findViewById(R.id.userPrivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWithTitle(activity,"https://docs.example/privacy?userType=3","隐私政策");
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops a pending countdown so its completion cannot navigate or show the sheet from a
        // destroyed activity.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

	/**
	 * Emits time, time-1, ..., 0, one value per second starting at once, and then completes.
	 * Example: time 3 gives 3, 2, 1, 0 at 0, 1, 2 and 3 seconds, and the plain path's time 1 gives
	 * 1 then 0. Negative input is clamped to 0, which emits a single 0.
	 */
	public Observable<Integer> createCountdown(int time) {
		time = time < 0 ? 0 : time;
		final int countTime = time;
		return Observable.interval(0L, 1L, TimeUnit.SECONDS)
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.map(new Func1<Long, Integer>() {
					@Override
					public Integer call(Long num) {
						int count = (int) (countTime - num);
						return count;
					}
				}).take(countTime + 1);
	}

}
