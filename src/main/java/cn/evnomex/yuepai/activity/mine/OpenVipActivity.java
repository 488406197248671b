/*
 * Shows the member-upgrade screen. It fetches the user's wallet and membership data, fills the
 * header, and lists VIP levels in a three-column grid; the selected level drives a second list of
 * that level's benefits and sets the vipLevel and amount fields. Tapping open shows a bottom
 * sheet, and choosing WeChat or Alipay creates a pay order from the selected vipLevel and amount,
 * then passes the returned order string to the base class's payment handling. Tapping share passes
 * the storage permissions to c_2, fetches share info and shares a link, an image or a rendered
 * watermark picture; a successful share is reported to the server and stored in SpUtil with
 * today's date. While that record is from today, the levels are shown with the wallet's discount
 * applied, so the discounted amount is what gets paid.
 */
package cn.evnomex.yuepai.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.activity.ui.ChargeSuccessActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ChargeSuccessEvent;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.VipBean;
import cn.evnomex.yuepai.bean.WalletMemberBean;
import cn.evnomex.yuepai.util.DateUtils;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.util.PriceUtils;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.SharePopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tbruyelle.rxpermissions2.b_2;
import com.tbruyelle.rxpermissions2.c_2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开通会员界面
 */
public class OpenVipActivity extends BasePayActivity {
    @BindView(R.id.iv_open_vip_head)
    RoundAngleImageView headIv;
    @BindView(R.id.tv_open_vip_name)
    TextView nameTv;
    @BindView(R.id.tv_open_vip_expired)
    TextView expiredTv;
    @BindView(R.id.tv_open_vip_discount)
    TextView discountTv;

    @BindView(R.id.rlv_open_vip)
    RecyclerView vipLevelRv;
    @BindView(R.id.rlv_open_vip_content)
    RecyclerView contentRv;
    @BindView(R.id.tv_open_vip_share)
    TextView tv_open_vip_share;

    private BottomSheetDialog bottomSheetDialog;
    private SharePopup shareDialog;

    /**
     * Wallet and membership data from loadWalletMember; null until that request succeeds, and read
     * by the header, the discount calculation and the redraw after a share.
     */
    private WalletMemberBean walletMember;
    /**
     * Adapter for the level grid; created in initRecyclerViews and filled by showVipLevels.
     */
    BaseQuickAdapter<VipBean, BaseViewHolder> vipAdapter;

    private String vipLevel;//会员等级ID
    private String amount;//支付金额
    /**
     * Starts at 0, so when the list first binds, the first level is highlighted and its vipLevel,
     * amount and content become the current selection.
     */
    private int selectedPosition = 0;//选中位置
    /**
     * Set to the stored share_access value only when the stored shareTime is today; the value
     * "share" switches the grid to discounted prices and disables the share button.
     */
    private String sharedAccess = "";//分享标记

    /**
     * Picture rendered by createShareImage; showShareDialog sends it instead of the shareImg URL
     * when called with true.
     */
    Bitmap shareBitmap;

    /**
     * Opens this screen from any Context; no extras are passed.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, OpenVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_open_vip);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("开通会员");

        // The adapters must exist before loadWalletMember runs, because its callback fills
        // vipAdapter.
        initRecyclerViews();
        loadWalletMember();
    }


    private void initRecyclerViews() {
        // Levels show three per row; benefits show one per line.
        GridLayoutManager vipManager = new GridLayoutManager(activity, 3);
        vipLevelRv.setLayoutManager(vipManager);
        LinearLayoutManager contentManager = new LinearLayoutManager(activity);
        contentRv.setLayoutManager(contentManager);
        // Benefit lines for the selected level; the level adapter replaces this adapter's data
        // whenever the selection changes.
        final BaseQuickAdapter<String, BaseViewHolder> contentAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_content_view) {

            @Override
            protected void a(BaseViewHolder helper, String s) {
                helper.a(R.id.item_content, s);
            }
        };
        vipAdapter = new BaseQuickAdapter<VipBean, BaseViewHolder>(R.layout.item_open_vip_level) {

            @Override
            protected void a(BaseViewHolder helper, VipBean info) {
                int position = helper.getLayoutPosition();
                helper.a(R.id.item_vip_name_tv, info.getName());
                helper.a(R.id.item_vip_amount_tv, info.getAmount());
                // The item at selectedPosition gets the facd89 outline and publishes its vipLevel,
                // amount and content as the current selection; every other item gets the e6e6e6
                // outline. Because this runs on each bind, a freshly loaded list, for example the
                // discounted one after a share, publishes the selected level's new amount again.
                if (position == selectedPosition) {
                    helper.d(R.id.item_rl, R.drawable.line_open_vip_5_facd89_shape);
                    selectedPosition = position;
                    vipLevel = info.getVipLevel();
                    amount = info.getAmount();
                    contentAdapter.a(PriceUtils.splitToList(info.getContent()));
                } else {
                    helper.d(R.id.item_rl, R.drawable.line_open_vip_5_e6e6e6_shape);
                }
            }
        };
        // Tapping a different level swaps only the backgrounds of the previous and new item views,
        // then updates the selection fields and the benefit list; tapping the level that is
        // already selected does nothing.
        vipAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                VipBean item = (VipBean) baseQuickAdapter.i(position);
                if (selectedPosition != position) {
                    RelativeLayout
                        preRlLayout = (RelativeLayout) baseQuickAdapter.a(vipLevelRv,selectedPosition, R.id.item_rl);
                    RelativeLayout
                        curRlLayout = (RelativeLayout) baseQuickAdapter.a(vipLevelRv,position, R.id.item_rl);

                    assert preRlLayout != null;
                    preRlLayout.setBackgroundResource(R.drawable.line_open_vip_5_e6e6e6_shape);
                    assert curRlLayout != null;
                    curRlLayout.setBackgroundResource(R.drawable.line_open_vip_5_facd89_shape);

                    assert item != null;
                    vipLevel = item.getVipLevel();
                    amount = item.getAmount();
                    selectedPosition = position;
                    contentAdapter.a(PriceUtils.splitToList(item.getContent()));
                }
            }
        });

        vipLevelRv.setAdapter(vipAdapter);
        contentRv.setAdapter(contentAdapter);
    }

    /**
     * Requests wallet data with no parameters; errors and cancel are ignored, so the screen stays
     * empty if the request fails.
     */
    private void loadWalletMember() {
        Map<String, String> map = new HashMap<>();
        httpManager.getWalletMember(map, new ApiCallbackWrapper<WalletMemberBean>(new ApiCallback<WalletMemberBean>() {
            @Override
            public void onSuccess(WalletMemberBean data) {
                if (data != null) {
                    // walletMember must be assigned before showVipLevels, because the discount
                    // calculation reads its discount.
                    walletMember = data;
                    showVipLevels(walletMember.getList());
                    updateHeader();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }


    /**
     * Fills the avatar, nickname, expiry text and share-discount hint from walletMember. When
     * isEmpty2 reports the expiry as empty, 尚未开通 is shown instead. Does nothing while walletMember
     * is null.
     */
    private void updateHeader() {
        if (walletMember != null) {
            Glide.with(activity).load(walletMember.getAvatar()).into(headIv);
            nameTv.setText(walletMember.getNickName());
            if (!isEmpty2(walletMember.getExpired())) {
                expiredTv.setText(walletMember.getExpired());
            } else {
                expiredTv.setText("尚未开通");
            }
            // The discount is shown as stored, in 折 units; for example "8" reads as 8折.
            discountTv.setText("分享应用，立享" + walletMember.getDiscount() + "折优惠");
        }
    }

    @OnClick({R.id.tv_open_vip_share, R.id.tv_open_vip})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_open_vip_share://分享应用
                // The two storage permissions go to c_2. Share info is requested only for an
                // emitted result whose b flag is true; otherwise the tap has no effect.
                new c_2(activity)
                        .f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<b_2>() {
                            @Override
                            public void accept(b_2 permission) throws Exception {
                                if (permission.b) {
                                    requestShareInfo();
                                }
                            }
                        });

                break;
            case R.id.tv_open_vip://开通会员

                // A sheet that was built earlier and is now hidden is shown again with its
                // existing listeners; otherwise a new sheet is inflated and wired.
                if (null != bottomSheetDialog && !bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                } else {
                    bottomSheetDialog = new BottomSheetDialog(activity);
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.payment_popup_layout, null);
                    bottomSheetDialog.setContentView(contentView);
                    bottomSheetDialog.setCanceledOnTouchOutside(true);
                    // The sheet container gets a transparent background. Its peek height is set to
                    // the full screen height, so the sheet opens at its full content height rather
                    // than partly collapsed.
                    View v = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                    v.setBackgroundResource(android.R.color.transparent);
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(v);
                    bottomSheetBehavior.setPeekHeight(ScreenUtils.getScreenHeight(activity));
                    bottomSheetDialog.show();
                    //微信支付
                    contentView.findViewById(R.id.wx_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sheet is dismissed before the order request, for either payment
                            // choice.
                            bottomSheetDialog.dismiss();
                            OpenVipActivity.this.pay(3);
                        }
                    });
                    //支付宝支付
                    contentView.findViewById(R.id.ali_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                            OpenVipActivity.this.pay(5);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 支付
     */
    private void pay(final int payMethod) {
        // Any method other than the two listed below is ignored and no request is made.
        if (payMethod != 3 && payMethod != 5)
            return;
        Map<String, String> map = new HashMap();

        map.put("payMethod", String.valueOf(payMethod));//支付方式：3-微信,5-支付宝
        map.put("payMember", "1");//支付类型：充值会员
        // amount and vipLevel are the current grid selection; after a same-day share, amount is
        // the discounted value produced by calcDiscountedAmount.
        map.put("amount", amount);//充值金额
        map.put("vipLevel", vipLevel);//会员等级

        httpManager.createPayOrder(map, new ApiCallbackWrapper<ResponseBean>(new ApiCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                if (data.success()) {
                    try {
                        // The response payload is re-serialized with Gson and read as JSON to get
                        // orderStr. A missing key or a payload that is not an object throws, and
                        // the catch shows the server message as a toast.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(data.getData()));
                        final String payInfo = jsonObject.getString("orderStr");
                        String payOrder = payInfo;
                        if (5 == payMethod) {//支付宝支付
                            // For Alipay every double-quote character is stripped from the order
                            // string; the WeChat string is passed unchanged.
                            payOrder = payInfo.replaceAll("\"","");
                        }

                        // handlePayResult lives in the base class; its success callback lands in
                        // this activity's onPaySuccess.
                        handlePayResult(payMethod, payOrder, new PayListener() {
                            @Override
                            public void onPaySuccess() {
                                OpenVipActivity.this.onPaySuccess();
                            }
                        });

                    } catch (Exception e) {
                        showToast(data.getMsg());
                    }
                } else {
                    showToast(data.getMsg());
                }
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
     * Posts ChargeSuccessEvent through EventBusUtil, opens the charge-success screen and finishes
     * this one, so back navigation does not return here.
     */
    public void onPaySuccess() {
        EventBusUtil.getInstance().post(new ChargeSuccessEvent());
        ChargeSuccessActivity.ChargeSuccessNavigator.INSTANCE.start(activity);
        finish();
    }


    /**
     * Chooses the prices for the grid: the list as received, or copies with discounted amounts
     * when a share was recorded today. A ParseException from the date check is printed and leaves
     * sharedAccess unchanged.
     */
    private void showVipLevels(List<VipBean> list) {
        String lastSharedDate = (String) SpUtil.get("shareTime", "");
        try {
            if (!TextUtils.isEmpty(lastSharedDate)) {
                if (DateUtils.isToday(lastSharedDate)) {//是同一天
                    sharedAccess = (String) SpUtil.get("share_access", "");
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(sharedAccess) && sharedAccess.equals("share")) {
            tv_open_vip_share.setEnabled(false);
            tv_open_vip_share.setText("已分享");
            //计算并显示折扣价
            List<VipBean> temps = new ArrayList<>();
            temps.clear();
            for( VipBean vb : list){
                temps.add(new VipBean(vb.getVipLevel(),calcDiscountedAmount(vb.getAmount()),vb.getName(), vb.getContent()));
            }
            vipAdapter.a(temps);
        } else {
            vipAdapter.a(list);
        }

    }

    /**
     * Applies the wallet discount, given in tenths (折), and rounds up to a whole unit before
     * formatting. Example: discount "8" and amount "99" give 99 × 0.8 = 79.2, which ceil turns
     * into 80.0, and "80.0" goes to PriceUtils.formatAmount. An empty discount leaves the factor
     * at 1. A non-numeric value throws NumberFormatException from Double.parseDouble.
     */
    private String calcDiscountedAmount(String amount) {
        double discount = 1;
        if(!TextUtils.isEmpty(walletMember.getDiscount())){//折扣
            discount = Double.parseDouble(walletMember.getDiscount())/10;
        }

        double discountedAmount = Double.parseDouble(amount) * discount;

        return PriceUtils.formatAmount( Math.ceil(discountedAmount) + "");
    }

    /**
     * 请求分享信息
     */
    private void requestShareInfo() {
        // Asks for share info with from=member and hands the answer to handleShareTarget;
        // reportShared uses the same endpoint with shared=1 to record a completed share.
        Map<String, String> map = new HashMap<>();
        map.put("from", "member");
        httpManager.getShareInfo(map, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                handleShareTarget(data, "member");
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
     * Checks openUrl, shareUrl, watermark and shareImg in that order and acts on the first one
     * that is not empty. The four outcomes are a web share page, the share popup using shareImg, a
     * rendered watermark picture, or the popup again. When all are empty nothing happens; target
     * is passed only to the web page.
     */
    private void handleShareTarget(ShareBean shareBean, String target) {
        if (!"".equals(shareBean.getOpenUrl())) {//打开链接
            WebActivity.startShare(activity, shareBean, target);
        } else if (!"".equals(shareBean.getShareUrl())) {
            showShareDialog(shareBean, false);
        } else if (!shareBean.getWatermark().equals("")) {//水印
            createShareImage(shareBean);
        } else if (!"".equals(shareBean.getShareImg())) {//分享图片
            showShareDialog(shareBean, false);
        }
    }

    /**
     * 显示分享界面
     */
    private void showShareDialog(final ShareBean bean, final boolean shareBitmap) {
        // The parameter shareBitmap shadows the field of the same name; the field is reached as
        // OpenVipActivity.this.shareBitmap.
        final String title = bean.getTitle();
        final String describe = bean.getDescribe();
        final String shareUrl = bean.getShareUrl();
        final String shareImg = bean.getShareImg();
        // One popup is created and then reused; each call replaces its item listener, so the
        // values from the latest bean are the ones shared.
        if (shareDialog == null) {
            shareDialog = new SharePopup(activity);
        }
        shareDialog.showAtLocation(tv_open_vip_share, Gravity.BOTTOM, 0, 0);
        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // Types 2, 3, 4 and 6 select WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. Any other type
                // shares nothing, and the popup is dismissed in every case.
                switch (type) {
                    case 2:
                        if (shareBitmap) {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN, shareUrl, title, describe, OpenVipActivity.this.shareBitmap, umShareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN, shareUrl, title, describe, shareImg, umShareListener);
                        }


                        break;
                    case 3:
                        if (shareBitmap) {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, describe, OpenVipActivity.this.shareBitmap, umShareListener);

                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, describe, shareImg, umShareListener);
                        }
                        break;
                    case 4:
                        if (shareBitmap) {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, shareUrl, title, describe, OpenVipActivity.this.shareBitmap, umShareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, shareUrl, title, describe, shareImg, umShareListener);
                        }
                        break;
                    case 6:
                        if (shareBitmap) {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, shareUrl, title, describe, OpenVipActivity.this.shareBitmap, umShareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, shareUrl, title, describe, shareImg, umShareListener);
                        }

                        break;
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * 创建分享图
     */
    private void createShareImage(final ShareBean shareBean) {
        // The layout is inflated without a parent and never attached to the window; it is used
        // only through the ShareUtil calls below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_image, null);
        final RelativeLayout shareView = (RelativeLayout) contentView.findViewById(R.id.share_View);
        final LinearLayout textLayout = (LinearLayout) contentView.findViewById(R.id.textLayout);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
        final ImageView bottomView = (ImageView) contentView.findViewById(R.id.bottomView);
        final ImageView gaientView = (ImageView) contentView.findViewById(R.id.gaient);
        // The two images load one inside the other, so the capture runs only after both the
        // watermark (bottomView) and the share image are set. If either load fails, no picture or
        // popup appears.
        Glide.with(activity).load(shareBean.getWatermark()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull final Drawable resource,
                                        @Nullable Transition<? super Drawable> transition) {
                bottomView.setImageDrawable(resource);
                Glide.with(activity).load(shareBean.getShareImg()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull final Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        ShareUtil.layoutView(shareView, OpenVipActivity.this);
                        // The captured bitmap is stored in the field, and the popup is told to
                        // send it rather than the shareImg URL.
                        shareBitmap = ShareUtil.viewToBitmap(shareView);
                        showShareDialog(shareBean, true);
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For these two request codes the result goes to the Tencent SDK with qqListener; every
        // result is also passed to UMShareAPI.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both share listeners handle a completed share the same way: a toast, then reportShared.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            showToast("分享成功");
            reportShared();
        }

        @Override
        public void onError(UiError uiError) {
            showToast("分享错误");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    };

    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
            reportShared();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Records the share with the server using shared=1. Only on success are share_access and
     * today's date stored and the grid redrawn with discounted prices; a failure leaves the prices
     * unchanged.
     */
    private void reportShared() {
        Map<String, String> map = new HashMap<>();
        map.put("from", "member");
        map.put("shared", "1");
        httpManager.getShareInfo(map, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {

            @Override
            public void onSuccess(ShareBean data) {
                SpUtil.put("share_access", "share");
                SpUtil.put("shareTime", DateUtils.getCurrentDate());
                // The grid is redrawn from walletMember's original list, so the discount is
                // applied exactly once.
                showVipLevels(walletMember.getList());
            }

            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onCancel() {

            }
        }, activity, false));
    }

}
