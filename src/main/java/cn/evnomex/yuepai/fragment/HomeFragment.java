/*
 * Drives the home screen: a city label, a search button, a banner and a tab pager of list pages,
 * all filled from two server calls. loadHomeData fetches the tab string, the sign-in state and
 * update info, and setupTabs rebuilds the pager from that answer; fetchMainShows runs on every
 * resume and refills the banner from the "yuepai-main" entry. Banner taps lead to a web page, a
 * share flow, a recharge screen or a model screen, and the share flow calls reportShared after a
 * share succeeds. City changes arrive through EventBus or onActivityResult, overwrite the static
 * cityId and cityName, and reload the home data. An ad popup can cover the 旅拍 and 写真 tabs for
 * users who are not logged in, and for users whose identity is "1" and who are not VIP.
 */
package cn.evnomex.yuepai.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.CityListActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarFragment;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.mine.NewSignActivity;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.activity.mine.SearchMoudleActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.bean.InfoListBean;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.bean.MainShowsBean;
import cn.evnomex.yuepai.bean.MainShowsListBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.SignDayBean;
import cn.evnomex.yuepai.bean.NotificationType;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.DateUtils;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.DoubleClickTouchListener;
import cn.evnomex.yuepai.widget.PagerSlidingTabStrip;
import cn.evnomex.yuepai.widget.REQMUIEmptyView;
import cn.evnomex.yuepai.widget.SharePopup;
import cn.evnomex.yuepai.widget.XBanners;
import cn.evnomex.yuepai.widget.dialog.SignDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseToolbarFragment implements View.OnClickListener {

    /**
     * Error and retry view: it is hidden when the home data loads, and it shows a retry button
     * when the load fails or returns null.
     */
    @BindView(R.id.emtyView)
    REQMUIEmptyView emtyView;
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroy, so the subscription lasts for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
        return view;
    }

    @BindView(R.id.banner)
    XBanners banner;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.home_search_iv)
    ImageView home_search_iv;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.home_pts)
    PagerSlidingTabStrip strip;
    @BindView(R.id.home_pts_rl)
    RelativeLayout home_pts_rl;
    @BindView(R.id.vp_home)
    ViewPager vp_home;

    /**
     * Replaced with a new adapter each time setupTabs runs.
     */
    private HomePagerAdapter pagerAdapter;
    /**
     * Kept in a field so that setupTabs can remove the previous listener before it adds a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * "-1" means no city filter, because loadHomeData leaves out the cityId parameter when the
     * value is "-1" or empty. The field is public and static, so code outside this instance can
     * read it.
     */
    public static String cityId = "-1";
    public static String cityName = "";
    /**
     * Position of the last tab the user could open freely; the ad popup sends the pager back to it
     * when it closes.
     */
    private int currentPosition;
    /**
     * Screen density, set in onViewCreated and reset to 0 in onDestroy.
     */
    public static float screenScale;

    private ArrayList<IndexModeIntroBean> indexModeIntros = new ArrayList<>();
    /**
     * Banner entries from fetchMainShows; their indexes line up with bannerImages and with the
     * banner's click positions.
     */
    private List<MainShowsBean> mainShows = new ArrayList<MainShowsBean>();

    private int pageNumber = 1;
    private ArrayList<Fragment> pageFragments = new ArrayList<>();


    /**
     * Image paths copied from mainShows in the same order, so a banner position indexes both
     * lists.
     */
    List<String> bannerImages = new ArrayList<>();

    /**
     * Kept in a field because reportShared runs later, from the share callback, and must send the
     * same "from" value that requestShareInfo used.
     */
    String shareFrom = "";

    /**
     * Handles only messages of type "city". A non-empty name reloads the home data for the city id
     * stored in SpUtil. An empty name clears the filter without reloading, and the label then
     * shows 全国.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityEvent(EventMessage event) {
        String cityNameValue = event.message;
        if (event.type.equals("city")) {
            if (!TextUtils.isEmpty(cityNameValue)) {//cityNameValue 城市名，当为空字符串的时候为全国
                // The id comes from SpUtil under the key "cidy_id" and not from the event, and it
                // falls back to "-1" (no filter) if nothing is stored.
                cityId = (String) SpUtil.get("cidy_id", "-1");
                cityName = cityNameValue;
                loadHomeData("", 1, true);
            } else {
                cityId = "-1";
                cityName = "";
            }
            updateCityText();
        }
    }

    /**
     * Each time the fragment becomes visible, it sets the status bar colour and recomputes isVip,
     * because the member level can change while another page is shown.
     */
    @Override
    protected void onUserVisible(boolean isVisible) {//fragment对用户是否可见
        super.onUserVisible(isVisible);
        if (isVisible) {
            StatusBarUtil.setColor(context, Color.WHITE, 0.4f);
            // VIP only when vipLevel is positive and vipType is not "0". For example, level 2 with
            // type "0" is not VIP.
            isVip = PaiApplication.vipLevel > 0 && !PaiApplication.vipType.equals("0");
        }
    }

    /**
     * initViews must run before loadHomeData, because setupTabs attaches the pager to a strip that
     * initViews has already styled.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.fitStatusBar(context, view);
        initViews();
        loadHomeData("", 1, true);
        screenScale = DensityUtil.getDensity(context);
    }

    /**
     * Refetches the banner on every resume, so a change on the server shows up when the user
     * returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchMainShows();
    }

    /**
     * Sends the cached news_id when there is one, and passes false in the slot where loadHomeData
     * passes its showLoading flag. On success it caches the whole answer under "mainShow" and
     * rebuilds the banner. On error it only shows a toast.
     */
    private void fetchMainShows() {
        final Map<String, String> map = new HashMap<>();
        String newsId = StringUtils.nullToEmpty(cache.getString("news_id"));
        if (!newsId.equals("")) {
            map.put("newsId", newsId);
        }
        httpManager.getMainShows(map, new ApiCallbackWrapper<MainShowsListBean>(new ApiCallback<MainShowsListBean>() {
            @Override
            public void onSuccess(MainShowsListBean bean) {
                // With a null or empty list, the banner is left as it was.
                if (bean == null || bean.getList() == null || bean.getList().size() == 0) {

                } else {
                    CacheManager.get(context).put("mainShow", bean);
                    for (InfoListBean infoBean : bean.getList()) {
                        // Only the "yuepai-main" entry feeds the banner; an entry with no info
                        // hides the banner and moves on to the next entry.
                        if (infoBean.getPosition().equals("yuepai-main")) {
                            if (infoBean.getInfo() == null || infoBean.getInfo().size() < 1) {
                                banner.setVisibility(View.GONE);
                                continue;
                            }
                            //加载轮播图
                            banner.setVisibility(View.VISIBLE);
                            // Clearing first keeps mainShows equal to the server list, so repeated
                            // resumes do not add the same entries again.
                            mainShows.clear();
                            mainShows.addAll(infoBean.getInfo());
                            setupBanner();

                        }
                    }
                }
                // An increment of 1 or more is posted as a YAO_PAI notification count, and this
                // also happens when the list is empty.
                if (bean != null && bean.getIncrement() >= 1) {
                    cn.evnomex.yuepai.util.EventBusUtil.getInstance().post(new NotificationBean(NotificationType.YAO_PAI, bean.getIncrement()));
                }
            }


            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, context, false));


    }

    /**
     * Puts only values that differ from the defaults into the request. For example, cityId "-1",
     * tab "" and page 1 give an empty map, while cityId "12" and page 2 give {cityId: "12", page:
     * "2"}. Every entry point here calls it with "", 1, true, so the first page is always reloaded
     * with the current city.
     */
    protected void loadHomeData(String tab, int page, boolean showLoading) {
        //数据请求
        Map map = new HashMap<>();
        if (!"-1".equals(cityId) && !"".equals(cityId))
            map.put("cityId", cityId);
        if (!"".equals(tab))
            map.put("tab", tab);
        if (1 != page)
            map.put("page", "" + page);

        httpManager.getHomeData(map, new ApiCallbackWrapper(new ApiCallback<MainBean>() {
            @Override
            public void onSuccess(MainBean bean) {

                // Stops the pull-to-refresh spinner whichever branch follows; onError and onCancel
                // stop it as well.
                pullRefresh.setRefreshing(false);
                //创建标签列表
                if (bean != null) {
                    emtyView.setVisibility(View.GONE);

                    int size = bean.getTopImg().size();  // 头部广告栏

                    // Rebuilds the tabs and pages from the answer before the sign-in dialog or the
                    // update check runs.
                    setupTabs(bean);

                    // A sign value of "0" opens the sign dialog. Confirming it calls checkSign,
                    // which signs in for today.
                    if (!TextUtils.isEmpty(bean.isSign())) {
                        if (bean.isSign().equals("0")) {//0表示未签到
                            SignDialog.show(context, bean.getDay(), new SignDialog.SignListener() {
                                @Override
                                public void onConfirm() {
                                    checkSign(bean.getDay());
                                }
                            });
                        }
                    }


                    // The update check runs only when the answer has update text.
                    if (!TextUtils.isEmpty(bean.getUpInfo())) {
                        checkAppUpdate(bean);
                    }
                } else {

                    // A null answer counts as a failure: it shows the same retry view as onError,
                    // and the retry does a full reload.
                    emtyView.showError(null, "没有网了诶，请检查您的网络~", "重新加载", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadHomeData("", 1, true);
                        }
                    });


                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the banner is hidden too, so only the error view remains. The retry
                // also switches the view to its loading state.
                showToast(msg);
                pullRefresh.setRefreshing(false);
                banner.setVisibility(View.GONE);

                emtyView.showError(null, "没有网了诶，请检查您的网络~", "重新加载", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadHomeData("", 1, true);
                        emtyView.showLoading();
                    }
                });
            }

            @Override
            public void onCancel() {
                pullRefresh.setRefreshing(false);
            }
        }, context, showLoading));
    }

    /**
     * Sends today's date formatted as year-month-day, and shows the reward dialog with the amount
     * the server returns. The day argument is not used in the request.
     */
    private void checkSign(String day) {
        Map<String, String> map = new HashMap<>();
        map.put("date", DateUtils.format(new Date(), "yyyy-MM-dd"));
        httpManager.signDay(map, new ApiCallbackWrapper<SignDayBean>(new ApiCallback<SignDayBean>() {
            @Override
            public void onSuccess(SignDayBean bean) {
                if (bean != null) {
                    showSignSuccessDialog(bean.getAmount());
                }

            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, context, true));
    }


    //签到成功弹窗
    private void showSignSuccessDialog(String amount) {
        // Builds a custom dialog that can be cancelled. Its button closes the dialog and opens
        // NewSignActivity.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success_view, null);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        TextView discountTv = dialogView.findViewById(R.id.dialog_sign_amount_tv);
        TextView btn = dialogView.findViewById(R.id.go_sign_tv);
        // Adds a space on each side of the amount, to set it apart from the text around it in the
        // layout.
        discountTv.setText(" " + amount + " ");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                NewSignActivity.start(context);
            }
        });
        // A transparent window background, so only the custom layout is drawn and not the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * isForce is "2" only when the up level is exactly "2"; any other value, and null through
     * nullToEmpty, gives "0". The download link, the update text and the current version code plus
     * one are passed to the update builder chain.
     */
    private void checkAppUpdate(MainBean bean) {
        final String isForce = StringUtils.nullToEmpty(bean.getUpLevel()).equals("2") ? "2" : "0";
        com.azhon.appupdate.b.a_2 updateConfig = new com.azhon.appupdate.b.a_2()
                .b(true)
                .c(true)
                .b(R.drawable.top_8)
                .c(Color.parseColor("#ffcc04"))
                .d(Color.WHITE)
                .a(true)
                .d(true)
                .e(isForce.equals("2"))
                .a(new com.azhon.appupdate.d.a_2() {
                    @Override
                    public void a(int progress) {

                    }
                });
        com.azhon.appupdate.e.a_2.a(context)
                .b("appupdate.apk")
                .a(bean.getUpLink())
                .b(R.mipmap.ic_launcher)
                .a(false)
                .a(updateConfig)
                .c(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .a(StringUtils.getVersionCode(context) + 1)
                .f("24.4")
                .g(context.getPackageName())
                .e(bean.getUpInfo())
                .m();
    }


    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabKeys = new ArrayList<>();

    /**
     * The tab string has the form "title|key,title|key". For example, "推荐|a,旅拍|b" gives titles
     * [推荐, 旅拍] and keys [a, b]. An entry without a "|" is skipped. An empty tab string returns
     * early and leaves the current tabs and pages in place.
     */
    private void setupTabs(MainBean bean) {
        // The tab string is compared with "" through equals, so a null string is not caught here
        // and goes on to split.
        if ("".equals(bean.getTabStr())) return;
        // The cached identity (the role SplashActivity restores as PaiApplication.userId) and the
        // role itself are overwritten only when PaiApplication.identity is non-empty and differs.
        String identity = cache.getString("identity") == null ? "" : cache.getString("identity");

        if (!"".equals(PaiApplication.identity) && !identity.equals(PaiApplication.identity)) {
            cache.put("identity", PaiApplication.identity);
            PaiApplication.userId = PaiApplication.identity;
        }
        // The answer also tells the member level, which may come after the tab was first shown.
        isVip = PaiApplication.vipLevel > 0 && !PaiApplication.vipType.equals("0");

        // The three lists are cleared before they are refilled, so each call replaces the previous
        // set of tabs instead of adding to it.
        indexModeIntros.clear();
        indexModeIntros.addAll(bean.getList());
        tabTitles.clear();
        tabKeys.clear();
        pageFragments.clear();
        String tabs[] = bean.getTabStr().split(",");
        for (int i = 0; i < tabs.length; i++) {
            // The "|" is escaped because split takes a regex. For example, "推荐|a" gives ["推荐",
            // "a"], and "推荐" alone gives one item and is skipped.
            String item[] = tabs[i].split("\\|");
            if (item.length < 2) {
                continue;
            }
            tabTitles.add(item[0]);
            tabKeys.add(item[1]);
        }

        // Each page receives its key, the current cityId and the total tab count. With "推荐|a,旅拍|b"
        // that is ("a", cityId, 2) and ("b", cityId, 2).
        final int size = tabKeys.size();
        for (String key : tabKeys) {
            pageFragments.add(Main_HomeListFragment.newInstance(key, cityId, size));
        }
        // A new adapter is built each time because the page list has been rebuilt, and the strip
        // is then attached to the pager again so it redraws the new titles.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        vp_home.setAdapter(pagerAdapter);
        strip.setViewPager(vp_home);

        vp_home.setAnimation(null);
        // Keeps only one page on each side of the current page alive.
        vp_home.setOffscreenPageLimit(1);

        // Without this removal, each reload would add one more listener, and one page change would
        // open the popup several times.
        if (pageChangeListener != null) {
            vp_home.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For users not logged in, and for identity "1" without VIP, selecting 旅拍 or 写真
                // opens the ad popup and leaves currentPosition unchanged, while any other tab is
                // recorded in currentPosition. For all other users currentPosition is not updated
                // here.
                if (StringUtils.isNotLogin() || ((PaiApplication.identity.equals("1") && !isVip))) {
                    if (tabTitles.get(position).equals("旅拍") || tabTitles.get(position).equals("写真")) {
                        showAdPopup(pullRefresh);
                    } else {
                        currentPosition = position;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Turns off pull-to-refresh while the user drags horizontally, so a sideways swipe
                // does not start a refresh, and turns it back on once the page settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pullRefresh.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    pullRefresh.setEnabled(true);
                }
            }
        };
        vp_home.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * The current ad popup; it is checked before a new one is built, so only one is shown at a
     * time.
     */
    PopupWindow popupWindow;

    /**
     * Recomputed in onUserVisible and in setupTabs; onPageSelected reads it.
     */
    private boolean isVip;

    /**
     * 广告
     */
    private void showAdPopup(View view) {


        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // A second check: any vipType other than "0" or "" skips the popup, even when the page
        // listener asked for it.
        if (!PaiApplication.vipType.equals("0") && !PaiApplication.vipType.equals(""))
            return;

        View popView = LayoutInflater.from(context).inflate(R.layout.main_pop_up, null);
        ImageView adImag = popView.findViewById(R.id.adImag);
        ImageView bgImage = (ImageView) popView.findViewById(R.id.bg_iv);
        Glide.with(context).load(R.drawable.icon_main_mohu).into(bgImage);
        ImageView close_icon = (ImageView) popView.findViewById(R.id.close_icon);
        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions 2 and above fall back to 0 before the pager moves. For example, a
                // stored position of 3 returns to the first tab.
                if (currentPosition >= 2) {
                    currentPosition = 0;
                }
                popupWindow.dismiss();
                vp_home.setCurrentItem(currentPosition);
            }
        });

        adImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (StringUtils.isNotLogin()) {
                    goLogin();
                } else {
                    OpenVipActivity.start(context);
                }

            }
        });
        // The last argument makes the popup focusable, so it receives key events; together with
        // the key listener below, this stops Back from closing it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        // Consumes Back, so the popup can be closed only with its close icon.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // Returns false, so touches are never intercepted here and pass on to the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                return false;
            }
        });
        // Shown at offset 0,0 in the window of the given view, and it fills the screen because of
        // the MATCH_PARENT size.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        // Runs when the popup closes, so it also sends the pager back to currentPosition and uses
        // the same reset rule as the close icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (currentPosition >= 2) {
                    currentPosition = 0;
                }
                popupWindow.dismiss();
                vp_home.setCurrentItem(currentPosition);
            }
        });
    }

    /**
     * Copies the image paths, hands them to the banner, and sets up image loading and the click
     * routing. An empty mainShows hides the banner instead.
     */
    private void setupBanner() {


        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.loading_background)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dp2px(5.0F), 0, RoundedCornersTransformation.CornerType.ALL)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565);
        if (mainShows.size() > 0) {
            bannerImages.clear();
            for (MainShowsBean bean : mainShows) {
                bannerImages.add(bean.getImagePath());
            }
            banner.setBannerData(bannerImages, null);
            banner.loadImage(new XBanners.XBannerAdapter() {//设置图片载入器
                @Override
                public void loadBanner(XBanners banner, Object model, View view, int position) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Height is the screen width minus 15dp margins on both sides, scaled by
                    // 250/670. For example, a 1080 px screen at density 3 gives (1080 - 90) * 250
                    // / 670 = 369 px after integer division.
                    params.height = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(15.0F) * 2) * 250 / 670;
                    banner.setLayoutParams(params);
                    Glide.with(context).load(bannerImages.get(position)).apply(new RequestOptions().placeholder(R.drawable.loading_background)).into((ImageView) view);
                    // View.setElevation exists only from API 21, so older devices show the banner
                    // without a shadow.
                    if (Build.VERSION.SDK_INT >= 21) {
                        view.setElevation(DensityUtil.dp2px(4.0F));
                    }
                }
            });
            banner.setOnItemClickListener(new XBanners.OnItemClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onItemClick(final XBanners banner, Object model, View view, final int position) {
                    // Routes on the entry's type: "10" and "12" open the link in WebActivity, "11"
                    // starts the share flow, and "15" opens the recharge screen or a model screen.
                    // Any other type does nothing.
                    final String link = mainShows.get(position).getParams().getLink();
                    switch (mainShows.get(position).getTypes()) {
                        case "12":
                        case "10":
                            if (!isEmpty(link)) {
                                WebActivity.start(context, link);
                            }
                            break;
                        case "11":
                            // Stored in the field before the permission request, because
                            // reportShared reads it later when a share completes.
                            shareFrom = StringUtils.nullToEmpty(mainShows.get(position).getParams().getFrom());
                            if (!"".equals(shareFrom)) {
                                // Passes the two storage permissions to RxPermissions, and fetches
                                // the share info only when the emitted Permission's b flag is
                                // true.
                                new RxPermissions(activity)
                                        .f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Permission>() {
                                            @Override
                                            public void accept(Permission permission) throws Exception {
                                                if (permission.b) {
                                                    requestShareInfo(shareFrom);
                                                }
                                            }
                                        });
                            }
                            break;
                        case "15":
                            // modelId stays "" unless the params carry a non-empty id. Type
                            // "member" opens recharge, "model" opens the model screen, and any
                            // other type does nothing.
                            String type = mainShows.get(position).getParams().getType();
                            String modelId = "";
                            if (mainShows.get(position).getParams() != null && !TextUtils.isEmpty(mainShows.get(position).getParams().getModelId())) {
                                modelId = mainShows.get(position).getParams().getModelId();
                            }
                            if (type.equals("member")) {
                                MyWalletRechargeActivity.start(context);
                            } else if (type.equals("model")) {
                                ModelDetailsActivity.start(context, modelId, "");
                            }
                            break;
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Result data replaces the city and reloads the home data. With no data, the id goes back to
     * "-1" but cityName is kept, so the label shows whatever name was set last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            cityId = data.getExtras().getString("cityId");
            cityName = data.getExtras().getString("cityName");
            loadHomeData("", 1, true);
        } else {
            cityId = "-1";
        }
        updateCityText();
    }

    private void updateCityText() {
        // An empty or null name shows 全国 (the whole country).
        if (!isEmpty(cityName)) {
            city_tv.setText(cityName);
        } else {
            city_tv.setText("全国");
        }
    }

    /**
     * Sends shared as "" to fetch what to share. reportShared calls the same endpoint with "1"
     * after a share has succeeded.
     */
    private void requestShareInfo(final String from) {
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("shared", "");
        httpManager.getShareInfo(map, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean bean) {
                openShare(bean, from);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, context, true));
    }

    /**
     * Reports the finished share with shared "1" and without a loading display, and ignores the
     * answer and any error.
     */
    private void reportShared() {
        Map<String, String> map = new HashMap<>();
        map.put("from", shareFrom);
        map.put("shared", "1");
        httpManager.getShareInfo(map, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean bean) {
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onCancel() {

            }
        }, context, false));
    }

    /**
     * Picks one route in this order: openUrl first, then shareUrl, then watermark, then shareImg.
     * For example, with openUrl and shareUrl empty and a watermark set, the watermarked image
     * route runs. When all four are empty, nothing happens.
     */
    private void openShare(ShareBean bean, String from) {
        if (!"".equals(bean.getOpenUrl())) {
            WebActivity.startShare(context, bean, from);
        } else if (!"".equals(bean.getShareUrl())) {
            showShareDialog(bean, false);
        } else if (!bean.getWatermark().equals("")) {
            shareImageWithWatermark(bean);
        } else if (!"".equals(bean.getShareImg())) {
            showShareDialog(bean, false);
        }

    }

    /**
     * Rendered by shareImageWithWatermark; showShareDialog reads it only when isBitmap is true.
     */
    private Bitmap shareBitmap;

    /**
     * Loads the watermark and then the share image, one after the other, into a layout that is
     * never attached to the screen. Only after both have loaded does it render the layout to
     * shareBitmap and open the share panel in bitmap mode.
     */
    private void shareImageWithWatermark(final ShareBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_image, null);
        final RelativeLayout shareView = view.findViewById(R.id.share_View);
        LinearLayout textLayout = view.findViewById(R.id.textLayout);
        final ImageView imageView = view.findViewById(R.id.image);
        final ImageView bottomView = view.findViewById(R.id.bottomView);
        final ImageView gaientView = view.findViewById(R.id.gaient);
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context).load(bean.getWatermark()).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                bottomView.setImageDrawable(resource);
                RequestOptions requestOptions = new RequestOptions();
                Glide.with(context).load(bean.getShareImg()).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // The layout was never attached, so it has to be measured and laid out
                        // here before it can be drawn into a bitmap.
                        ShareUtil.layoutView(shareView, getActivity());
                        shareBitmap = ShareUtil.viewToBitmap(shareView);
                        showShareDialog(bean, true);
                    }
                });
            }

        });

    }

    /**
     * Only a successful result reports the share back to the server; start, error and cancel do
     * nothing.
     */
    UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            reportShared();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    /**
     * The share panel is created once and reused. Its item listener is set again on each call, so
     * it uses the current bean and isBitmap. Items 2, 3, 4 and 6 share to WeChat, WeChat Moments,
     * QQ and Qzone; any item closes the panel.
     */
    private void showShareDialog(final ShareBean bean, final boolean isBitmap) {
        final String title = bean.getTitle();
        final String describe = bean.getDescribe();
        final String shareUrl = bean.getShareUrl();
        final String shareImg = bean.getShareImg();
        if (shareDialog == null) {
            shareDialog = new SharePopup(context);
        }
        shareDialog.showAtLocation(pullRefresh, Gravity.BOTTOM, 0, 0);
        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 2://微信
                        if (isBitmap) {
                            // Bitmap mode sends the rendered shareBitmap; the other mode sends the
                            // shareImg URL.
                            ShareUtil.share(context, SHARE_MEDIA.WEIXIN, shareUrl, title, describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(context, SHARE_MEDIA.WEIXIN, shareUrl, title, describe, shareImg, shareListener);
                        }
                        break;
                    case 3://朋友圈
                        if (isBitmap) {
                            ShareUtil.share(context, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(context, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, describe, shareImg, shareListener);
                        }
                        break;
                    case 4://QQ
                        if (isBitmap) {
                            ShareUtil.share(context, SHARE_MEDIA.QQ, shareUrl, title, describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(context, SHARE_MEDIA.QQ, shareUrl, title, describe, shareImg, shareListener);
                        }
                        break;
                    case 6://qq空间
                        if (isBitmap) {
                            ShareUtil.share(context, SHARE_MEDIA.QZONE, shareUrl, title, describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(context, SHARE_MEDIA.QZONE, shareUrl, title, describe, shareImg, shareListener);
                        }
                        break;
                }
                shareDialog.dismiss();
            }
        });
    }


    /**
     * 分享弹窗
     */
    private SharePopup shareDialog;

    /**
     * Styles the tab strip, sets the city label, and connects search, city selection, the app bar
     * and pull-to-refresh.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        initTabStrip();
        updateCityText();
        home_search_iv.setOnClickListener(this);
        city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the city list with "city"; the pick comes back through the EventBus
                // message that cityEvent handles or through onActivityResult.
                CityListActivity.start(context, "city");
            }
        });
        // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is allowed only
        // then, so scrolling up inside a collapsed bar does not start a refresh.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    pullRefresh.setEnabled(true);
                } else {
                    pullRefresh.setEnabled(false);
                }
            }
        });

        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page for the current city and rebuilds the tabs.
                loadHomeData("", 1, true);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_search_iv:
                startActivity(new Intent(context, SearchMoudleActivity.class));
                break;
        }
    }

    /**
     * Unregisters the EventBus subscription made in onCreateView and resets the static
     * screenScale.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        screenScale = 0;
    }

    /**
     * 初始化滑动tab
     */
    private void initTabStrip() {
        // Colour 0 is fully transparent, so the underline, indicator and dividers are invisible.
        // Only the colour and size of the selected text mark the current tab.
        strip.setUnderlineColor(0);
        strip.setIndicatorColor(0);//指示器颜色
        strip.setIndicatorHeight(5);
        strip.setAllCaps(false);
        strip.setDividerColor(0);
        strip.setTypeface(null, 0);//设置tab的样式
        strip.setTextColor(getResources().getColor(R.color.color_999999));//设置字体颜色
        strip.setSelectedTextColor(getResources().getColor(R.color.color_333333));//设置选中字体颜色
        strip.setSelectedTextBold(true);
        strip.setSelectedTextSize(DensityUtil.dp2px(23.0F));//设置选中字体大小
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow.
        strip.setOverScrollMode(2);
        strip.setBackgroundColor(getResources().getColor(R.color.white));
        strip.setTextSize(DensityUtil.dp2px(15.0F));

        strip.setTabPaddingLeftRight(DensityUtil.dp2px(18.0F));//设置间隔
        strip.setShouldExpand(false);//是否平分标签的屏幕
        // A double tap on the tab bar posts a "doubleClick" EventMessage; this class does not
        // handle that message itself.
        home_pts_rl.setOnTouchListener(new DoubleClickTouchListener(new DoubleClickTouchListener.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                EventBus.getDefault().post(EventMessage.of("doubleClick"));//双击
            }
        }));
    }

    /**
     * Reads pageFragments and tabTitles from the fragment at call time. setupTabs refills both
     * lists before it creates a new adapter, so counts and titles stay in step.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }
}
