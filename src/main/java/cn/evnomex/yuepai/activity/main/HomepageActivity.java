/*
 * Shows one user's profile page. It has a header of profile data and counts, a pager of list
 * fragments under a tab strip, and actions for following, sharing, changing the background and
 * sending a greeting. initView reads the target id and own-page flag from the intent; loadData
 * then fetches the profile into homeBean, and setupPages binds the header and builds the tabs. On
 * the own page, onResume fetches again and rebinds only the header. homeBean stays null until the
 * first response arrives, so click handlers that read it check for null first. A background change
 * runs picker, onActivityResult, compression, uploadBackground, refreshHandler, saveHomeImg and
 * loadHomeInfo, in that order.
 */
package cn.evnomex.yuepai.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.mine.CameraManMyCollectionActivity;
import cn.evnomex.yuepai.activity.mine.MyLikeActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromMineActivity;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NormalHomeBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.fragment.Like_ListFragment;
import cn.evnomex.yuepai.fragment.Pic_ListFragment;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.upload.ImageUploader;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PriceUtils;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.ColorFlipPagerTitleView;
import cn.evnomex.yuepai.widget.JudgeNestedScrollView;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.SharePopup;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomepageActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    HomePagerAdapter pagerAdapter;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_head)
    RoundAngleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.home_page_id_tv)
    TextView home_page_id_tv;
    @BindView(R.id.home_page_attention_tv)
    TextView home_page_attention_tv;
    @BindView(R.id.attention_num_tv)
    TextView attention_num_tv;
    @BindView(R.id.fans_num_tv)
    TextView fans_num_tv;
    @BindView(R.id.like_num_tv)
    TextView like_num_tv;
    @BindView(R.id.vipImage)
    ImageView vipImage;
    @BindView(R.id.authenImage)
    ImageView authenImage;
    @BindView(R.id.tag_tv1)
    TextView tag_tv1;
    @BindView(R.id.tag_tv2)
    TextView tag_tv2;
    @BindView(R.id.tag_tv3)
    TextView tag_tv3;
    @BindView(R.id.yue_pai_iv)
    TextView yue_pai_iv;

    @BindView(R.id.home_page_yue_iv)
    ImageView home_page_yue_iv;
    @BindView(R.id.head_iv_layout)
    QMUILinearLayout head_iv_layout;
    @BindView(R.id.info_ll)
    LinearLayout info_ll;
    @BindView(R.id.image_bg)
    ImageView image_bg;
    @BindView(R.id.image_bg_rl)
    RelativeLayout image_bg_rl;

    /**
     * Toolbar height in pixels; stays 0 until adjustPagerHeight reads it after the first layout
     * pass.
     */
    int toolbarHeight = 0;

    /**
     * Tab labels for the indicator. The indicator counts titles while the pager adapter counts
     * fragments, so both lists must keep the same order and length.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Pages backing the pager. HomePagerAdapter holds this same list object, and setupPages clears
     * and refills it before creating a new adapter.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Profile from the last successful getHomeInfo response; null until one arrives.
     */
    private NormalHomeBean homeBean;
    private SharePopup sharePopup;
    /**
     * Copy of targetId taken at startup, matched against EventMessage.targetId in ivShareEvent.
     */
    private String shareTargetId;
    /**
     * The viewer's follow state toward this profile, as the server's string. updateAttentionButton
     * recognises "1", "0" and "-1", and toggleAttention flips the value locally after each
     * successful request.
     */
    private String collectedState = "";
    /**
     * Greeting templates string from the profile (getImtpl). showGreetSheet splits it into list
     * items, and an empty value keeps the chat icon hidden.
     */
    private String imTemplate = "";
    /**
     * Remote object key of the most recently uploaded background, sent by saveHomeImg as the
     * homeImg parameter.
     */
    String homeImgPath = "";
    private String targetId;
    private boolean isOwnHomepage;
    /**
     * Last rendered long share image, stored here when the capture timer produces it.
     */
    Bitmap longBitmap;
    BottomSheetDialog greetDialog;
    private RecyclerView greetRecycler;
    BaseQuickAdapter<String, BaseViewHolder> greetAdapter;
    private DelayTimer timer;

    /**
     * The Handler is built during construction with no Looper argument, so it binds to the thread
     * creating the activity, the main thread. Messages sent from uploadBackground therefore run
     * saveHomeImg there, whichever thread the upload callback used.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveHomeImg();
        }
    };

    /**
     * Opens the page for targetId. isOwnHomepage travels as the "flag" extra, and both extra keys
     * must match what initView reads back.
     */
    public static void start(Context context, String targetId, boolean isOwnHomepage) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("flag", isOwnHomepage);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        // Only sets the layout; the views are filled later by initView and the profile loaders.
        setContentView(R.layout.activity_home_page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the own page reloads on each resume, so edits made in screens opened from here show
        // on return. Other profiles load once, from initView.
        if (!isOwnHomepage) return;
        loadHomeInfo();
    }

    /**
     * Same request as loadData, but success rebinds only the header and leaves the tab pages as
     * they are. It runs on resume and after a new background is saved.
     */
    private void loadHomeInfo() {
        Map<String, String> params = new HashMap<>();
        // initView turns a missing extra into "" via nullToEmpty, so an empty id here means no
        // target was passed; the page closes instead of sending a request.
        if (!targetId.equals("")) {
            params.put("targetId", targetId);
        } else {
            showToast("身份信息错误");
            finish();
            return;
        }
        httpManager.getHomeInfo(params, new ApiCallbackWrapper<>(new ApiCallback<NormalHomeBean>() {
            @Override
            public void onSuccess(NormalHomeBean bean) {
                // A null body is ignored, leaving the previous homeBean and header in place.
                if (bean != null) {
                    homeBean = bean;
                    bindHeader();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only show the message; the header keeps its previous content.
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }

        }, activity, true));
    }

    /**
     * Fills every header view from homeBean, so homeBean must be non-null. Both loaders call this
     * only after assigning a non-null response.
     */
    private void bindHeader() {
        // An empty background path falls back to the bundled mm drawable.
        if (!homeBean.getHomeImg().equals("")) {
            Glide.with(this).load(homeBean.getHomeImg()).into(image_bg);
        } else {
            Glide.with(this).load(R.drawable.mm).into(image_bg);
        }
        // Sex "1" gets the man icon; every other value, including an empty one, gets the girl
        // icon.
        if (homeBean.getSex().equals("1")) {
            // setBounds is required because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws the drawable at its existing bounds.
            Drawable drawableRight = getResources().getDrawable(R.drawable.man);
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            // Only the right drawable is replaced; the other three are passed back.
            tvName.setCompoundDrawables(tvName.getCompoundDrawables()[0], tvName.getCompoundDrawables()[1], drawableRight, tvName.getCompoundDrawables()[3]);
        } else {
            Drawable drawableRight = getResources().getDrawable(R.drawable.girl);
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            tvName.setCompoundDrawables(tvName.getCompoundDrawables()[0], tvName.getCompoundDrawables()[1], drawableRight, tvName.getCompoundDrawables()[3]);
        }
        tvName.setText(homeBean.getNickName());
        if (homeBean.getIdentity().equals("1")) {
            // 摄影师
            if (Integer.decode(homeBean.getVipLevel()) >= 1) {
                vipImage.setVisibility(View.VISIBLE);
            }
            if (homeBean.getVerify().equals("2")) {
                authenImage.setVisibility(View.VISIBLE);
            }
            tag_tv1.setText("摄影师");
            imTemplate = homeBean.getImtpl();
            // On a photographer profile the chat icon needs both conditions: the viewer's userId
            // is "2" and at least one greeting template exists. Otherwise the icon keeps its space
            // but is invisible.
            if (PaiApplication.userId.equals("2") && !TextUtils.isEmpty(imTemplate)) {
                Glide.with(this).load(R.drawable.icon_home_page_chat).into(home_page_yue_iv);
                home_page_yue_iv.setVisibility(View.VISIBLE);
            } else {
                home_page_yue_iv.setVisibility(View.INVISIBLE);
            }
        } else if (homeBean.getIdentity().equals("2")) {
            // 模特 (约拍按钮)
            tag_tv1.setText("模特");
            // On a model profile the booking icon appears only for a viewer whose userId is "1".
            // For other viewers its visibility is left unchanged.
            if (PaiApplication.userId.equals("1")) {
                Glide.with(this).load(R.drawable.icon_home_page_yuepai).into(home_page_yue_iv);
                home_page_yue_iv.setVisibility(View.VISIBLE);
            }
        } else {
            // 经纪人 (不显示约拍按钮)
            tag_tv1.setText("经纪人");
            home_page_yue_iv.setVisibility(View.INVISIBLE);
        }

        // The id label shows the target id from the intent, not a field from the response.
        home_page_id_tv.setText("id:" + targetId);
        tag_tv2.setText(homeBean.getAge() + "岁");
        tag_tv3.setText(StringUtils.getCityName(homeBean.getCityId()));
        tvName.setText(homeBean.getNickName());
        // This runs after the identity checks. On the own page, the follow button becomes an
        // edit-profile button and the action icon is hidden even if a branch above showed it.
        if (isOwnHomepage) {
            home_page_attention_tv.setText("编辑资料");
            home_page_yue_iv.setVisibility(View.INVISIBLE);
        } else {
            // The server value seeds collectedState so toggleAttention can flip it without another
            // fetch.
            collectedState = homeBean.getCollected();
            updateAttentionButton(homeBean.getCollected());
        }
        // getFollow feeds the following count, getCollect the fans count and getEnjoy the likes
        // count.
        attention_num_tv.setText(homeBean.getFollow());
        fans_num_tv.setText(homeBean.getCollect());
        like_num_tv.setText(homeBean.getEnjoy());

        // Avatar load with a 180 dp corner radius and a loading placeholder. The result goes to a
        // custom target that sets the drawable on iv_head directly.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(180.0F))).placeholder(R.drawable.image_loading);
        Glide.with(activity)
                .load(homeBean.getAvatar())
                .apply(options)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // Glide loads a String path as a Drawable by default, so the raw Object is
                        // cast to Drawable before it is shown.
                        setAvatar((Drawable) resource, transition);
                    }

                    public void setAvatar(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_head.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Maps a follow state to the button's look. "-1" only makes the button visible with its
     * current style; any other value not listed leaves the button untouched.
     */
    private void updateAttentionButton(String collectedState) {
        switch (collectedState) {
            case "1":
                home_page_attention_tv.setVisibility(View.VISIBLE);
                home_page_attention_tv.setBackground(getResources().getDrawable(R.drawable.shape_cccccc_19_05));
                home_page_attention_tv.setText("已关注");
                home_page_attention_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
                break;
            case "0":
                home_page_attention_tv.setVisibility(View.VISIBLE);
                home_page_attention_tv.setBackground(getResources().getDrawable(R.drawable.shape_ffc400_19_05));
                home_page_attention_tv.setText("+关注");
                home_page_attention_tv.setTextColor(getResources().getColor(R.color.color_FFC400));
                break;
            case "-1":
                home_page_attention_tv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBar(this);
        StatusBarUtil.fitStatusBar(this, toolbar);
        com.qmuiteam.qmui.a.m.c(activity);
        // Timer used by shareLongBitmap for its capture delay; onDestroy cancels it.
        timer = new DelayTimer();

        // Paired with the unregister in onDestroy; the subscriber method is ivShareEvent.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // A missing extra becomes "", which loadData then rejects by closing the page.
        targetId = StringUtils.nullToEmpty(getIntent().getStringExtra("targetId"));
        shareTargetId = targetId;
        isOwnHomepage = getIntent().getBooleanExtra("flag", false);
        // Starts the profile request; the header and tabs appear only when it succeeds.
        loadData();

        // Posting to the toolbar defers the height calculation until after layout. Before that,
        // getHeight returns 0 for the toolbar, indicator and info block.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                adjustPagerHeight();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals content height minus viewport height.
                // For example, 3000 px of content in an 1800 px view is at the bottom at scrollY
                // 1200. Only that exact value turns setNeedScroll off.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //已经到达底部
                    scrollView.setNeedScroll(false);
                } else {
                    scrollView.setNeedScroll(true);
                }
            }
        });
    }

    /**
     * Sizes the pager to fill what is left of the screen below the header, so each tab page can
     * use the full remaining height.
     */
    private void adjustPagerHeight() {
        toolbarHeight = toolbar.getHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With a navigation bar the screen height is used, otherwise the display height; both come
        // from DensityUtil.
        if (DensityUtil.hasNavigationBar(activity)) {
            // Example: screen height 1920, toolbar 168, indicator 120, info block 400 and status
            // bar 72 give 1920 - 168 - 120 - 400 - 72 = 1160 px of pager height.
            layoutParams.height = DensityUtil.getScreenHeight() - toolbarHeight - magicIndicator.getHeight() - info_ll.getHeight() - DensityUtil.getStatusBarHeight(activity);
        } else {
            layoutParams.height = DensityUtil.getDisplayHeight() - toolbarHeight - magicIndicator.getHeight() - info_ll.getHeight() - DensityUtil.getStatusBarHeight(activity);
        }
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * First profile load. On success it builds both the header and the tabs through setupPages.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        if (!targetId.equals("")) {
            params.put("targetId", targetId);
        } else {
            showToast("身份信息错误");
            finish();
            return;
        }
        httpManager.getHomeInfo(params, new ApiCallbackWrapper<>(new ApiCallback<NormalHomeBean>() {
            @Override
            public void onSuccess(NormalHomeBean bean) {
                if (bean != null) {
                    homeBean = bean;
                    setupPages();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the tabs are never built, and the page shows only its static layout.
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }

        }, activity, true));
    }

    @SuppressLint("SetTextI18n")
    private void setupPages() {
        bindHeader();
        // Clearing both lists first lets a repeated call rebuild the tabs instead of appending to
        // the old ones.
        titles.clear();
        fragments.clear();
        // A viewer with userId "3" gets a works tab. When viewing someone else's page, an
        // invitations tab backed by list type "5" is added as well.
        if (PaiApplication.userId.equals("3")) {
            String[] tabs = new String[]{"相册", "收藏"};
            String[] tabs2 = isOwnHomepage ? new String[]{"作品"} : new String[]{"作品", "邀约"};
            Collections.addAll(titles, tabs2);
            fragments.add(Pic_ListFragment.newInstance(homeBean.getIdentity(), targetId));
            if (!isOwnHomepage)
                fragments.add(Pic_ListFragment.newInstance("5", targetId));
        } else {
            String[] tabs = new String[]{"作品", "喜欢", "邀约"};
            Collections.addAll(titles, tabs);
            fragments.add(Pic_ListFragment.newInstance(                             // 作品
                    homeBean.getIdentity(),
                    targetId));
            fragments.add(Like_ListFragment.newInstance(                            // 喜欢
                    homeBean.getIdentity(),
                    targetId));
            // The third tab's list type depends on the profile: "5" for identity "2" and "4" for
            // identity "1". Any other identity gets no third fragment, so the last title is
            // removed to keep titles and fragments the same length.
            if (homeBean.getIdentity().equals("2")) {
                fragments.add(Pic_ListFragment.newInstance(
                        "5",
                        targetId));
            } else if (homeBean.getIdentity().equals("1")) {
                fragments.add(Pic_ListFragment.newInstance(
                        "4",
                        targetId));
            } else {
                titles.remove(titles.size() - 1);
            }
        }

        // A fresh adapter on the activity's fragment manager wraps the same fragments list.
        pagerAdapter = new HomePagerAdapter(activity.getSupportFragmentManager(), fragments);
        // There are at most three pages, so keeping two offscreen on each side keeps every tab's
        // fragment alive while switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        setupIndicator();
    }

    /**
     * Builds the tab strip from titles and binds it to the pager, so swipes and tab taps stay in
     * sync.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(HomepageActivity.this, R.color.color_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(HomepageActivity.this, R.color.color_FFC400));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps to its page without the swipe animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20 dp width instead of the title's
                // width, 2 dp thick with 3 dp corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));

                // The start edge accelerates and the end edge decelerates, so the line stretches
                // while it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(HomepageActivity.this, R.color.color_FFC400));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Asks the server for this profile's share data, with "from" set to "home", and opens the
     * share popup with the result. Errors only show a toast.
     */
    private void requestShare() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "home");
        params.put("targetId", targetId);
        httpManager.getShareInfo(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean result) {
                ShareBean shareBean = result;
                showSharePopup(shareBean);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, activity, true));
    }

    /**
     * The popup is created once and reused. The click listener is set again on each call, so it
     * always uses the newest shareBean.
     */
    private void showSharePopup(ShareBean shareBean) {
        if (sharePopup == null) {
            sharePopup = new SharePopup(activity);
        }
        // Anchored to the toolbar's window and shown at the bottom of the screen.
        sharePopup.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    // Position 2 passes shareBean straight to ShareUtil.share. Positions 3, 4 and
                    // 6 first render a long image and then share it to WeChat Moments, QQ and
                    // QZone.
                    case 2:
                        ShareUtil.share(activity, shareBean);
                        break;
                    case 3:
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4:
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QQ);
                        break;
                    case 6:
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QZONE);
                        break;
                }
                // Dismissal happens for every position, including ones with no case above.
                sharePopup.dismiss();
            }
        });
    }

    /**
     * Renders an off-screen long image: a QR code for the share URL plus one item per picture in
     * shareBean's list, each sized to its picture's aspect ratio. Once every picture has loaded,
     * the image is shared to the given platform. The caller has already shown a loading view,
     * which every outcome here hides.
     */
    private void shareLongBitmap(ShareBean shareBean, SHARE_MEDIA platform) {
        //根据布局文件创建一个长截图layout
        View view = LayoutInflater.from(activity).inflate(R.layout.share_long_bitmap, null);
        ScrollView longScrollView = view.findViewById(R.id.long_bitmap_sv);
        LinearLayout longContainerLl = view.findViewById(R.id.long_bitmap_ll);
        ImageView minImage = view.findViewById(R.id.min_bitmap);

        // The QR code encodes getShareUrl, so the image leads back to the shared page.
        Glide.with(activity).load(ShareUtil.createQrCode(activity, shareBean.getShareUrl())).into(minImage);
        final List<ImgBean> list = shareBean.getList();

        longContainerLl.removeAllViews();
        if (list != null && list.size() > 0) {
            // One-element arrays give the anonymous Glide targets shared, mutable counters,
            // because captured locals must be effectively final.
            final int[] loadedCount = {0};
            final boolean[] loadFailed = {false};
            for (int i = 0; i < list.size(); i++) {
                View contentView = LayoutInflater.from(activity).inflate(R.layout.item_long_bitmap, longContainerLl, false);
                final ImageView contentIv = contentView.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int realWidth = Integer.parseInt(list.get(i).getWidth());
                int realHeight = Integer.parseInt((list.get(i).getHeight()));
                // Each image spans the screen width minus a 13 dp margin on both sides.
                int width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13.0F) * 2;
                int height;
                // A zero width or height gives no aspect ratio, so a fixed 386 dp height is used;
                // this also avoids dividing by zero.
                if (realWidth == 0 || realHeight == 0) {
                    height = DensityUtil.dp2px(386.0F);
                } else {
                    // Multiplying before dividing keeps integer precision. Example: a 1080 px
                    // screen at 3x density gives width 1080 - 2 * 39 = 1002, so a picture 800 wide
                    // and 1200 tall gets 1200 * 1002 / 800 = 1503 px.
                    height = realHeight * width / realWidth;
                }
                params.width = width;
                params.height = height;
                contentIv.setLayoutParams(params);

                RequestBuilder<Drawable> builder = Glide.with(activity).load(list.get(i).getImgPath()).apply(new RequestOptions());
                builder.into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        setImage((Drawable) resource, transition);
                    }

                    public void setImage(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        contentIv.setImageDrawable(resource);
                        // The capture waits for every item's image. The 500 ms delay gives the
                        // layout time before the off-screen ScrollView is expanded and drawn into
                        // one bitmap.
                        if (++loadedCount[0] == list.size() && !loadFailed[0]) {
                            // The counter rises only on successful loads, so after any failure it
                            // never reaches the list size and no capture starts. On the last
                            // success, exactly one timer is started.
                            timer.start(500L, new DelayTimer.TimerCallback() {
                                @Override
                                public void onFinish(long tick) {
                                    // The scroll view was inflated with no parent and never shown,
                                    // so ShareUtil.layoutView runs on it before viewToBitmap draws
                                    // it.
                                    ShareUtil.layoutView(longScrollView, activity);
                                    longBitmap = ShareUtil.viewToBitmap(longScrollView);
                                    hideLoading();
                                    // A null bitmap ends the flow quietly, after the loading view
                                    // has already been hidden.
                                    if (longBitmap != null) {
                                        ShareUtil.share(activity, platform, shareBean.getShareUrl(), shareBean.getTitle(), shareBean.getDescribe(), longBitmap, null);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed picture stops the capture and releases the loading view.
                        if (!loadFailed[0]) {
                            loadFailed[0] = true;
                            hideLoading();
                        }
                    }
                });
                // Items are added in list order, so the long image shows the pictures in the
                // server's order.
                longContainerLl.addView(contentView);
            }
        } else {
            // An empty or missing list leaves nothing to render, so the loading view opened by the
            // caller is closed here.
            hideLoading();
            showToast("无作品图片");
        }
    }

    /**
     * One handler for all header taps, dispatched by view id.
     */
    @OnClick({R.id.like_ll, R.id.attention_ll, R.id.fans_ll,
            R.id.home_page_attention_tv, R.id.yue_pai_iv,
            R.id.home_page_yue_iv,
            R.id.iv_head, R.id.iv_share, R.id.iv_back_ll,
            R.id.image_bg_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_ll:
                // 喜欢
                if (homeBean == null) break;
                MyLikeActivity.start(activity, homeBean.getIdentity(), targetId, isOwnHomepage);
                break;
            case R.id.attention_ll:
                // 关注
                CameraManMyCollectionActivity.start(activity, 0, targetId, "", isOwnHomepage);
                break;
            case R.id.fans_ll:
                // 粉丝
                if (homeBean == null) break;
                // A model profile (identity "2") opens the fans list with the profile's modelId;
                // other identities pass an empty id. Mode 1 is used here, against 0 for the
                // following list.
                if (homeBean.getIdentity().equals("2")) {
                    CameraManMyCollectionActivity.start(activity, 1, targetId, homeBean.getModelId(), isOwnHomepage);
                } else {
                    CameraManMyCollectionActivity.start(activity, 1, targetId, "", isOwnHomepage);
                }

                break;
            case R.id.home_page_attention_tv:
                if (isOwnHomepage) {
                    // 编辑资料
                    CompleteFromMineActivity.start(activity);
                } else {
                    toggleAttention();
                }
                break;
            case R.id.yue_pai_iv:
                ModelDetailsActivity.startByTarget(activity, targetId);
                break;
            case R.id.home_page_yue_iv:
                if (homeBean == null) break;
                // The action icon books a model profile and opens the greeting sheet on a
                // photographer profile. Other identities do nothing.
                if (homeBean.getIdentity().equals("2")) {
                    ModelDetailsActivity.startByTarget(activity, targetId);
                } else if (homeBean.getIdentity().equals("1")) {
                    // 发送招呼语
                    showGreetSheet();
                }
                break;
            case R.id.iv_back_ll:
                finish();
                break;
            case R.id.image_bg_rl:
                // Only the owner can change the background; taps on other profiles are ignored.
                if (!isOwnHomepage) return;
                // 上传背景
                new RxPermissions(this).f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.b) {
                                    // Opens a single-image picker with a camera button, 3:4
                                    // cropping and compression. The result returns to
                                    // onActivityResult under request code 188.
                                    PictureSelector.create(HomepageActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_white_style)     // 主题样式
                                            .imageSpanCount(3)                              // 每行显示个数
                                            .enableCrop(true)                               // 是否裁剪
                                            .circleDimmedLayer(false)                 // 是否圆形裁剪
                                            .rotateEnabled(true) // 裁剪是否可旋转图片
                                            .withAspectRatio(3, 4)
                                            .compress(true)
                                            .freeStyleCropEnabled(true)
                                            .selectionMode(1)
                                            .previewImage(true)// 是否可预览图片
                                            .isCamera(true)// 是否显示拍照按钮
                                            .forResult(188);//结果回调onActivityResult code
                                }
                            }
                        });
                break;
            case R.id.iv_head:
                // The avatar viewer opens only when an avatar path exists.
                if (homeBean != null && !TextUtils.isEmpty(homeBean.getAvatar())) {
                    BigImgViewerActivity.startSingle(activity, homeBean.getAvatar(), isOwnHomepage);
                }
                break;
            case R.id.iv_share: {
                // 分享
                new RxPermissions(activity).f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.b) {
                                    // requestShare runs only when the check on the Permission
                                    // result passes; otherwise nothing opens.
                                    requestShare();
                                }
                            }
                        });
                break;
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to the Umeng share SDK, whatever its request code, so
        // share callbacks from the platform apps still arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null || list.isEmpty()) return;
            LocalMedia media = list.get(0);
            String path;
            // The cropped file is preferred; the original path is used when the picker returned no
            // crop.
            if (media.getCutPath() != null) {
                path = media.getCutPath();
            } else {
                path = media.getPath();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Pictures that contain a readable QR code are rejected before any upload starts.
            String qrCodeStr = BitmapUtil.decodeQrCode(bitmap);
            if (!StringUtils.nullToEmpty(qrCodeStr).equals("")) {
                showToast("上传失败，照片内含有二维码");
            } else {
                showLoading("上传中...");
                // Compression runs on the io scheduler, and the result comes back on the main
                // thread, where the upload starts.
                Observable.just(path)
                        .map(new io.reactivex.functions.Function<String, List<File>>() {
                            @Override
                            public List<File> apply(String o) throws Exception {
                                return compressImage(o);
                            }

                            public List<File> compressImage(String picPath) throws Exception {
                                // Luban compresses the picked file; files below the ignoreBy
                                // threshold of 4096 are passed through as they are.
                                return Luban.with(activity)
                                        .ignoreBy(4096)
                                        .load(picPath)
                                        .get();
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                Log.e("onSubscribe", throwable.toString());
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> files) throws Exception {
                                if (files == null || files.size() == 0) return;
                                // Only the first compressed file is uploaded, with index 0, the
                                // only index that updates the background.
                                uploadBackground(0, files.get(0).getPath());
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }
    }

    /**
     * Uploads one file to object storage under a generated key. Success and failure both close the
     * loading view, and only index 0 saves the key as the new background.
     */
    protected void uploadBackground(final int index, String imagePath) {
        final String remoteKey = StringUtils.buildObjectKey(PhotoType.PHOTO.getValue(), PaiApplication.latitude);

        ImageUploader.getInstance().upload(imagePath, remoteKey, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                if (index == 0) {
                    homeImgPath = remoteKey;
                    // The save request is routed through refreshHandler so it runs on the
                    // handler's thread, not inside the upload callback.
                    refreshHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, ServiceException serviceException) {
                hideLoading();
                if (index == 0) {
                    showToast("上传背景照片失败，请重新选择");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends the stored background key to the server, then reloads the header so the new image
     * shows. On failure the server message is shown and the old background stays.
     */
    private void saveHomeImg() {
        Map<String, String> params = new HashMap<>();
        params.put("homeImg", homeImgPath);
        httpManager.updateHomeImg(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean result) {
                loadHomeInfo();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, activity, true));
    }

    private void toggleAttention() {
        // A viewer whose userId equals the profile's identity is refused before any request. A
        // missing homeBean or identity skips this check.
        if (homeBean != null && !TextUtils.isEmpty(homeBean.getIdentity())) {
            if (homeBean.getIdentity().equals(PaiApplication.userId)) {
                showToast("相同身份不能互相关注");
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        // A viewer with userId "2" follows by targetId and one with "1" by the profile's modelId.
        // Any other viewer returns without sending anything.
        if (StringUtils.nullToEmpty(PaiApplication.userId).equals("2")) {
            params.put("targetId", targetId);
        } else {
            if (PaiApplication.userId.equals("1")) {
                params.put("modelId", homeBean.getModelId());
            } else {
                return;
            }
        }
        httpManager.toggleFollow(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean result) {
                // The reply carries no follow state, so the new state is derived locally: "0"
                // becomes "1", and "1" or any other value becomes "0".
                if (collectedState.equals("0")) {
                    collectedState = "1";
                    updateAttentionButton("1");
                } else {
                    collectedState = "0";
                    updateAttentionButton("0");
                }
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, activity, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
        // Cancelling stops a pending long-image capture from running after the page is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Delivered on the main thread; the share icon appears only when the event is for the profile
     * this page shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ivShareEvent(EventMessage event) {
        if (event.targetId.equals(shareTargetId)) {
            findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pager adapter over the activity's fragment list. The list must not change size while this
     * adapter is attached; setupPages changes it only before creating a new adapter.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }

    /**
     * Shows a bottom sheet listing the profile's greeting templates and sends the selected one as
     * a private message to targetId. The dialog is built on the first call.
     */
    private void showGreetSheet() {
        final List<String> greets = new ArrayList<>();
        greets.clear();
        greets.addAll(PriceUtils.splitToList(imTemplate));
        // An existing dialog that is not showing is simply shown again, without rebuilding its
        // list.
        if (greetDialog != null && !greetDialog.isShowing()) {
            greetDialog.show();
        } else {
            greetDialog = new BottomSheetDialog(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.greet_bottom_sheet_view, null);
            greetDialog.setContentView(dialogView);
            greetDialog.setCancelable(true);
            greetDialog.setCanceledOnTouchOutside(true);
            // The sheet container is made transparent so the layout's own background shows. Its
            // peek height is the full screen height, so the sheet opens fully expanded.
            View sheetView = greetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
            sheetView.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior.from(sheetView).setPeekHeight(ScreenUtils.getScreenHeight(activity));
            greetDialog.show();

            greetRecycler = dialogView.findViewById(R.id.greet_rlv);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            greetRecycler.setLayoutManager(manager);
            greetAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_greet_view) {
                @Override
                protected void a(final BaseViewHolder helper, String item) {
                    int index = helper.getLayoutPosition();
                    helper.a(R.id.item_greet_tv, item);
                    if (index == greetSelectedIndex) {
                        helper.a(R.id.item_greet_check_iv, true);
                    } else {
                        helper.b(R.id.item_greet_check_iv, false);
                    }
                }
            };
            greetAdapter.a(new BaseQuickAdapter.d() {
                @Override
                public void a(BaseQuickAdapter adapter, View view, int position) {
                    if (greetSelectedIndex != position) {
                        greetSelectedIndex = position;
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            dialogView.findViewById(R.id.greet_send_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no templates nothing is sent, but the sheet still closes.
                    if (greets.size() > 0) {
                        sendGreetMessage(greets.get(greetSelectedIndex));
                    }
                    greetDialog.dismiss();
                }
            });
            greetRecycler.setAdapter(greetAdapter);
            greetAdapter.a(greets);
        }
    }

    /**
     * Selected greeting row. It defaults to 0, so the first template is sent if the user taps send
     * without choosing, and it keeps its value across dialog showings.
     */
    private int greetSelectedIndex = 0;

    /**
     * Sends the text as a Rong IM text message in a private conversation with targetId; the
     * outcome is reported only by a toast.
     */
    private void sendGreetMessage(String text) {
        TextMessage textMessage = TextMessage.obtain(text);
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                showToast("发送成功");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                showToast("发送失败");
            }
        });
    }
}
