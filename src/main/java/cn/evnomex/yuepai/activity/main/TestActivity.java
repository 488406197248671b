/*
 * Shows a user's home page: a collapsing header with background, avatar, name line and collect
 * button, above tabs of picture and collect lists in a ViewPager. initView reads the target id and
 * owner flag from the intent, then loadHomeAndTabs fetches the home data into homeBean, and
 * setupTabs builds the header, tab titles and fragments from it. The homeBean field is shared by
 * the header, the click handlers and the share flow, and it stays null until the first successful
 * fetch. The owner can pick a new background, which is checked for QR codes, compressed, uploaded,
 * saved through updateHomeImg and then re-fetched. Sharing either hands the share data to
 * ShareUtil or first renders the works into one long bitmap.
 */
package cn.evnomex.yuepai.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromMineActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NormalHomeBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.fragment.CollectListFragment;
import cn.evnomex.yuepai.fragment.Pic_ListFragment;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.upload.ImageUploader;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.AppBarOffsetListener;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends BaseActivity {

    @BindView(R.id.vipImage)
    ImageView vipImage;
    @BindView(R.id.tabLayout)
    SlidingTabLayout sliding_tab;
    @BindView(R.id.fav_btn)
    TextView fav_btn;
    @BindView(R.id.yue_pai_iv)
    TextView yue_pai_iv;
    @BindView(R.id.image_bg)
    ImageView image_bg;
    @BindView(R.id.iv_head)
    RoundAngleImageView iv_head;
    @BindView(R.id.authenImage)
    ImageView authenImage;
    @BindView(R.id.head_iv_layout)
    QMUILinearLayout head_iv_layout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_side)
    TextView tv_side;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both fetch methods need this id; when it is empty they show an error toast and finish the
     * activity.
     */
    private String targetId;
    /**
     * Read from the "flag" extra. When true, the header reloads on every resume, the background
     * can be changed and setupTabs builds a different set of tabs. When false, the
     * change-background button is hidden.
     */
    private boolean isOwner;
    public List<String> extraTitles = new ArrayList<>();
    /**
     * Index-aligned with tabTitles: TabPagerAdapter takes its page count and pages from this list
     * and each page title from tabTitles at the same position, so setupTabs clears and refills
     * both together.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Schedules the delayed long-image capture; onDestroy cancels it and sets it to null.
     */
    private DelayTimer delayHelper;
    private SharePopup sharePopup;
    Bitmap bitmap;
    /**
     * Holds the latest captured long share image and is replaced on each capture.
     */
    Bitmap longBitmap;
    /**
     * Copy of targetId used to match incoming EventMessage ids in ivShareEvent.
     */
    private String shareTargetId;

    @BindView(R.id.collectLayout)
    LinearLayout collectLayout;
    @BindView(R.id.collectImg)
    ImageView  collectImg;
    @BindView(R.id.greetLayout)
    LinearLayout greetLayout;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    /**
     * Mirrors the server's collected flag. It is "" until bindHeader copies the server value, then
     * flips between "0" and "1" after each successful collect call.
     */
    private String collectState = "";
    /**
     * Latest home data from getNormalHome. It is null until a fetch succeeds, which is why the
     * click handlers check it before use.
     */
    private NormalHomeBean homeBean;
    private String extraText;
    @BindView(R.id.changeBgLayout)
    QMUIRoundLinearLayout changeBgLayout;

    /**
     * Created on the first showGreetSheet call and reused while it is not showing.
     */
    BottomSheetDialog greetDialog;

    BaseQuickAdapter<String, BaseViewHolder> greetAdapter;
    private RecyclerView greetRecyclerView;
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_test_user);
    }

    /**
     * Builds the launch intent. The flag arrives as isOwner in initView, and a null targetId is
     * allowed because initView turns a missing extra into an empty string.
     */
    public static void start(Context content, String targetId, boolean flag) {
        Intent intent = new Intent(content, TestActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("flag", flag);
        content.startActivity(intent);
    }

    /**
     * Only the owner's page refreshes on resume; other users' pages are loaded once from initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isOwner) return;
        loadHomeInfo();
    }

    /**
     * Re-fetches the home data and rebinds only the header, leaving the existing tabs and
     * fragments untouched. It runs on resume and after a new background is saved.
     */
    private void loadHomeInfo() {
        Map<String, String> map = new HashMap<>();
        // Relies on initView having set targetId to a non-null string before this runs.
        if (!targetId.equals("")) {
            map.put("targetId", targetId);
        } else {
            showToast("身份信息错误");
            finish();
        }

        httpManager.getNormalHome(map, new ApiCallbackWrapper<NormalHomeBean>(new ApiCallback<NormalHomeBean>() {
            @Override
            public void onSuccess(NormalHomeBean normalHomeBean) {
                // A null body is ignored, so the previous header stays on screen.
                if (normalHomeBean != null) {
                    homeBean = normalHomeBean;
                    bindHeader();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    @Override
    protected void initView() {
        delayHelper = new DelayTimer();
        // Subscribes ivShareEvent. onDestroy unregisters the same instance so EventBus no longer
        // holds the activity.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setColor(this, Color.BLACK, 0.2f);

        //设置toolBar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // nullToEmpty turns a missing extra into a non-null string, so the later equals checks can
        // run on it.
        targetId = StringUtils.nullToEmpty(getIntent().getStringExtra("targetId"));
        // Kept as a separate field for matching share events in ivShareEvent.
        shareTargetId = targetId;
        isOwner = getIntent().getBooleanExtra("flag", false);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Tabs are built only from here; later refreshes go through loadHomeInfo, which does not
        // rebuild them.
        loadHomeAndTabs();

        // Switches the status-bar styling as the header collapses. The expanded and collapsed
        // states each get their own calls, and every in-between offset gets the same dark
        // translucent colour set at start-up.
        appbar.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
                if (state == OffsetState.EXPANDED) {//展开状态
                    com.qmuiteam.qmui.a.m.c(activity);
                } else if (state == OffsetState.COLLAPSED) {//折叠状态
                    com.qmuiteam.qmui.a.m.b(activity);
                    StatusBarUtil.setColor(activity, Color.WHITE);
                } else {//中间状态
                    com.qmuiteam.qmui.a.m.b(activity);
                    StatusBarUtil.setColor(activity, Color.BLACK, 0.2f);
                }
            }
        });

    }


    //加载人物和Tab
    private void loadHomeAndTabs() {
        // Unlike loadHomeInfo, this returns right after finish on an empty id, so no request is
        // sent. On success, setupTabs rebuilds the header and tabs from the fresh homeBean.
        Map<String, String> map = new HashMap<>();
        if (!targetId.equals("")) {
            map.put("targetId", targetId);
        } else {
            showToast("身份信息错误");
            finish();
            return;
        }

        httpManager.getNormalHome(map, new ApiCallbackWrapper<NormalHomeBean>(new ApiCallback<NormalHomeBean>() {
            @Override
            public void onSuccess(NormalHomeBean normalHomeBean) {
                if (normalHomeBean != null) {
                    homeBean = normalHomeBean;
                    setupTabs();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));

    }

    /**
     * Rebuilds the header and pager from homeBean, clearing the title and fragment lists first so
     * repeated calls do not append duplicate tabs. When PaiApplication.userId is "3", the titles
     * come from extraTitle: one album page for the owner, or the album plus a second list for
     * others. Otherwise, for example, an owner whose identity is "1" gets the titles 相册, 邀约 and 收藏
     * with three pages: the album, the "4" list and CollectListFragment.
     */
    @SuppressLint("SetTextI18n")
    private void setupTabs() {
        bindHeader();
        tabTitles.clear();
        extraTitles.clear();
        fragments.clear();
        String[] tabTitle = null;
        String[] extraTitle = null;
        if (PaiApplication.userId.equals("3")) {
            tabTitle = new String[]{"相册", "收藏"};
            extraTitle = new String[]{"相册", "邀约"};
            if (isOwner) extraTitle = new String[]{"相册"};
            Collections.addAll(tabTitles, extraTitle);
            //相册fragment
            fragments.add(Pic_ListFragment.newInstance(homeBean.getIdentity(), targetId));
            if (!isOwner) fragments.add(Pic_ListFragment.newInstance("5", targetId));
        } else {
            // This branch starts with three titles and drops the invite title when no invite
            // fragment is added; the fragment count depends on identity and isOwner.
            tabTitle = new String[]{"相册", "邀约", "收藏"};
            Collections.addAll(tabTitles, tabTitle);
            //相册fragment
            fragments.add(Pic_ListFragment.newInstance(homeBean.getIdentity(), targetId));
            //tab 参与fragment
            if (homeBean.getIdentity().equals("2"))
            {
                fragments.add(Pic_ListFragment.newInstance("5", targetId));
            } else if (homeBean.getIdentity().equals("1")) {
                fragments.add(Pic_ListFragment.newInstance("4", targetId));
            } else {
                tabTitles.remove("邀约");
            }
            //tab 收藏fragment
            if (isOwner) {
                fragments.add(CollectListFragment.newInstance(isOwner, targetId));
            }

        }
        // yue_pai_iv is shown only when yuepai passes the isEmpty2 check and equals "1"; any other
        // value hides it.
        if (!isEmpty2(homeBean.getYuepai()) && homeBean.getYuepai().equals("1")) {
            yue_pai_iv.setVisibility(View.VISIBLE);
        } else {
            yue_pai_iv.setVisibility(View.GONE);
        }

        // A new adapter is created on every call so the pager reads the refreshed lists.
        pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with at
        // most three tabs no fragment is destroyed while swiping.
        vpView.setOffscreenPageLimit(2);
        vpView.setAdapter(pagerAdapter);
        // SlidingTabLayout reads its titles from the pager's adapter, so this runs after
        // setAdapter.
        sliding_tab.setIndicatorWidthEqualTitle(true);
        sliding_tab.setViewPager(vpView);
    }


    //加载分享数据
    private void loadShareData() {
        // Requests the share data for this home page ("from" set to "home") and opens the share
        // popup on success. onClick calls it only after the storage permissions are granted.
        Map<String, String> map = new HashMap<>();
        map.put("from", "home");
        map.put("targetId", targetId);

        httpManager.getShareInfo(map, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean item) {
                showSharePopup(item);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    //显示分享
    private void showSharePopup(ShareBean shareBean) {
        // The popup is created once and reused. Its click listener is replaced on each show so it
        // captures the current shareBean.
        if (sharePopup == null) sharePopup = new SharePopup(activity);
        sharePopup.showAtLocation(sliding_tab, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 2 passes the share data straight to ShareUtil. Positions 3, 4 and 6
                // first render a long image and send it to the matching SHARE_MEDIA target. Any
                // other position only closes the popup.
                switch (position) {
                    case 2:
                        ShareUtil.share(activity, shareBean);
                        break;
                    case 3://朋友圈分享
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4://QQ
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QQ);
                        break;
                    case 6://QQ空间
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QZONE);
                        break;
                }
                // Dismisses the popup right away for every position; long-image generation
                // continues behind the loading view.
                sharePopup.dismiss();
            }
        });
    }

    //生成长图
    private void shareLongBitmap(ShareBean shareBean, SHARE_MEDIA type) {
        // Builds an off-screen long image. The share layout is inflated without a parent, filled
        // with a QR code of the share URL and one sized ImageView per work, and captured through
        // ShareUtil once every picture has loaded.
        final ScrollView scrollView;
        final LinearLayout itemLayout;
        final ImageView minView;
        List<ImgBean> list = shareBean.getList();
        View longBitmapView = LayoutInflater.from(activity).inflate(R.layout.share_long_bitmap, null);

        //初始化二维码View
        scrollView = longBitmapView.findViewById(R.id.long_bitmap_sv);
        itemLayout = longBitmapView.findViewById(R.id.long_bitmap_ll);
        minView = longBitmapView.findViewById(R.id.min_bitmap);
        Glide.with(activity).load(ShareUtil.createQrCode(activity, shareBean.getShareUrl())).into(minView);

        // Empties the container so it holds only the rows added below.
        itemLayout.removeAllViews();
        // With no pictures there is nothing to capture, so this branch closes the loading view
        // opened by the popup handler.
        if (list == null || list.size() <= 0) {
            showToast("无作品图片");
            hideLoading();
        } else {
            // Single-element arrays let the anonymous Glide targets update these values, because
            // captured locals must be effectively final. All rows of this call share them.
            final int[] loadedCount = {0};
            final boolean[] loadFailed = {false};
            for (int i = 0; i < list.size(); i++) {
                View item = LayoutInflater.from(activity).inflate(R.layout.item_long_bitmap, itemLayout, false);
                final ImageView itemImage = item.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Width and height arrive as strings; a value that is not a decimal integer makes
                // parseInt throw a NumberFormatException.
                int w = Integer.parseInt(list.get(i).getWidth());
                int h = Integer.parseInt(list.get(i).getHeight());
                // Each row spans the screen width less 13 dp on both sides. The 386 dp height is
                // kept only when the width or height is 0.
                int iw = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13) * 2;
                int ih = DensityUtil.dp2px(386);
                if (w != 0 && h != 0) {
                    // Keeps the picture's aspect ratio using integer division. For example, a 1080
                    // px screen where 13 dp is 39 px gives iw = 1002, and an 800 x 1200 picture
                    // then gets ih = 1200 * 1002 / 800 = 1503.
                    ih = h * iw / w;
                }
                llp.width = iw;
                llp.height = ih;
                itemImage.setLayoutParams(llp);

                // Loading into a SimpleTarget instead of the ImageView lets each callback count
                // completions for the capture check.
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(list.get(i).getImgPath()).apply(new RequestOptions());
                requestBuilder.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        itemImage.setImageDrawable(resource);

                        // capture the long image once every picture has loaded
                        if (++loadedCount[0] == list.size() && !loadFailed[0]) {
                            // Only the load that brings the success count up to list.size()
                            // schedules the capture, and only if no load has failed. The 500 ms
                            // DelayTimer wait comes before the view is laid out and drawn.
                            delayHelper.start(500, new DelayTimer.TimerCallback() {
                                @Override
                                public void onFinish(long timeLeft) {
                                    // The inflated view has no parent, so it is laid out through
                                    // ShareUtil.layoutView before viewToBitmap draws it.
                                    ShareUtil.layoutView(scrollView, activity);
                                    longBitmap = ShareUtil.viewToBitmap(scrollView);
                                    // Loading is hidden; sharing starts only when a bitmap was
                                    // captured.
                                    hideLoading();
                                    if (longBitmap != null) {
                                        ShareUtil.share(activity, type, shareBean.getShareUrl(), shareBean.getTitle(), shareBean.getDescribe(), longBitmap, null);
                                    }


                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load never increments loadedCount, so for this call the count
                        // can no longer reach list.size().
                        super.onLoadFailed(errorDrawable);
                        // A failed picture stops the capture and releases the loading view.
                        if (!loadFailed[0]) {
                            loadFailed[0] = true;
                            hideLoading();
                        }
                    }
                });
                // Rows are added in the order of shareBean's list, which is the order the works
                // appear in the long image.
                itemLayout.addView(item);

            }
        }
    }


    /**
     * Serves pages from the activity's fragments list and titles from tabTitles. As an inner
     * class, it reads the current contents of those fields on every call.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by page position, so tabTitles needs at least as many entries as fragments.
            return tabTitles.get(position);
        }
    }

    TabPagerAdapter pagerAdapter;

    /**
     * Dispatches the header buttons. Handlers that read homeBean check it for null, since it is
     * set only after the first fetch returns.
     */
    @OnClick({R.id.changeBgLayout, R.id.collectLayout, R.id.greetLayout, R.id.image_bg, R.id.iv_back, R.id.iv_head, R.id.iv_share, R.id.yue_pai_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_bg:
                // Only the owner may change the background. The picker result comes back to
                // onActivityResult under request code 188.
                if (!isOwner) return;
                new RxPermissions(this)
                        .f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // The gallery opens only for an emitted Permission whose granted
                                // flag is true. It picks a single image cropped at a 3:4 ratio,
                                // with the camera offered as a source.
                                if (permission.granted) {
                                    PictureSelector.create(TestActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_white_style)
                                            .imageSpanCount(3)
                                            .enableCrop(true)
                                            .circleDimmedLayer(false)
                                            .rotateEnabled(true)
                                            .withAspectRatio(3, 4)
                                            .compress(true)
                                            .freeStyleCropEnabled(true)
                                            .selectionMode(PictureConfig.SINGLE)
                                            .previewImage(true)
                                            .isCamera(true)
                                            .forResult(188);
                                }

                            }
                        });

                break;


            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                // Opens the avatar viewer only once the home data holds a non-empty avatar URL,
                // and passes isOwner along to it.
                if (homeBean != null && !TextUtils.isEmpty(homeBean.getAvatar())) {
                    BigImgViewerActivity.startSingle(activity, homeBean.getAvatar(), isOwner);
                }
                break;
            case R.id.iv_share:
                new RxPermissions(activity)
                        .f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // loadShareData runs only for a granted Permission; a denial
                                // leaves the page unchanged and shows no message.
                                if (permission.granted) {
                                    loadShareData();
                                }
                            }
                        });

                break;

            case R.id.yue_pai_iv://模特详情
                // Opens the model details for this page's targetId.
                ModelDetailsActivity.startByTarget(activity, targetId);
                break;
            case R.id.changeBgLayout://编辑页面
                CompleteFromMineActivity.start(activity);
                break;
            case R.id.collectLayout:
                // Refuses to collect when the shown identity equals PaiApplication.userId, before
                // any request is built.
                if (homeBean != null && !TextUtils.isEmpty(homeBean.getIdentity()) && homeBean.getIdentity().equals(PaiApplication.userId)) {
                    showToast("相同身份不能互相收藏");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The request key depends on the current user: userId "2" sends this page's
                // targetId, userId "1" sends homeBean's modelId, and any other user returns
                // without a request.
                if (StringUtils.nullToEmpty(PaiApplication.userId).equals("2")) {
                    map.put("targetId", targetId);
                } else if (PaiApplication.userId.equals("1") && homeBean != null) {
                    map.put("modelId", homeBean.getModelId());
                } else {
                    return;
                }

                httpManager.collect(map, new ApiCallbackWrapper<NoDataResponseBean>(new ApiCallback<NoDataResponseBean>() {
                    @Override
                    public void onSuccess(NoDataResponseBean item) {
                        // The reply carries no new state, so the local flag is flipped instead.
                        // "0" becomes "1", and anything else, including the initial "", becomes
                        // "0"; the button is then redrawn to match.
                        if (collectState.equals("0")) {
                            collectState = "1";
                            updateCollectState("1");
                        } else {
                            collectState = "0";
                            updateCollectState("0");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, activity, false));
                break;

            case R.id.greetLayout://问候
                showGreetSheet();
                break;
        }
    }

    /**
     * Forwards every result to UMShareAPI first so the share library receives its own callbacks.
     * Only a successful background pick with request code 188 is handled here.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty or missing selection ends here without opening the loading view.
            if (selectList == null || selectList.isEmpty()) return;
            LocalMedia media = selectList.get(0);

            String uploadFilePath;

            // Prefers the cropped file and falls back to the original path when no crop was made.
            if (media.getCutPath() != null)
                uploadFilePath = media.getCutPath();
            else
                uploadFilePath = media.getPath();
            // reject pictures that contain a QR code
            if (!StringUtils.nullToEmpty(BitmapUtil.decodeQrCode(BitmapFactory.decodeFile(uploadFilePath))).equals("")) {
                showToast("上传失败，照片内含有二维码");
                return;
            } else {
                // The loading view opens only after the QR check passes. The upload callbacks or
                // the compression error handler close it.
                showLoading("上传中...");
            }
            //压缩
            Observable.just(uploadFilePath)
                    .map(new io.reactivex.functions.Function<String, List<File>>() {
                        @Override
                        public List<File> apply(String filePath) throws Exception {
                            return compressImage(filePath);
                        }

                        // Luban compresses the file and returns the output files. ignoreBy(4096)
                        // sets the size in KB below which a file is left as it is.
                        private List<File> compressImage(String filePath) throws Exception {
                            List<File> results = Luban.with(activity)
                                    .ignoreBy(4096)
                                    .load(filePath)
                                    .get();
                            return results;
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                        // Runs on the main thread because observeOn comes before it in the chain,
                        // so hideLoading can touch the UI.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            hideLoading();
                            Log.e("onSubscribe", throwable.toString());
                        }
                    })
                    .subscribe(
                            new io.reactivex.functions.Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> fileList) throws Exception {
                                    // With no compressed file there is nothing to upload.
                                    if (fileList == null || fileList.size() == 0) {
                                        return;
                                    }
                                    // Only the first compressed file is uploaded, with index 0,
                                    // the index that uploadBackground treats as the background.
                                    uploadBackground(0, fileList.get(0).getPath());
                                }
                            },
                            new io.reactivex.functions.Consumer<Throwable>() {
                                // An error consumer is still passed, because RxJava 2 otherwise
                                // sends an unhandled error to its global error handler.
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // The error is already handled in doOnError.
                                }
                            });

        }

    }

    /**
     * OSS object key of the last uploaded background. It is set before the handler message so that
     * updateHomeImage sends it.
     */
    String uploadedHomeImg="";
    /**
     * Uploads one file to OSS under a key built from the photo type and PaiApplication.latitude.
     * Only index 0 records the key and triggers the save; other indexes only close the loading
     * view or show nothing.
     */
    protected void uploadBackground(final int index, String path){
        final String fileName = StringUtils.buildObjectKey(PhotoType.PHOTO.getValue(), PaiApplication.latitude);
        ImageUploader.getInstance().upload(path, fileName, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                if (index == 0)
                {
                    uploadedHomeImg = fileName;
                    // Posting to the handler makes updateHomeImage run on the handler's looper
                    // rather than inside the upload callback.
                    handler.sendEmptyMessage(0);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, ServiceException serviceException) {
                hideLoading();
                if (index == 0)showToast("上传背景照片失败，请重新选择");
            }
        });
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateHomeImage();
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Saves the uploaded key as the home image, then reloads the home data so bindHeader loads the
     * new background.
     */
    private void updateHomeImage(){
        Map<String,String> map = new HashMap<>();
        map.put("homeImg",uploadedHomeImg);
        httpManager.updateHomeImg(map, new ApiCallbackWrapper<NoDataResponseBean>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean item) {
                loadHomeInfo();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Maps the collected flag to the button. "1" shows the star_h icon and 已收藏, "0" shows star_n
     * and 收藏ta, and "-1" hides the button and gives contentLayout full width and a 295 dp height.
     * Any other value changes nothing.
     */
    private void updateCollectState(String state) {
        switch (state) {
            case "1": {
                collectLayout.setBackground(getResources().getDrawable(R.drawable.button_border_n));
                fav_btn.setTextColor(getResources().getColor(R.color.white));
                collectImg.setImageDrawable(getResources().getDrawable(R.drawable.star_h));
                fav_btn.setText("已收藏");
            }
            break;
            case "0": {
                collectLayout.setBackground(getResources().getDrawable(R.drawable.button_border_h));
                fav_btn.setText("收藏ta");
                fav_btn.setTextColor(getResources().getColor(R.color.color_FFC004));
                collectImg.setImageDrawable(getResources().getDrawable(R.drawable.star_n));
            }
            break;
            case "-1": {//没有收藏功能
                collectLayout.setVisibility(View.GONE);
                // contentLayout sits inside a CollapsingToolbarLayout, so its params are cast to
                // that type and edited in place.
                CollapsingToolbarLayout.LayoutParams rp = (CollapsingToolbarLayout.LayoutParams) contentLayout.getLayoutParams();
                rp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rp.height = DensityUtil.dp2px(295);
            }
            break;
        }
    }


    /**
     * Unregisters from EventBus and calls cancel on the timer that schedules the long-image
     * capture, then drops it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (delayHelper != null) {
            delayHelper.cancel();
            delayHelper = null;
        }
    }

    /**
     * Requires homeBean to be set. An empty homeImg skips the load, so the current background
     * stays.
     */
    private void bindHeader() {
        if (!homeBean.getHomeImg().equals("")) {
            Glide.with(this).load(homeBean.getHomeImg()).into(image_bg);
        }
        Drawable drawable;
        // Sex "1" selects the man drawable and any other value the girl drawable.
        // setCompoundDrawables needs explicit bounds, so they are set from the intrinsic size, and
        // only the right-hand drawable is replaced.
        if (homeBean.getSex().equals("1")) {
            drawable = getResources().getDrawable(R.drawable.man);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvName.setCompoundDrawables(tvName.getCompoundDrawables()[0], tvName.getCompoundDrawables()[1], drawable, tvName.getCompoundDrawables()[3]);
        } else {
            drawable = getResources().getDrawable(R.drawable.girl);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvName.setCompoundDrawables(tvName.getCompoundDrawables()[0], tvName.getCompoundDrawables()[1], drawable, tvName.getCompoundDrawables()[3]);
        }
        tvName.setText(homeBean.getNickName());
        if (homeBean.getIdentity().equals("1")) {
            // Integer.decode also accepts hex and octal forms, so "0x1" gives 1 and "010" gives 8.
            // A value of 1 or more shows the VIP icon.
            if (Integer.decode(homeBean.getVipLevel()) >= 1) {
                vipImage.setVisibility(View.VISIBLE);
            }
            // A verify value of "2" shows the authentication icon.
            if (homeBean.getVerify().equals("2")) {
                authenImage.setVisibility(View.VISIBLE);
            }
        } else if (homeBean.getIdentity().equals("2")) {

        }

        // The career is appended only when the current user's userId is "2".
        String careerText = PaiApplication.userId.equals("2") ? " · "+homeBean.getCareer():"";
        // Strips any 岁 from the age before appending it, so "23岁" and "23" both give "23岁 · "
        // followed by the city name and the optional career.
        tv_side.setText(homeBean.getAge().replace("岁","") + "岁 · "+StringUtils.getCityName(homeBean.getCityId())+careerText);
        // For example, follow 12 and collect 30 give "想约  12  |  粉丝  30".
        tv_other.setText(new StringBuilder().append("想约  ").append(homeBean.getFollow()).append("  |  粉丝  ").append(homeBean.getCollect()));
        tvName.setText(homeBean.getNickName());

        // This line only hides the button for non-owners and never shows it.
        if (!isOwner) changeBgLayout.setVisibility(View.GONE);
        // A corner radius of dp2px(180) rounds the avatar image, which is set on iv_head once
        // loaded.
        RequestOptions bitmapTransform = RequestOptions
                .bitmapTransform(new RoundedCorners(DensityUtil.dp2px(180))).placeholder(R.drawable.image_loading);
        Glide.with(activity).load(homeBean.getAvatar()).apply(bitmapTransform).into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_head.setImageDrawable(resource);
                    }
                });

        //设置头像背景
        head_iv_layout.setRadiusAndShadow(180, 18, 0.4F);

        // Syncs collectState with the server value so the next collect click toggles from it.
        collectState = homeBean.getCollected();
        updateCollectState(homeBean.getCollected());
    }


    /**
     * Runs on the main thread. It shows the share button when the event's targetId equals
     * shareTargetId and ignores events for any other id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ivShareEvent(EventMessage eventMessage) {
        if (eventMessage.targetId.equals(shareTargetId)) {
            findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position of the chosen greeting. As a field, it keeps its value across sheet openings and
     * starts at the first row.
     */
    private int selectedGreetIndex = 0;//选中的Index
    /**
     *  问候列表Sheet
     */
    private void showGreetSheet()
    {
        // The list is rebuilt on every call but is used only when a new dialog is created.
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("在吗，大师有时间可以约拍");
        list.add("在吗，大师有时间可以约拍");
        list.add("在吗，大师有时间可以约拍");
        list.add("在吗，大师有时间可以约拍");
        list.add("在吗，大师有时间可以约拍");
        list.add("在吗，大师有时间可以约拍");
        list.add("在吗，大师有时间可以约拍");
        list.add("在吗，大师有时间可以约拍");

        // A dialog that exists but is hidden is shown again with its old adapter and selection. If
        // it is showing at this moment, a new dialog replaces the reference.
        if (greetDialog != null && !greetDialog.isShowing())
        {
            greetDialog.show();
            return;
        }

        greetDialog = new BottomSheetDialog(activity);
        View greetSheetView = LayoutInflater.from(activity).inflate(R.layout.greet_bottom_sheet_view, null);
        greetDialog.setContentView(greetSheetView);
        greetDialog.setCancelable(true);
        greetDialog.setCanceledOnTouchOutside(true);

        // design_bottom_sheet is the sheet container inside BottomSheetDialog. Clearing its
        // background lets the inflated layout's own background show, and a peek height equal to
        // the screen height opens the sheet at its full content height.
        View bottomSheet = greetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtils.getScreenHeight(activity));


        greetDialog.show();

        greetRecyclerView = greetSheetView.findViewById(R.id.greet_rlv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        greetRecyclerView.setLayoutManager(layoutManager);

        greetAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_greet_view) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each row compares its layout position with selectedGreetIndex, so the selection
                // is re-evaluated on every bind.
                int index = helper.getLayoutPosition();
                helper.a(R.id.item_greet_tv, item);
                if (index == selectedGreetIndex)
                {
                    helper.a(R.id.item_greet_check_iv, true);
                }else {
                    helper.b(R.id.item_greet_check_iv, false);
                }
            }
        };

        greetAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Records the tapped position and rebinds every row with notifyDataSetChanged, so
                // the previously selected row is redrawn too.
                if (selectedGreetIndex != position)
                {
                    selectedGreetIndex = position;
                }
                adapter.notifyDataSetChanged();
            }
        });

        greetSheetView.findViewById(R.id.greet_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("" + selectedGreetIndex);
            }
        });

        greetRecyclerView.setAdapter(greetAdapter);

        greetAdapter.a(list);
    }
}
