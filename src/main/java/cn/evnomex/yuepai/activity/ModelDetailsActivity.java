/*
 * Shows one model's profile, loaded from the server by model id, target id and category, and lets
 * a signed-in user follow the model, switch a remind flag, open free or paid private chat, request
 * contact details, share the profile as a stitched long image, or report it. Each onResume calls
 * loadDetails, whose success stores the ModelDetailsBean in modelDetails, adopts the response's
 * modelId and targetId, and fills the photo strip and header through bindDetails. Click handlers
 * read that shared modelDetails plus static values on PaiApplication to choose between the login
 * screen, a toast, a direct chat or a balance check. checkBalance prices an action against the
 * loaded amount, and on confirmation orderChat places the order and opens a RongIM conversation.
 * Sharing runs from the toolbar menu through requestShare, showSharePopup and shareLongBitmap.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.activity.mine.NewSignActivity;
import cn.evnomex.yuepai.activity.ui.RealNameGoActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.ClickThrottleListener;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.CoinDialog;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.SharePopup;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;
import cn.evnomex.yuepai.widget.dialog.SignDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initParams sets the layout, initView reads the extras and wires the toolbar icon and the
 * tvModelPat button, and onResume reloads the details every time the page comes back to the front.
 */
public class ModelDetailsActivity extends BaseToolbarActivity {

    @BindView(R.id.tb)
    Toolbar tb;

    @BindView(R.id.tv_model_pat)
    LinearLayout tvModelPat;
    @BindView(R.id.tv_model_advice)
    TextView tvModelAdvice;
    @BindView(R.id.banner_view_model)
    ViewPager bannerViewModel;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.career)
    TextView career;
    @BindView(R.id.shareLinke)
    TextView share;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.weekAndEveryDay)
    TextView weekAndEveryDay;
    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;

    /**
     * Latest response from loadDetails, replaced on every reload; the click handlers, the photo
     * strip adapter and the share flow all read it.
     */
    private ModelDetailsBean modelDetails;
    /**
     * Follow state as "1" or any other value; set by bindDetails from the server and flipped
     * locally after each successful collect request.
     */
    private String collected;

    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ib_right)
    ImageButton ib_right;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int currentPage = 0;
    /**
     * Photo URLs shared with the adapter; bindDetails clears and refills this same list object, so
     * the adapter built over it sees each reload.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Schedules the delayed long-image capture; created in initView and cancelled and cleared in
     * onDestroy.
     */
    private DelayTimer delayTimer;

    /**
     * Share menu, created on first use and reused afterwards.
     */
    private SharePopup sharePopup;
    @BindView(R.id.attention_tv)
    TextView attention_tv;

    /**
     * Last captured long image, handed to ShareUtil.share.
     */
    Bitmap shareBitmap;
    private Bitmap bitmap;

    @BindView(R.id.detail_ll1)
    RelativeLayout detail_ll1;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_city2)
    TextView tv_city2;
    @BindView(R.id.age2)
    TextView age2;
    @BindView(R.id.career2)
    TextView career2;
    @BindView(R.id.order_number2)
    TextView order_number2;

    @BindView(R.id.detail_ll2)
    RelativeLayout detail_ll2;

    /**
     * Share and report sheet, built on the first tap that passes the permission callback and
     * reused after that.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Local mirror of the remind state; set from the bean's remind field and flipped by
     * toggleRemind after each successful request.
     */
    private boolean remindEnabled = false;
    @BindView(R.id.open_remind_iv)
    ImageView open_remind_iv;

    /**
     * Category, model id and target id from the intent, each "" when absent; modelId and targetId
     * are then overwritten by every loaded response.
     */
    private String category;
    private String modelId;
    private String targetId;


    /**
     * Static copy of the current category, written by start and by initView; being static it is
     * shared by all instances, so the most recently created page sets it.
     */
    public static String lastCategory;
    @BindView(R.id.iv_round_image)
    RoundAngleImageView ivRoundImage;
    @BindView(R.id.iv_round_image2)
    RoundAngleImageView ivRoundImage2;

    @OnClick({R.id.ib_left, R.id.open_remind_iv, R.id.attention_tv, R.id.iv_round_image2, R.id.shareLinke, R.id.tv_model_advice, 2131296665})
    public void onViewClicked(View view) {

        // The user id is read from preferences with "" as default; the branches below open the
        // login screen when isEmpty2(userId) is true.
        String userId = (String) SpUtil.get("user_id", "");

        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;

            // Order of checks here: login first, then PaiApplication.userId must be "1", otherwise
            // a toast refuses the request, then the price rules below.
            case R.id.shareLinke:
                if (isEmpty2(userId)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));
                    return;
                }
                if (!PaiApplication.userId.equals("1")) {
                    showToast("只有摄影师可以获取联系方式哦");
                    return;
                }

                // A contact price of "0" places order type "63" straight away, with no dialog and
                // no balance check.
                if (modelDetails.getMpPrice().equals("0")) {
                    orderChat("63");

                } else {
                    // nullToEmpty makes a null publics count as not "0", so null and every value
                    // other than "0" go directly to the balance check. A non-empty deviceId other
                    // than "0" picks the MpVip price, otherwise MpPrice is used.
                    if (!StringUtils.nullToEmpty(modelDetails.getPublics()).equals("0")) {
                        checkBalance(!PaiApplication.deviceId.equals("") && !PaiApplication.deviceId.equals("0") ?
                                modelDetails.getMpVip() : modelDetails.getMpPrice(), "63");
                        return;
                    }
                    // With publics "0", an orderStatus of "1" shows SignDialog instead of
                    // charging; any other status goes to the same balance check.
                    if (modelDetails.getOrderStatus().equals("1")) {
                        SignDialog.show(activity);

                    } else {
                        checkBalance(!PaiApplication.deviceId.equals("") && !PaiApplication.deviceId.equals("0") ?
                                modelDetails.getMpVip() : modelDetails.getMpPrice(), "63");

                    }
                }
                break;
            // Unlike the contact branch, the role check comes before the login check, so a
            // logged-out user whose PaiApplication.userId is not "1" sees the toast rather than
            // the login screen.
            case R.id.tv_model_advice:

                if (!PaiApplication.userId.equals("1")) {
                    showToast("只有摄影师可以聊天哦");
                    return;
                }
                if (isEmpty2(userId)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));
                    return;
                }

                // A chat price of "0" opens the conversation directly; the literal comes first so
                // a null price falls through to the paid branch. Before starting, the current
                // RongIM user's name and avatar from the cached "rong_token" TokenBean are stored
                // under "user_info_key" plus that user id, the same step orderChat performs.
                if ("0".equals(modelDetails.getImPrice())) {
                    TokenBean tokenBean = (TokenBean) dataCache.getAsObject("rong_token");
                    StringUtils.getCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()),
                            new RongUserInfo(RongIM.getInstance().getCurrentUserId(), tokenBean.getNickName(), tokenBean.getAvatar()));
                    RongIM.getInstance().startPrivateChat(activity, modelDetails.getTargetId(), modelDetails.getNickName());
                } else {
                    // The deviceId rule from the contact branch chooses ImVip or ImPrice; order
                    // type "62" makes checkBalance use the chat confirmation wording.
                    if (!PaiApplication.deviceId.equals("") && !PaiApplication.deviceId.equals("0")){
                        checkBalance(modelDetails.getImVip() , "62");
                    }else{
                        checkBalance(modelDetails.getImPrice() , "62");
                    }
                }

                break;
            case R.id.attention_tv:

                if (!PaiApplication.userId.equals("1")) {
                    showToast("只有摄影师可以收藏哦");
                    return;
                }
                if (isEmpty2(userId)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));
                    return;
                }
                // Only modelId is sent, not the wanted state; after success the label, colour and
                // background flip from the local collected value, "1" to "0" or anything else to
                // "1". A failed request leaves the button as it was and shows the server message.
                Map<String, String> map = new HashMap<>();
                map.put("modelId", modelId);
                httpManager.collect(map, new ApiCallbackWrapper<NoDataResponseBean>(new ApiCallback<NoDataResponseBean>() {
                    @Override
                    public void onSuccess(NoDataResponseBean data) {
                        if (collected.equals("1")){
                            attention_tv.setText("关注");
                            collected="0";

                            attention_tv.setTextColor(getResources().getColor(R.color.color_FFC400));
                            attention_tv.setBackground(getResources().getDrawable(R.drawable.shape_ffc400_5_075));
                        }else{
                            attention_tv.setText("已关注");
                            collected="1";

                            attention_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
                            attention_tv.setBackground(getResources().getDrawable(R.drawable.shape_cccccc_5_075));
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, activity, false));

                break;

            case R.id.open_remind_iv:
                toggleRemind();
                break;
            // Tapping the second header's avatar opens HomepageActivity for the model's targetId,
            // passing false as its flag.
            case R.id.iv_round_image2:
               HomepageActivity.start(activity, modelDetails.getTargetId(), false);

                break;
        }
    }

    /**
     * Sends type "remind" with modelId and, only on success, flips remindEnabled and swaps the
     * icon between icon_remind_s for on and icon_remind_n for off. The flip starts from the value
     * set by the bind methods from the server's remind field, so the icon stays in step while
     * requests succeed; a failure only shows a toast.
     */
    private void toggleRemind() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "remind");
        params.put("modelId", modelId);

        httpManager.updateRemind(params, new ApiCallbackWrapper<>(new ApiCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (remindEnabled) {
                    remindEnabled = false;
                    open_remind_iv.setImageResource(R.drawable.icon_remind_n);
                } else {
                    remindEnabled = true;
                    open_remind_iv.setImageResource(R.drawable.icon_remind_s);
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Opens the page by model id and category, also writing category to the static lastCategory
     * before the activity starts; initView writes it again from the extra.
     */
    public static void start(Context context, String modelId, String category) {
        Intent intent = new Intent(context, ModelDetailsActivity.class);
        intent.putExtra("category", category);
        lastCategory = category;
        intent.putExtra("modelId", modelId);
        context.startActivity(intent);
    }

    /**
     * Opens the page by target id only. initView then defaults category and modelId to "", so
     * lastCategory becomes "" and the first loadDetails request carries just targetId.
     */
    public static void startByTarget(Context context, String target) {
        Intent intent = new Intent(context, ModelDetailsActivity.class);
        intent.putExtra("targetId", target);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        // Only sets the content view; all remaining setup happens in initView.
        setContentView(R.layout.activity_model_details);
    }

    @Override
    protected void initView() {
        super.initView();

        delayTimer = new DelayTimer();

        // Missing extras become "", which loadDetails treats as absent and leaves out of its
        // request.
        category = getIntent().getStringExtra("category") != null ? getIntent().getStringExtra("category") : "";
        modelId = StringUtils.nullToEmpty(getIntent().getStringExtra("modelId"));
        targetId = StringUtils.nullToEmpty(getIntent().getStringExtra("targetId"));
        lastCategory = category;

        setToolbarTitle("模特信息");
        // The toolbar's right icon asks for storage write and read permissions through
        // RxPermissions and, from the subscriber, shows a bottom sheet with share and report
        // actions.
        setRightImage(R.drawable.point_delete_icon, new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                new RxPermissions(ModelDetailsActivity.this.activity).f(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.b) {

                            // An existing sheet that is not showing is simply shown again instead
                            // of being rebuilt.
                            if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
                                bottomSheetDialog.show();
                                return;
                            }
                            bottomSheetDialog = new BottomSheetDialog(ModelDetailsActivity.this.activity);
                            View modelPopView = LayoutInflater.from(ModelDetailsActivity.this.activity).inflate(R.layout.model_popup_layout, null);
                            bottomSheetDialog.setContentView(modelPopView);
                            bottomSheetDialog.setCanceledOnTouchOutside(true);
                            // The design library's design_bottom_sheet container is made
                            // transparent so the inflated layout's own background shows, and the
                            // peek height is set to the full screen height so the sheet opens at
                            // full height instead of a partial peek.
                            View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(activity));
                            bottomSheetDialog.show();

                            // The ids do not match the actions: the view with id delete dismisses
                            // the sheet and starts the share flow, and the view with id cancel
                            // opens ReportDynamicActivity for this model's id with "yuepai" as
                            // second argument.
                            View delete = modelPopView.findViewById(R.id.delete);
                            View cancel = modelPopView.findViewById(R.id.cancel);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                    //分享截图
                                    requestShare();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                    //举报
                                    ReportDynamicActivity.start(activity,modelDetails.getModelId(),"yuepai");
                                }
                            });
                        }
                    }
                });
            }
        });

        // The tvModelPat click, wrapped in ClickThrottleListener, runs a chain of checks: login,
        // then PaiApplication.userId "1", then PaiApplication.token "2". A token other than "2"
        // sends the user to RealNameGoActivity with the details and category.
        tvModelPat.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String userId = (String) SpUtil.get("user_id", "");
                if (isEmpty2(userId)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));

                }else {
                    if (!PaiApplication.userId.equals("1")) {
                        showToast("只有摄影师可以约拍哦");
                    } else {

                        if (!PaiApplication.token.equals("2")) {
                            RealNameGoActivity.start(activity, modelDetails, category);
                        } else {
                            // With token "2", the shoot-style screen opens when deviceId is "1" or
                            // the page's category differs from PaiApplication.pageSize; otherwise
                            // a toast asks the user to raise their membership level. Example:
                            // deviceId "0" with category equal to pageSize gives the toast.
                            if (PaiApplication.deviceId.equals("1") || !category.equals(PaiApplication.pageSize)) {
                                Select_shot_styleActivity.start(activity, modelDetails, category);
                            } else {
                                showToast("请提升会员等级");
                            }
                        }
                    }
                }
            }
        }));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the amount, follow, remind and order fields after
        // the user returns from recharge, chat or order screens.
        loadDetails();

    }

    /**
     * Asks the server for share data for this model's targetId, with from "model" and an empty
     * shared value, and passes the result to showSharePopup. Cancelling this request closes the
     * whole activity, while an error only shows a toast.
     */
    private void requestShare() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "model");
        map.put("targetId", StringUtils.nullToEmpty(modelDetails.getTargetId()));
        map.put("shared", "");

        httpManager.getShareInfo(map, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                showSharePopup(data);
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onCancel() {
                finish();
            }
        }, activity, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share library receives the outcome of the app
        // it launched for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The popup is created once and shown at the bottom of the window through tvModelPat. Its item
     * listener is set again on every call, replacing the previous one, so a tap always shares the
     * latest ShareBean.
     */
    private void showSharePopup(ShareBean sb) {
        if (sharePopup == null) {
            sharePopup = new SharePopup(activity);
        }
        sharePopup.showAtLocation(tvModelPat, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int shareType) {
                // Type 2 shares the ShareBean through ShareUtil directly; types 3, 4 and 6 build
                // the long image for WeChat Moments, QQ and Qzone, showing a loading indicator
                // that shareLongBitmap later hides. Any other type only dismisses the popup.
                switch (shareType) {
                    case 2:
                        ShareUtil.share(activity, sb);
                        break;
                    case 3:
                        showLoading("生成图片中");
                        shareLongBitmap(sb, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4:
                        showLoading("生成图片中");
                        shareLongBitmap(sb, SHARE_MEDIA.QQ);
                        break;
                    case 6:
                        showLoading("生成图片中");
                        shareLongBitmap(sb, SHARE_MEDIA.QZONE);
                        break;
                }
                sharePopup.dismiss();
            }
        });
    }

    /**
     * Inflates a detached share layout, fills its small image with a QR code of the share URL,
     * adds one sized ImageView per entry of shareBean's list, and loads each through a
     * SimpleTarget so the code learns when every list image is in place before capturing.
     */
    private void shareLongBitmap(ShareBean shareBean, SHARE_MEDIA shareMedia) {
        View shareSc = LayoutInflater.from(activity).inflate(R.layout.share_long_bitmap, null);
        final ScrollView scrollView = (ScrollView) shareSc.findViewById(R.id.long_bitmap_sv);
        final LinearLayout longBitmapLl = (LinearLayout) shareSc.findViewById(R.id.long_bitmap_ll);
        ImageView minBitmap = (ImageView) shareSc.findViewById(R.id.min_bitmap);
        // The QR code is loaded without being counted; only the list images gate the capture.
        Glide.with(activity).load(ShareUtil.createQrCode(activity, shareBean.getShareUrl())).into(minBitmap);
        final List<ImgBean> imgList = shareBean.getList();
        longBitmapLl.removeAllViews();
        if (imgList != null && imgList.size() > 0) {
            // One-element arrays give the anonymous Glide callbacks a counter and a flag they can
            // change, since captured locals must be effectively final.
            final int[] loadedCount = {0};
            final boolean[] loadFailed = {false};
            for (int i = 0; i < imgList.size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_long_bitmap, longBitmapLl, false);
                final ImageView itemImage = (ImageView) view.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams imagePara = (RelativeLayout.LayoutParams) itemImage.getLayoutParams();
                // Width and height arrive as strings and go through Integer.parseInt, which throws
                // NumberFormatException for null or non-numeric values.
                int width = Integer.parseInt(imgList.get(i).getWidth());
                int height = Integer.parseInt(imgList.get(i).getHeight());
                // Each image spans the screen width minus 13 dp on both sides and keeps its aspect
                // ratio. Example: a 1080 px screen at 3x density gives imgWidth 1080 - 39 * 2 =
                // 1002, and an 800 x 1200 image gets 1200 * 1002 / 800 = 1503 px. Multiplying
                // before dividing keeps integer precision; a zero width or height falls back to
                // 386 dp.
                int imgWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13.0F) * 2;
                int imgHeight = width != 0 && height != 0 ? height * imgWidth / width : DensityUtil.dp2px(386.0F);
                imagePara.width = imgWidth;
                imagePara.height = imgHeight;
                itemImage.setLayoutParams(imagePara);
                Glide.with(activity).load(imgList.get(i).getImgPath())
                        .apply(new RequestOptions())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                itemImage.setImageDrawable(resource);
                                // The capture is started once every image is ready. It then
                                // waits 500 ms before laying out and drawing the scroll view.
                                // With a null or empty list, no capture or share is started.
                                if (++loadedCount[0] == imgList.size() && !loadFailed[0]) {
                                    delayTimer.start(500L, new DelayTimer.TimerCallback() {
                                        @Override
                                        public void onFinish(long time) {
                                            //绘制bitmap
                                            ShareUtil.layoutView(scrollView, activity);
                                            shareBitmap = ShareUtil.viewToBitmap(scrollView);
                                            // The loading indicator is hidden; the share is sent
                                            // only if a bitmap was captured.
                                            hideLoading();
                                            if (shareBitmap != null) {
                                                ShareUtil.share(activity, shareMedia, shareBean.getShareUrl(), shareBean.getTitle(),
                                                        shareBean.getDescribe(),shareBitmap,null);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Only the first failure hides the loading indicator; the flag it
                                // sets also blocks the capture in onResourceReady, so one failed
                                // image ends the share with no message.
                                if (!loadFailed[0]) {
                                    loadFailed[0] = true;
                                    hideLoading();
                                }
                            }
                        });
                // Views are added in list order, so the stitched image follows the server's order
                // even though loads finish in any order.
                longBitmapLl.addView(view);
            }
        } else {
            // The indicator shown by showSharePopup is hidden here as well.
            hideLoading();
        }
    }

    /**
     * Refills imagePaths in place from the pipe-separated imagePath; the pipe is escaped because
     * split takes a regex, so "a.jpg|b.jpg" yields two entries and an empty string yields one
     * empty entry. It then refreshes the photo strip, the schedule text, the follow button and the
     * second header layout.
     */
    private void bindDetails(final ModelDetailsBean mb) {
        imagePaths.clear();
        String[] pathsTemp = mb.getImagePath().split("\\|");
        imagePaths.addAll(Arrays.asList(pathsTemp));

        setupPager(imagePaths, mb);
        // A null or empty schedule leaves weekAndEveryDay with whatever text it already had.
        String everyDays = StringUtils.nullToEmpty(mb.getSchedule());
        if (!"".equals(everyDays)){
            // Each digit becomes a spaced weekday name before commas turn into spaces. The
            // inserted text holds no digits, so later replacements never touch earlier output.
            // Sunday is 7 as SelectDayActivity sends it, or 0: "1,3,7" becomes "   一    三    日".
            everyDays = everyDays.replace("1", "   一").replace("2", "   二").replace("3", "   三")
                    .replace("4", "   四").replace("5", "   五").replace("6", "   六").replace("7", "   日").replace("0", "   日").replaceAll(",", " ");
            weekAndEveryDay.setText(everyDays);
        }
        // collected keeps the server's follow state: "1" gives the grey followed style, any other
        // value the yellow follow style, and the collect click flips between these two.
        collected = mb.getCollected();
        if (collected.equals("1")){
            attention_tv.setText("已关注");
            attention_tv.setTextColor(getResources().getColor(R.color.color_cccccc));
            attention_tv.setBackground(getDrawable(R.drawable.shape_cccccc_5_075));
        }else{
            attention_tv.setText("关注");
            attention_tv.setTextColor(getResources().getColor(R.color.color_FFC400));
            attention_tv.setBackground(getDrawable(R.drawable.shape_ffc400_5_075));
        }
        bindLayoutTwo(mb);

    }

    /**
     * Fills the first header set, ivRoundImage, tv_name, tv_city, age, career and order_number,
     * from the bean, with the same remind and order-count rules as bindLayoutTwo.
     */
    private void bindLayoutOne(final ModelDetailsBean mb) {
        detail_ll1.setVisibility(View.GONE);
        detail_ll2.setVisibility(View.VISIBLE);
        // A remind that is empty or "-1" hides the toggle; "1" shows it switched on and any other
        // value switched off, with remindEnabled set to match so toggleRemind flips from the right
        // state.
        if (!TextUtils.isEmpty(mb.getRemind()) && !mb.getRemind().equals("-1")) {
            open_remind_iv.setVisibility(View.VISIBLE);
            if (mb.getRemind().equals("1")) {
                remindEnabled = true;
                open_remind_iv.setImageResource(R.drawable.icon_remind_s);
            } else {
                remindEnabled = false;
                open_remind_iv.setImageResource(R.drawable.icon_remind_n);
            }
        } else {
            open_remind_iv.setVisibility(View.GONE);
        }

        Glide.with(activity).load(mb.getAvatar()).into(ivRoundImage);
        tv_name.setText(mb.getNickName());
        // Every 省 and 市 character is removed from the city name, so 广东省 becomes 广东 and 广州市 becomes
        // 广州.
        tv_city.setText(StringUtils.getCityName(mb.getCityId()).replace("省", "").replaceAll("市", ""));
        age.setText(mb.getAge() + "岁");
        career.setText(mb.getCareer());
        // The order count is hidden for null, "" or "0" and otherwise shown after the 成单量 label.
        String orderNumber = StringUtils.nullToEmpty(mb.getOrderNum());
        if ("".equals(orderNumber) || "0".equals(orderNumber)) {
            order_number.setVisibility(View.GONE);
        } else {
            order_number.setVisibility(View.VISIBLE);
            order_number.setText("成单量： " + mb.getOrderNum());
        }

    }

    /**
     * Shows detail_ll2 and hides detail_ll1, then fills the second header set; bindDetails calls
     * this one, and its avatar is the one onViewClicked links to the homepage.
     */
    private void bindLayoutTwo(final ModelDetailsBean mb) {
        detail_ll2.setVisibility(View.VISIBLE);
        detail_ll1.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mb.getRemind()) && !mb.getRemind().equals("-1")) {
            open_remind_iv.setVisibility(View.VISIBLE);
            if (mb.getRemind().equals("1")) {
                remindEnabled = true;
                open_remind_iv.setImageResource(R.drawable.icon_remind_s);
            } else {
                remindEnabled = false;
                open_remind_iv.setImageResource(R.drawable.icon_remind_n);
            }
        } else {
            open_remind_iv.setVisibility(View.GONE);
        }


        Glide.with(activity).load(mb.getAvatar()).into(ivRoundImage2);
        tv_name2.setText(mb.getNickName());
        tv_city2.setText(StringUtils.getCityName(mb.getCityId()).replace("省", "").replaceAll("市", ""));
        age2.setText(mb.getAge() + "岁");
        career2.setText(mb.getCareer());
        String orderNumber = StringUtils.nullToEmpty(mb.getOrderNum());
        if ("".equals(orderNumber) || "0".equals(orderNumber)) {
            order_number2.setVisibility(View.GONE);
        } else {
            order_number2.setVisibility(View.VISIBLE);
            order_number2.setText("成单量： " + mb.getOrderNum());
        }
    }


    /**
     * Created on the first setupPager call and kept for the life of the activity; later calls only
     * notify it.
     */
    BaseQuickAdapter<String, BaseViewHolder> imageAdapter;

    /**
     * The first call builds a horizontal RecyclerView with an adapter over imgUrls; later calls
     * only call notifyDataSetChanged. That is enough because bindDetails passes the same
     * imagePaths list each time and refills it in place, and convert reads that captured list.
     * Height, weight and cup come from the modelDetails field, which loadDetails sets before
     * bindDetails runs.
     */
    private void setupPager(final List<String> imgUrls, final ModelDetailsBean mb) {
        //设置适配器
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
            return;
        }
        LinearLayoutManager manageM = new LinearLayoutManager(activity);
        manageM.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.model_layout_item) {
            @Override
            protected void convert(final BaseViewHolder baseViewHolder, String bannerBean) {

                baseViewHolder.a(R.id.cardLayout);
                // Position 0 and the other positions pass different flags for fontLayout and
                // shape_iv; the page label text is position plus one over the list size, so
                // position 0 of 5 images gives "1/5".
                if (baseViewHolder.getLayoutPosition() == 0) {
                    baseViewHolder.b(R.id.fontLayout, true);
                    baseViewHolder.a(R.id.shape_iv, true);
                    baseViewHolder.a(R.id.tv_page, true);

                } else {
                    baseViewHolder.a(R.id.fontLayout, false);
                    baseViewHolder.a(R.id.shape_iv, false);
                    baseViewHolder.a(R.id.tv_page, true);

                }
                baseViewHolder.a(R.id.height, StringUtils.nullToEmpty(modelDetails.getHeight()));
                baseViewHolder.a(R.id.weight, StringUtils.nullToEmpty(modelDetails.getWeight()));
                baseViewHolder.a(R.id.sing, StringUtils.nullToEmpty(modelDetails.getCup()));
                baseViewHolder.a(R.id.tv_page, baseViewHolder.getLayoutPosition() + 1 + "/" + imgUrls.size());
                // The URL is taken from imgUrls by layout position rather than from the bound
                // item, with loading_background as placeholder while it loads.
                Glide.with(mContext).load(imgUrls.get(baseViewHolder.getLayoutPosition()))
                        .apply(new RequestOptions().placeholder(R.drawable.loading_background))
                        .into((ImageView) baseViewHolder.getView(R.id.imageView));

            }
        };
        imageAdapter.a(imgUrls);
        imageAdapter.a(new BaseQuickAdapter.b_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a photo opens BigImgViewerActivity at that position with category, the
                // details bean and the URL list; from Lollipop the intent is built here, earlier
                // versions go through startWithDetails. The ArrayList cast holds because
                // imagePaths is an ArrayList.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(activity, BigImgViewerActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("category", category);
                    intent.putExtra("modelDetailsBean", modelDetails);
                    intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrls);
                    startActivity(intent);
                } else {
                    BigImgViewerActivity.startWithDetails(activity, (ArrayList<String>) imgUrls, category, position, modelDetails);
                }

            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 15 dp of space on its right; the onDraw override only calls
                // super.
                outRect.set(0, 0, DensityUtil.dp2px(15.0F), 0);
            }
        });
        recyclerView.setLayoutManager(manageM);
        recyclerView.setAdapter(imageAdapter);

    }

    /**
     * Sends only the non-empty ids and category. On success the response's modelId and targetId
     * replace the current ones, so a page opened by target id also sends modelId on later reloads,
     * and orderChat and requestShare use the server's targetId. An error shows a toast and closes
     * the page; a cancelled request closes it too.
     */
    private void loadDetails() {

        Map<String, String> parameters = new HashMap<>();
        if (!"".equals(targetId)) {
            parameters.put("targetId", targetId);
        }
        if (!"".equals(modelId)) {
            parameters.put("modelId", modelId);
        }
        if (!"".equals(category)) {
            parameters.put("category", category);
        }
        
        httpManager.getModelDetails(parameters, new ApiCallbackWrapper<>(new ApiCallback<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean data) {
                modelDetails = data;
                modelId = modelDetails.getModelId();
                targetId = modelDetails.getTargetId();
                bindDetails(data);

            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        }, activity, true));
    }

    /**
     * Compares the amount from the last loaded details with the price as doubles; if either string
     * is empty nothing happens at all. Example: amount "30" and price "20" ask for confirmation
     * and then order, while amount "10" offers recharge or the NewSignActivity free route. Order
     * type "62" uses the two-button chat wording, any other type showCost. Non-numeric strings
     * make parseDouble throw NumberFormatException.
     */
    private void checkBalance(final String notEnough, final String orderType) {
        String balance = modelDetails.getAmount();
        if (TextUtils.isEmpty(balance) || TextUtils.isEmpty(notEnough)) {
            return;
        }
        if (Double.parseDouble(balance) >= Double.parseDouble(notEnough)) {
            if (orderType.equals("62")){
                SignDialog.showConfirm(activity, "消耗"+notEnough+"萌币即可开启私聊", "我再想想", "确认消耗", new SignDialog.SignListener() {
                    @Override
                    public void onConfirm() {
                        orderChat(orderType);
                    }
                });
            }else {
                SignDialog.showCost(activity, "需消耗" + notEnough + "萌币", new SignDialog.SignListener() {
                    @Override
                    public void onConfirm() {
                        orderChat(orderType);
                    }
                });
            }

        } else {
            SignDialog.showChoice(activity, "您的萌币不足 (需" + notEnough + "), 请前往", "免费获取", "充值萌币",
                    new SignDialog.SignDialogListener() {
                        @Override
                        public void onRecharge() {
                            MyCoinRechargeActivity.start(activity);
                        }

                        @Override
                        public void onFreeGet() {
                            NewSignActivity.start(activity);
                        }
                    });
        }

    }

    /**
     * Needs a non-empty targetId, otherwise shows a data-error toast and sends nothing. On success
     * the returned imId is the chat partner: a null or empty imId ends silently, otherwise the
     * current RongIM user info is cached as in the free-chat path and a private chat opens under
     * the model's nickname.
     */
    private void orderChat(String orderType) {
        Map<String, String> parameters = new HashMap<>();
        if ("".equals(targetId)) {
            showToast("数据出错，请重试");
            return;
        }
        parameters.put("targetId", targetId);
        parameters.put("orderType", orderType);
        httpManager.placeOrder(parameters, new ApiCallbackWrapper<>(new ApiCallback<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean data) {
                String imId = data.getImId();
                if (imId == null || imId.equals("")) {
                    return;
                }
                TokenBean tokenBean = (TokenBean) dataCache.getAsObject("rong_token");
                StringUtils.getCache().put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()), new RongUserInfo(RongIM.getInstance().getCurrentUserId(), tokenBean.getNickName(), tokenBean.getAvatar()));
                RongIM.getInstance().startPrivateChat(activity, data.getImId(), modelDetails.getNickName());
            }

            @Override
            public void onError(int code, String message) {
                // Code 4001 opens CoinDialog offering a free-coins web page through
                // WebClickActivity or the recharge screen; each choice, including close, dismisses
                // the dialog. Any other code only shows a toast.
                if (code == 4001) {
                    CoinDialog coinDialog = new CoinDialog(ModelDetailsActivity.this.activity, "系统提示\n" + message, "免费获取萌币", "充值萌币");
                    coinDialog.setListener(new CoinDialog.CoinListener() {
                        @Override
                        public void onFreeGet() {
                            WebClickActivity.start(ModelDetailsActivity.this.activity, "https://t.photoapp.example/shareworks", "免费获取");
                            coinDialog.dismiss();
                        }

                        @Override
                        public void onRecharge() {
                            MyCoinRechargeActivity.start(ModelDetailsActivity.this.activity);
                            coinDialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            coinDialog.dismiss();
                        }
                    });
                    coinDialog.show();
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Places the same order request as orderChat but, on success, shows a notice and reloads
     * details however it closes: the dismiss listener, attached after show, runs loadDetails on
     * every dismissal, and both buttons also call loadDetails after dismissing.
     */
    private void orderContact(String orderType) {
        Map<String, String> parameters = new HashMap<>();
        if ("".equals(targetId)) {
            showToast("数据出错，请重试");
            return;
        }

        parameters.put("targetId", targetId);
        parameters.put("orderType", orderType);
        httpManager.placeOrder(parameters, new ApiCallbackWrapper<>(new ApiCallback<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean data) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                        "系统提示\n你已经购买了此模特闪联服务，模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户", "我知道了", "关闭弹窗");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        loadDetails();
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                   loadDetails();

                    }
                });
                confirmDialog.show();
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadDetails();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // Same 4001 handling as in orderChat.
                if (code == 4001) {
                    CoinDialog coinDialog = new CoinDialog(ModelDetailsActivity.this.activity, "系统提示\n" + message, "免费获取萌币", "充值萌币");
                    coinDialog.setListener(new CoinDialog.CoinListener() {
                        @Override
                        public void onFreeGet() {
                            WebClickActivity.start(ModelDetailsActivity.this.activity, "https://t.photoapp.example/shareworks", "免费获取");
                            coinDialog.dismiss();
                        }

                        @Override
                        public void onRecharge() {
                            MyCoinRechargeActivity.start(ModelDetailsActivity.this.activity);
                            coinDialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            coinDialog.dismiss();
                        }
                    });
                    coinDialog.show();
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Builds the price text: with a non-empty deviceId other than "0" it is MpVip alone; otherwise
     * the full price followed by the member price, so MpPrice "50" and MpVip "30" give "50(会员价30
     * )". Confirming places order type "63" through orderChat; cancelling only dismisses.
     */
    private void showContactConfirm() {
        String price = !PaiApplication.deviceId.equals("") && !PaiApplication.deviceId.equals("0")?
                modelDetails.getMpVip() : modelDetails.getMpPrice() + "(会员价" + modelDetails.getMpVip() + " )";
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                "系统提示\n消耗" + price + "萌币可申请获取她的联系方式，模特同意后系统将把" +
                        "对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户。", "确认", "再想想");
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
              orderChat("63");
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer may hold a pending long-image capture started by shareLongBitmap; it is
        // cancelled and cleared when the page is destroyed.
        if (null != delayTimer) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }
}
