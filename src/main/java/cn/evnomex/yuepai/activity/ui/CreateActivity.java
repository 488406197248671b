/*
 * Shows a creation menu where the user either starts a picture post or sends an invitation. The
 * invitation path is gated on values in PaiApplication and on a config that loadDiscoverConfig
 * stores in discoverBean and limitNum. A yaopaiLayout click runs a chain of checks in onClick,
 * then checkInvitePermission opens SendInviteActivity, shows the recharge dialogs, or shows a
 * popup offering recharge or sharing. Sharing fetches a ShareBean, picks a mode in openShare, may
 * compose a watermarked bitmap, lets the user pick a platform, and after a successful share
 * reports it and reloads the config.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.DiscoverNormalBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.SharePopup;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.a.m;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class CreateActivity extends BaseActivity {
    @BindView(R.id.closeBtn)
    LinearLayout closeBtn;
    @BindView(R.id.yaoPaiTv)
    TextView yaoPaiTv;
    @BindView(R.id.artstTv)
    TextView artstTv;
    @BindView(R.id.productLayout)
    LinearLayout productLayout;
    @BindView(R.id.yaopaiLayout)
    LinearLayout yaopaiLayout;
    /**
     * Stays null until the first successful config response; while it is null, onClick reloads
     * instead of proceeding for userId "1" or "2".
     */
    DiscoverNormalBean discoverBean;
    /**
     * Message that showRechargeDialog displays; the local variable of the same name inside onClick
     * does not change this field.
     */
    String limitMessage = "您每天只能发一次邀约，请大师明天再来";
    /**
     * Parsed from discoverBean.getLimitNum() by parseLimitNum and stays 0 until a config has been
     * parsed.
     */
    int limitNum = 0;
    /**
     * Kept as a field because its own button listeners, created before the popup, need it in order
     * to dismiss it.
     */
    PopupWindow invitePopup;
    private SharePopup sharePopup;
    /**
     * Composite image built by shareWatermarkImage and sent by shareToPlatform when hasWateMarket
     * is true.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-up entry animation, paired with the slide-down exit set in finish().
        overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out);
        m.c(activity);
        // Fetched at creation so the limit is usually known before the user taps the invite entry.
        loadDiscoverConfig();
    }

    /**
     * Requests the invite config with no parameters; errors only show a toast. Called again from
     * onClick when the config is missing and from reportShared after a share.
     */
    private void loadDiscoverConfig() {
        HashMap<String, String> params = new HashMap<>();
        httpManager.getDiscoverNormal(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverNormalBean>() {
            @Override
            public void onSuccess(DiscoverNormalBean responseBody) {
                // A null body is ignored, so any earlier discoverBean and limitNum are kept.
                if(responseBody!=null){
                    discoverBean = responseBody;
                    parseLimitNum();
                }

            }

            @Override
            public void onError(int err, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onCancel() {


            }
        }, activity, true));
    }

    /**
     * Parses the limit into limitNum.
     */
    private void parseLimitNum() {
        // Integer.decode accepts signed decimal, hex and octal forms, so "3" gives 3 and "0x10"
        // gives 16. A null or empty value maps to 0, and text that is not a number throws
        // NumberFormatException.
        if (!"".equals(StringUtils.nullToEmpty(discoverBean.getLimitNum()))) {
            limitNum = Integer.decode(StringUtils.nullToEmpty(discoverBean.getLimitNum()));
        } else {
            limitNum = 0;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set right after super.finish() so it replaces the default closing
        // animation.
        overridePendingTransition(android.R.anim.fade_in, R.anim.push_down_out);
    }

    @Override
    protected void initParams() {
        // Only inflates the layout; the views bound into the fields used by initView come from
        // this layout.
        setContentView(R.layout.activity_create);
    }

    @Override
    protected void initView() {
        m.a(activity);
        m.b(activity);
        yaoPaiTv.setText("邀请你想约拍类型~      ");
        // The hint text depends only on whether userId is "1".
        if (PaiApplication.userId.equals("1")) {
            artstTv.setText("让模特小姐姐更加了解你~");
        } else {
            artstTv.setText("让摄影师更加了解你~     ");
        }
    }

    @OnClick({R.id.closeBtn, R.id.productLayout, R.id.yaopaiLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.productLayout:
                // Picture creation opens with an empty argument, and this menu closes.
                CreatePicActivity.start(activity, "");
                finish();
                break;
            case R.id.yaopaiLayout:
                // Checks run in order, and each failing one stops the click: userId "3" is
                // refused, userId "2" needs token "2", and the config must be loaded before the
                // later checks read discoverBean.
                if (PaiApplication.userId.equals("3")) {
                    showToast("经纪人不支持发布邀约");
                    return;
                }

                if (PaiApplication.userId.equals("2") && !PaiApplication.token.equals("2")) {
                    showToast("请先入住模特后，再发布邀约");
                    return;
                }
                // With no config yet, the tap only starts another load, so the user must tap again
                // once it arrives. Other userIds skip this check because their branch below never
                // reads discoverBean.
                if (discoverBean == null && (PaiApplication.userId.equals("1") || PaiApplication.userId.equals("2"))) {
                    loadDiscoverConfig();
                    return;
                }
                // For userId "2" discoverBean is non-null here, because the previous check would
                // otherwise have returned.
                if (PaiApplication.userId.equals("2") && (discoverBean.getCategory() == null || discoverBean.getCategory().size() == 0)) {
                    showToast("请开通约拍服务后，再发布邀约");
                    return;
                }


                // For userId "1", an empty or "0" limit goes straight to checkInvitePermission,
                // and any other value is first shown in a dialog. Example: limit "2" with deviceId
                // "" shows the weekly wording with 2; after the button, checkInvitePermission
                // finds limitNum 2 and opens SendInviteActivity.
                if (PaiApplication.userId.equals("1")) {
                    if ("".equals(StringUtils.nullToEmpty(discoverBean.getLimitNum())) || "0".equals(StringUtils.nullToEmpty(discoverBean.getLimitNum()))) {
                        checkInvitePermission();
                    } else {
                        String limitMessage = "";
                        // deviceId "" or "0" selects the weekly wording and any other value the
                        // daily wording; this message only feeds the dialog below.
                        if (PaiApplication.deviceId.equals("") || PaiApplication.deviceId.equals("0")) {
                            limitMessage = "您本周还有" + StringUtils.nullToEmpty(discoverBean.getLimitNum()) + "次发送邀约权限，请谨慎 使用此功能";
                        } else {
                            limitMessage = "您今天还有" + StringUtils.nullToEmpty(discoverBean.getLimitNum()) + "次发送邀约权限，请谨慎 使用此功能";
                        }
                        new AlertDialog.Builder(activity)
                                .setMessage(limitMessage)
                                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        checkInvitePermission();
                                    }
                                })
                                .show();
                    }
                } else {
                    // Users other than "1" who passed the checks open SendInviteActivity directly.
                    SendInviteActivity.start(activity, "");
                    finish();
                }
                break;
        }
    }

    /**
     * With deviceId "" or "0", a limit of 0 or less shows the share/recharge popup anchored at
     * productLayout. Otherwise only a limit of exactly 0 shows the recharge dialog. Every other
     * value opens SendInviteActivity and closes this menu.
     */
    private void checkInvitePermission() {
        if (PaiApplication.deviceId.equals("") || PaiApplication.deviceId.equals("0")) {
            if (limitNum <= 0) {
                showInvitePopup(productLayout);
            } else {
                SendInviteActivity.start(activity, "");
                finish();
            }
        } else {
            if (limitNum == 0) {
                showRechargeDialog();
            } else {
                SendInviteActivity.start(activity, "");
                finish();
            }

        }
    }

    /**
     * Two-step dialog. Its confirm listener opens RechargeDiaActivity and closes this menu. Its
     * cancel listener replaces it with a second dialog showing discoverBean.getPrice(), whose
     * confirm opens SendInviteActivity.
     */
    private void showRechargeDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity, limitMessage, "需求强烈？", "用萌币发");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Intent intent = new Intent(activity, RechargeDiaActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                // Reading discoverBean here holds because this dialog is only reached through
                // onClick after the config was checked as loaded.
                final ConfirmDialog confirmDialog = new ConfirmDialog(activity, "系统提示\n发送邀约将消耗" + discoverBean.getPrice() + "萌币", "好", "取消");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        SendInviteActivity.start(activity, "");
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void showInvitePopup(View v) {
        // Dims the window to 0.4 alpha; the dismiss listener below restores 1.0, so any way of
        // closing the popup undoes the dimming.
        StringUtils.setWindowAlpha(0.4f, this);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.send_invite_pop_up, null);
        ImageView vipButton = (ImageView) contentView.findViewById(R.id.vip_button);
        ImageView shareButton = (ImageView) contentView.findViewById(R.id.share_button);
        ImageView closeIons = (ImageView) contentView.findViewById(R.id.close_icon);
        TextView vipTips = (TextView) contentView.findViewById(R.id.tipsVip);
        TextView shareTips = (TextView) contentView.findViewById(R.id.shareTips);
        // The text comes from discoverBean, which is loaded on every path that reaches this popup.
        vipTips.setText(discoverBean.getLimitTips());
        closeIons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitePopup.dismiss();
            }
        });
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWalletRechargeActivity.start(activity);
                invitePopup.dismiss();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is refused when cityId is "0"; otherwise the share info request starts
                // and the popup closes while it runs.
                if(PaiApplication.cityId.equals("0")){
                    showToast("暂时不可分享");
                }else {
                    requestShareInfo();
                    invitePopup.dismiss();
                }

            }
        });
        // Full-screen and focusable (the last argument is true), so the popup rather than the
        // activity receives touches while it is shown.
        invitePopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        invitePopup.setTouchable(true);
        invitePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Shown below productLayout; the dismiss listener is attached afterwards, which still
        // works because dismissal needs a later touch.
        invitePopup.showAsDropDown(v);
        invitePopup.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha(1f, CreateActivity.this);

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server for share content with shared left empty. Success goes to openShare, and a
     * cancel closes this menu.
     */
    private void requestShareInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "release");
        params.put("shared", "");
        httpManager.postShare(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean responseBody) {
                openShare(responseBody, "release");
            }

            @Override
            public void onError(int err, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onCancel() {
                finish();
            }
        }, activity, true));
    }

    /**
     * Picks one share mode in priority order: an openUrl opens WebActivity, a shareUrl shares a
     * link, a watermark first builds a composite image, and a shareImg shares that image. If all
     * four are empty, nothing happens.
     */
    private void openShare(ShareBean shareBean, String fromValue) {
        // 是否跳转外部URL
        if (!"".equals(shareBean.getOpenUrl())) {
            // 跳转
            WebActivity.startShare(activity, shareBean, fromValue);
        } else if (!"".equals(shareBean.getShareUrl())) {
            // 有shareUrl链接，分享文字
            shareToPlatform(shareBean, false);
        } else if(!shareBean.getWatermark().equals("")){
            shareWatermarkImage(shareBean);
        } else if (!"".equals(shareBean.getShareImg())) {
            // 没有，看是否有shareImg，分享图片
            shareToPlatform(shareBean, false);
        }
    }

    /**
     * Reuses one SharePopup, resetting its items each time, and reads the ShareBean values once
     * into finals for the item listener. Positions 2, 3, 4 and 6 map to WEIXIN, WEIXIN_CIRCLE, QQ
     * and QZONE, and hasWateMarket picks shareBitmap over the shareImg URL.
     */
    private void shareToPlatform(final ShareBean shareBean, boolean hasWateMarket) {
        final String title = shareBean.getTitle();
        final String description = shareBean.getDescribe();
        final String shareUrl = shareBean.getShareUrl();
        final String thumbImage = shareBean.getShareImg();


        if (sharePopup == null) {
            sharePopup = new SharePopup(activity);
        }
        sharePopup.resetItems();
        sharePopup.showAtLocation(productLayout, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 2:
                        if (hasWateMarket) {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN, shareUrl, title, description, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN, shareUrl, title, description, thumbImage, shareListener);
                        }
                        break;
                    case 3:
                        if (hasWateMarket) {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, description, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, description, thumbImage, shareListener);
                        }
                        break;
                    case 4:
                        if (hasWateMarket) {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, shareUrl, title, description, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, shareUrl, title, description, thumbImage, shareListener);
                        }
                        break;
                    case 6:
                        if (hasWateMarket) {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, shareUrl, title, description, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, shareUrl, title, description, thumbImage, shareListener);
                        }
                        break;
                }
                // Any position closes the popup, including ones with no share action.
                sharePopup.dismiss();
            }
        });
    }
    /**
     * Only a successful result has an effect: it shows a toast and reports the share. Start, error
     * and cancel do nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            showToast("分享成功");
            reportShared();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {


        }
    };
    /**
     * Tells the server a share happened (shared "1"). On success it reloads the config, which
     * reparses limitNum so the updated limit takes effect.
     */
    private void reportShared() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "release");
        params.put("shared", "1");
        httpManager.postShare(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean responseBody) {
                loadDiscoverConfig();
            }

            @Override
            public void onError(int err, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onCancel() {
                finish();
            }
        }, activity, false));
    }
    // 先加载水印图，再加载分享图，然后截取合成后的视图进行分享
    private void shareWatermarkImage(ShareBean shareBean){
        // The inflated view is never attached to a window, so ShareUtil lays it out before it is
        // drawn to a bitmap.
        View view = LayoutInflater.from(activity).inflate(R.layout.share_image, null);
        final RelativeLayout shareView = (RelativeLayout) view.findViewById(R.id.share_View);
        LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.textLayout);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final ImageView bottomView = (ImageView) view.findViewById(R.id.bottomView);
        final ImageView gaientView = (ImageView)  view.findViewById(R.id.gaient);
        // The share image is requested only after the watermark has loaded, so both drawables are
        // set before the view is captured.
        Glide.with(activity).load(shareBean.getWatermark()).apply(new RequestOptions()).into((new com.bumptech.glide.request.target.SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                showDrawable((Drawable) resource, transition);
            }

            public void showDrawable(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                bottomView.setImageDrawable(resource);
                Glide.with(activity).load(shareBean.getShareImg()).apply(new RequestOptions()).into((new com.bumptech.glide.request.target.SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                        showDrawable((Drawable) resource, transition);

                    }

                    public void showDrawable(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // Layout and capture happen only here, after both images are in place;
                        // capturing earlier would miss the share image.
                        ShareUtil.layoutView(shareView, CreateActivity.this);
                        shareBitmap = ShareUtil.viewToBitmap(shareView);
                        shareToPlatform(shareBean,true);

                    }
                }));
            }
        }));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, so shares that return through an activity
        // result can reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
