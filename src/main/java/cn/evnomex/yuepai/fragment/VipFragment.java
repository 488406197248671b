package cn.evnomex.yuepai.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.evnomex.yuepai.activity.VipMoreActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.bean.ClassifyBean;
import cn.evnomex.yuepai.bean.InfoListBean;
import cn.evnomex.yuepai.bean.ListBean;
import cn.evnomex.yuepai.bean.MainShowsBean;
import cn.evnomex.yuepai.bean.MainShowsListBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.VipIndexBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.XBanners;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.a.m;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends BaseFragment {

    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    @BindView(R.id.vip_rlv)
    RecyclerView vip_rlv;
    Unbinder unbinder;
    private View rootView;
    private boolean isVip;
    private VipIndexBean vipIndex;
    private BaseQuickAdapter<ClassifyBean, BaseViewHolder> classifyAdapter;
    private RequestOptions requestOptions;
    private MultiTransformation<Bitmap> roundTransform;

    XBanners banner;
    List<String> bannerImages = new ArrayList<>();
    private View headView;
    RoundAngleImageView headImage;
    TextView nameText;
    TextView expiredText;
    TextView openText;
    ImageView locationView;
    String shareFrom = "";
    private List<MainShowsBean> banners = new ArrayList<>();
    private String logo = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.fragment_vip, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);

        if (isVisible) {
            m.a(activity);
            // isVip is recomputed every time the fragment becomes visible. It is true only for a
            // non-empty deviceId other than "0", and it decides whether "more" opens
            // VipMoreActivity or the popup.
            isVip = !TextUtils.isEmpty(PaiApplication.deviceId) && !PaiApplication.deviceId.equals("0");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        m.c(this.activity);

        // initRecycler creates headView, which bindHeadViews then searches, so that order must be
        // kept.
        initRecycler();
        loadVipIndex();
        bindHeadViews();
    }

    private void initRecycler() {
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory but drops transparency.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_loading_main_img)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Applied in order: CenterCrop first, then 8dp rounded corners on all four corners.
        roundTransform = new MultiTransformation<Bitmap>(new CenterCrop(),
                new RoundedCornersTransformation(DensityUtil.dp2px(8),
                        0, RoundedCornersTransformation.CornerType.ALL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        vip_rlv.setLayoutManager(linearLayoutManager);
        headView = LayoutInflater.from(activity).inflate(R.layout.item_vip_index_head, null);
        classifyAdapter = new BaseQuickAdapter<ClassifyBean, BaseViewHolder>(R.layout.item_vip_index) {
            @Override
            protected void convert(BaseViewHolder helper, final ClassifyBean item) {
                helper.setText(R.id.item_title_tv, item.getTitle());
                helper.setText(R.id.item_subtitle_tv, item.getSubtitle());
                // The "more" link appears only when more is exactly "1".
                if (!TextUtils.isEmpty(item.getMore()) && item.getMore().equals("1")) {
                    helper.b(R.id.item_more_tv, true);
                    helper.setOnClickListener(R.id.item_more_rl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isVip){
                                VipMoreActivity.start(mContext, item.getType(), item.getTitle(), item.getSubtitle());
                            }else
                                showPopup(pullRefresh);
                        }
                    });
                } else
                    helper.b(R.id.item_more_tv, false);
                fillItemList((LinearLayout) helper.getView(R.id.list_ll), item.getList());
            }
        };
        classifyAdapter.b(headView);
        vip_rlv.setAdapter(classifyAdapter);
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVipIndex();
            }
        });
    }

    private void loadVipIndex() {
        HashMap<String, String> params = new HashMap<>();
        httpManager.getVipIndex(params, new ApiCallbackWrapper<VipIndexBean>(new ApiCallback<VipIndexBean>() {
            @Override
            public void onSuccess(VipIndexBean result) {
                // Every callback stops the refresh spinner, otherwise a failed or cancelled load
                // would leave it spinning.
                pullRefresh.setRefreshing(false);
                // A null result keeps the previous vipIndex and the content already on screen.
                if (result != null) {
                    vipIndex = result;
                    showVipInfo();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                pullRefresh.setRefreshing(false);
                showToast(msg);
            }

            @Override
            public void onCancel() {
                pullRefresh.setRefreshing(false);
            }
        }, activity, false));
    }

    private void bindHeadViews() {
        headImage = (RoundAngleImageView) headView.findViewById(R.id.vip_head);
        banner = (XBanners) headView.findViewById(R.id.vip_banner);
        nameText = (TextView) headView.findViewById(R.id.vip_name);
        expiredText = (TextView) headView.findViewById(R.id.vip_date);
        openText = (TextView) headView.findViewById(R.id.vip_open);

        // This view lives in the fragment layout, not in the header.
        locationView = (ImageView) rootView.findViewById(R.id.vip_location);
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityListActivity.start(activity, "city");
            }
        });
    }

    private void showVipInfo() {
        Glide.with(activity).load(vipIndex.getAvatar()).into(headImage);
        nameText.setText(vipIndex.getNickName());
        // A non-empty expiry date shows the renewal text, and no date shows the not-yet-opened
        // text. Both open OpenVipActivity.
        if (!isEmpty(vipIndex.getExpired())) {
            expiredText.setText("会员到期时间:" + vipIndex.getExpired());
            openText.setText("点击续费");
        } else {
            expiredText.setText("尚未开通");
            openText.setText("点击开通");
        }
        // The listener is set again on each refresh and replaces the previous one.
        openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenVipActivity.start(activity);
            }
        });
        classifyAdapter.a(vipIndex.getClassify());
    }

    private void fillItemList(LinearLayout container, final List<ListBean> list) {
        // Rows are recycled, so the container may still hold views from an earlier item. Without
        // clearing it, every rebind would append another copy of the list.
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_vip_list_view, container, false);
            ImageView iv1 = (ImageView) view.findViewById(R.id.item_style1_iv);
            ImageView iv2 = (ImageView) view.findViewById(R.id.item_style2_iv);
            ImageView iv3 = (ImageView) view.findViewById(R.id.item_style3_iv);
            ImageView logoIV = (ImageView) view.findViewById(R.id.item_vip_logo);
            RelativeLayout itemRl = (RelativeLayout) view.findViewById(R.id.item_list_rl);
            logo = list.get(i).getLogo();
            // style picks exactly one of the three image views. Any value other than "1", "2" or
            // "3" leaves their visibility as the layout sets it and loads no image.
            switch (list.get(i).getStyle()) {
                case "1":
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);
                    Glide.with(activity).load(list.get(i).getImagePath())
                            .apply(RequestOptions.bitmapTransform(roundTransform))
                            .apply(requestOptions).into(iv1);
                    break;
                case "2":
                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.GONE);
                    Glide.with(activity).load(list.get(i).getImagePath())
                            .apply(RequestOptions.bitmapTransform(roundTransform))
                            .apply(requestOptions).into(iv2);
                    break;
                case "3":
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The style-3 image spans the screen width minus 20dp on each side. If
                    // dp2px(20) is 60, a 1080px screen gives 1080 - 120 = 960. The height is fixed
                    // at 187dp whatever the image ratio.
                    lp.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(20) * 2;
                    lp.height = DensityUtil.dp2px(187);
                    iv3.setLayoutParams(lp);

                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(list.get(i).getImagePath())
                            .apply(RequestOptions.bitmapTransform(roundTransform))
                            .apply(requestOptions).into(iv3);
                    break;
            }

            if (!TextUtils.isEmpty(logo)) {
                logoIV.setVisibility(View.VISIBLE);
                Glide.with(activity).load(logo).into(logoIV);
            } else {
                logoIV.setVisibility(View.GONE);
            }

            // Copied into a final local so the click listener keeps the index of this row.
            final int position = i;
            itemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with needVip "1" always open the popup instead of navigating. Types
                    // other than link, model and home do nothing on click.
                    if (!TextUtils.isEmpty(list.get(position).getNeedVip())
                            && list.get(position).getNeedVip().equals("1")) {
                        showPopup(pullRefresh);
                    } else {
                        switch (list.get(position).getType()) {
                            case "link":
                                String link = list.get(position).getParams().getLink();
                                if (!isEmpty(link))
                                    WebActivity.startWithUrl(activity, link);
                                break;
                            case "model":
                                String id = list.get(position).getParams().getModelId();
                                String type = list.get(position).getParams().getCategory();
                                ModelDetailsActivity.start(activity, id, type);
                                break;
                            case "home":
                                String uuid = list.get(position).getParams().getTargetId();
                                HomepageActivity.start(activity, uuid, false);
                                break;
                        }
                    }
                }
            });
            container.addView(view);
        }
    }

    PopupWindow popupWindow;

    private void showPopup(View view) {
        // Keeps a second popup from stacking on top of one that is already showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The popup only opens when deviceId is "0" or empty, which is the exact inverse of the
        // isVip test in onVisibleChanged. Any other deviceId returns without showing anything.
        if (!(PaiApplication.deviceId.equals("0")
                || PaiApplication.deviceId.equals(""))) {
            return;
        }
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(activity).inflate(R.layout.main_pop_up, null);
        ImageView adImag = (ImageView) contentView.findViewById(R.id.adImag);
        ImageView bgIV = (ImageView) contentView.findViewById(R.id.bg_iv);
        Glide.with(activity).load(R.drawable.icon_main_mohu).into(bgIV);
        ImageView closeIV = (ImageView) contentView.findViewById(R.id.close_icon);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        adImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who must log in are sent to login before they can open VIP.
                if (StringUtils.isNotLogin()) {
                    toLogin();
                } else
                    OpenVipActivity.start(activity);
            }
        });
        //设置window大小
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置touch事件
        popupWindow.setTouchable(true);

        //onkey事件
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back key events that reach the content view are consumed. The close icon is the
                // way out.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        //设置弹窗以外事件触发处理
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("sampleuser", "onTouch : ");
                // Returning false lets every touch continue to the popup as normal.
                return false;
            }
        });

        // view only supplies the window. The full-screen popup is placed at 0,0 with no gravity.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners reload on every resume, independently of the pull-to-refresh index load.
        loadBanners();
    }

    private void loadBanners() {
        HashMap<String, String> params = new HashMap<>();
        // newsId is sent only when a non-empty value is stored.
        String newsId = StringUtils.nullToEmpty(preferences.getString("news_id"));
        if (!newsId.equals(""))
            params.put("newsId", newsId);
        httpManager.getMainShows(params, new ApiCallbackWrapper<MainShowsListBean>(new ApiCallback<MainShowsListBean>() {
            @Override
            public void onSuccess(MainShowsListBean result) {
                // A null or empty response leaves the banner exactly as it was.
                if (result == null || result.getList() == null || result.getList().size() == 0)
                    return;
                for (InfoListBean bean : result.getList()) {
                    // Only entries with position "vip-banner" are used. If several match, the last
                    // one processed decides what is shown.
                    if (bean.getPosition().equals("vip-banner")) {
                        if (bean.getInfo() == null || result.getList().size() < 1) {
                            banner.setVisibility(View.GONE);
                        } else {
                            banner.setVisibility(View.VISIBLE);
                            // Clearing first makes each resume replace the banner list rather than
                            // append to it.
                            banners.clear();
                            banners.addAll(bean.getInfo());
                            setupBanner();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, false));
    }

    @SuppressLint("CheckResult")
    private void setupBanner() {
        // An empty banners list hides the banner instead of showing stale images.
        if (banners.size() > 0) {
            // bannerImages is rebuilt in the same order as banners, so one position indexes both
            // lists in the adapter and the click handler.
            bannerImages.clear();
            for (MainShowsBean item : banners) {
                bannerImages.add(item.getImagePath());
            }
            banner.setBannerData(bannerImages, null);
            banner.loadImage(new XBanners.XBannerAdapter() {
                @Override
                public void loadBanner(XBanners banner, Object model, View view, int position) {
                    //设置高度
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Banner height keeps a 670:250 ratio against the screen width minus 15dp per
                    // side. With a 1080px screen and dp2px(15) = 45: (1080 - 90) * 250 / 670 =
                    // 247500 / 670 = 369 after integer division. Multiplying before dividing
                    // matters, because 250 / 670 alone would truncate to 0.
                    lp.height = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(15) * 2) * 250 / 670;
                    banner.setLayoutParams(lp);

                    Glide.with(activity).load(bannerImages.get(position))
                            .apply(new RequestOptions().placeholder(R.drawable.loading_background))
                            .into((ImageView) view);
                    // setElevation exists only from API 21 (Lollipop).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        view.setElevation(DensityUtil.dp2px(4));
                }
            });
            banner.setOnItemClickListener(new XBanners.OnItemClickListener() {
                @Override
                public void onItemClick(XBanners banner, Object model, View view, int position) {
                    // The link is read before the switch, so every banner needs non-null params,
                    // even types that never use the link.
                    String link = banners.get(position).getParams().getLink();
                    // Types "10" and "12" open the link if it is non-empty, and "11" shares after
                    // the storage permission request. "15" opens recharge for type "member" or
                    // model details for type "model". Other types do nothing.
                    switch (banners.get(position).getTypes()) {
                        case "10":
                        case "12":
                            if (!isEmpty(link))
                                WebActivity.startWithUrl(activity, link);
                            break;
                        case "11":
                            shareFrom = StringUtils.nullToEmpty(banners.get(position).getParams().getFrom());
                            if (!"".equals(shareFrom)) {
                                // shareFrom is stored in the field rather than passed along,
                                // because reportShared reads it later when the share listener
                                // fires.
                                new RxPermissions(activity)
                                        .f(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Permission>() {
                                            @Override
                                            public void accept(Permission permission) throws Exception {
                                                if (permission.b)
                                                    shareVip(shareFrom);
                                            }
                                        });
                            }
                            break;
                        case "15":
                            String type = banners.get(position).getParams().getType();
                            String modelId = banners.get(position).getParams().getModelId();
                            if (type.equals("member"))
                                MyWalletRechargeActivity.start(activity);
                            else if (type.equals("model"))
                                ModelDetailsActivity.start(activity, modelId, "");
                            break;
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a successful share is reported. Errors and cancels are dropped silently.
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
     * First step of a two-step share: the empty "shared" value fetches the share content, then
     * ShareUtil shares it. Only a successful share reaches reportShared through
     * shareListener.onResult.
     */
    private void shareVip(final String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("shared", ""); // :1 为分享回调 :为空时为获取分享内容
        httpManager.share(params, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean result) {
                ShareUtil.share(activity, result, shareListener);
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Second step: reports a completed share for the same shareFrom with "shared" set to "1".
     * Every outcome of this call is ignored.
     */
    private void reportShared() {
        Map<String, String> params = new HashMap<>();
        params.put("from", shareFrom);
        params.put("shared", "1");
        httpManager.share(params, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean result) {

            }

            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onCancel() {
            }
        }, activity, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data reloads the index, whatever the request or result code.
        if (data != null)
            loadVipIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityEvent(EventMessage message) {
        String city = message.data;
        // Only "city" events with a non-empty city reload the index. The city itself is not sent
        // with the request.
        if (message.type.equals("city")) {
            if (!TextUtils.isEmpty(city))
                loadVipIndex();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
