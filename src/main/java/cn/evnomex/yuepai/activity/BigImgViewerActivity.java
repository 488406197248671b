/*
 * Full-screen image viewer that pages through a list of image URLs, one BigImgViewFragment per
 * URL, and shows a "current/total" indicator. The same screen also carries model actions when a
 * ModelDetailsBean is passed in: toggling a collection, buying private chat or contact access,
 * booking, and building share content. With the flag extra set, it lets the user pick and crop a
 * photo, rejects photos that decode as a QR code, uploads the rest through ImageUploader and then
 * saves the avatar. Intent extras written by the static starters are read once in initView and
 * kept in fields that the click handlers and network callbacks read later.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.activity.ui.RealNameGoActivity;
import cn.evnomex.yuepai.activity.ui.Select_shot_styleActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.fragment.BigImgViewFragment;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.NoExceptionViewPager;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;
import cn.evnomex.yuepai.widget.CoinDialog;
import cn.evnomex.yuepai.widget.SharePopup;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.evnomex.yuepai.upload.ImageUploader;

/**
 * Each page is a BigImgViewFragment held in the fragments list. Most click handlers dereference
 * modelDetails, so they expect to have been opened through startWithDetails.
 */
public class BigImgViewerActivity extends BaseToolbarActivity {

    @BindView(R.id.viewPager)
    NoExceptionViewPager viewPager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_indicator1)
    TextView tv_indicator1;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    /**
     * Every starter puts this extra, and initView iterates it without a null check. Its size is
     * the page count and the total shown in the indicator.
     */
    private List<String> imgUrls;
    /**
     * Only startWithThumbs supplies it, so it is null on every other path. When present, it is
     * read by the same index as imgUrls.
     */
    private List<String> thumbImgUrls;
    /**
     * Supplied only by startWithDetails. Its presence also sets each fragment's "flag" argument to
     * true.
     */
    private ModelDetailsBean modelDetails;
    /**
     * Stays -1 when the intent carries no "position" extra, as with startSingle. updateIndicator
     * treats -1 as the first page.
     */
    private int position = -1;
    /**
     * Holds the string "1" when the model is collected and anything else otherwise. The collection
     * toggle flips it between "1" and "0" after each successful request.
     */
    private String collected;
    /**
     * Defaults to "" so the equals check in the booking branch never runs on null. A value of "30"
     * makes booking require deviceId "1".
     */
    private String category = "";
    /**
     * Read from the intent in initView. It decides only whether the change-avatar button is
     * visible.
     */
    private boolean flag = false;

    /**
     * Opens the viewer with full-size and thumbnail lists that are expected to be index-aligned.
     * It starts at the given page.
     */
    public static void startWithThumbs(Context context, ArrayList<String> imgUrls,
                                       ArrayList<String> thumbImgUrls, int position) {
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        intent.putStringArrayListExtra("thumbImgUrls", thumbImgUrls);
        context.startActivity(intent);
    }

    /**
     * Opens the viewer with model actions enabled. The ModelDetailsBean travels as a Serializable
     * extra, which initView casts back.
     */
    public static void startWithDetails(Context context, ArrayList<String> imgUrls, String category, int position, ModelDetailsBean modelDetails) {
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("category", category);
        intent.putExtra("modelDetailsBean", modelDetails);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    /**
     * Plain gallery entry with no thumbnails, no model details and the change-avatar button
     * hidden.
     */
    public static void startAt(Context context, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }

    /**
     * Wraps one URL in a one-item list and passes no position. The viewer therefore starts from
     * -1, which the pager and indicator both resolve to the first page.
     */
    public static void startSingle(Context context, String imgUrl, boolean flag) {
        Intent intent = new Intent(context, BigImgViewerActivity.class);
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(imgUrl);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        // Sets the layout before initView runs, so the bound views it uses exist by then.
        setContentView(R.layout.activity_big_img_viewer);
        StatusBarUtil.setStatusBar(activity);
    }

    /**
     * Built once in initView. The adapter's getItem and getCount read it directly, so it must not
     * change while the pager is attached.
     */
    List<Fragment> fragments;

    @Override
    protected void initView() {
        // Every intent extra is read here before any fragment is built. The click handlers depend
        // on these fields rather than on the intent.
        Intent intent = getIntent();
        imgUrls = intent.getStringArrayListExtra("imgUrls");
        thumbImgUrls = intent.getStringArrayListExtra("thumbImgUrls");
        modelDetails = (ModelDetailsBean) intent.getSerializableExtra("modelDetailsBean");
        // A missing category extra becomes "". For example, startAt leaves category as "", so the
        // "30" booking rule never applies on that path.
        category = intent.getStringExtra("category") == null ? "" : intent.getStringExtra("category");
        // When modelDetails is absent, collected stays null.
        if (modelDetails != null)
            collected = modelDetails.getCollected();
        position = intent.getIntExtra("position", -1);

        flag = intent.getBooleanExtra("flag", false);
        fragments = new ArrayList<>();
        // Builds one fragment per image URL, in list order. Page i of the pager always shows
        // imgUrls[i].
        for (int i = 0; i < imgUrls.size(); i++) {
            BigImgViewFragment bigImgViewFragment = new BigImgViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", imgUrls.get(i));
            // A thumbnail is attached only when a thumbnail list exists and its entry at this
            // index is non-null.
            if (thumbImgUrls != null) {
                if (thumbImgUrls.get(i) != null) {
                    bundle.putString("thumbImgUrl", thumbImgUrls.get(i));
                }
            }
            // Every fragment gets the same boolean. It is true whenever model details were passed,
            // no matter which image the fragment shows.
            if (modelDetails != null) {
                bundle.putBoolean("flag", true);
            } else {
                bundle.putBoolean("flag", false);
            }
            bigImgViewFragment.setArguments(bundle);
            fragments.add(bigImgViewFragment);
        }
        // Depends only on the startSingle flag extra. The button opens the photo chooser through
        // onViewClicked.
        if (flag) {
            change_avatar_tv.setVisibility(View.VISIBLE);
        } else {
            change_avatar_tv.setVisibility(View.GONE);
        }
        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // FragmentPagerAdapter asks getItem only for pages it has not created before. Each
        // fragment in the list is therefore handed out once per index.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Only page selection matters here. Each swipe refreshes the indicator text with the new
        // index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps up to three pages on each side of the current one alive, so nearby images stay
        // loaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        // A -1 position from startSingle or a missing extra is below the first index, so ViewPager
        // clamps it to page 0.
        viewPager.setCurrentItem(position);
        // Called directly with the raw position, so a -1 start still fills the indicator through
        // the -1 branch of updateIndicator.
        updateIndicator(position);
    }


    /**
     * Every action except change_avatar_tv first reads the stored "user_id". When isEmpty2 accepts
     * that value, the user is sent to PreLoginActivity instead of performing the action.
     */
    @OnClick({R.id.iv_collection, R.id.share, R.id.tv_model_advice, R.id.tv_model_pat, R.id.change_avatar_tv})
    public void onViewClicked(View view) {
        // Read fresh on each click, so logging in elsewhere takes effect without reopening this
        // screen.
        String token = (String) SpUtil.get("user_id", "");
        switch (view.getId()) {
            case R.id.iv_collection:
                if (isEmpty2(token)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("modelId", modelDetails.getModelId());
                    // The request body is only the modelId. The visible state changes only in
                    // onSuccess, so a failed request leaves both the icon and collected unchanged.
                    httpManager.collectModel(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
                        @Override
                        public void onSuccess(NoDataResponseBean responseBean) {
                            // Flips icon and state together. When collected is "1", the white star
                            // is shown and it becomes "0"; any other value shows the red heart and
                            // becomes "1".
                            if (collected.equals("1")) {
                                Glide.with(activity).load(R.drawable.icon_white_star).into(iv_collection);
                                collected = "0";
                            } else {
                                Glide.with(activity).load(R.drawable.ic_collection_heart_red).into(iv_collection);
                                collected = "1";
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
                break;
            case R.id.tv_model_advice:
                // Chat is allowed only when PaiApplication.userId equals "1". Any other value
                // shows a toast and leaves the switch without checking login.
                if (!PaiApplication.userId.equals("1")) {
                    showToast("只有摄影师才可以聊天哦");
                    break;
                }

                if (isEmpty2(token)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));
                } else {
                    if ("0".equals(modelDetails.getImPrice())) {//私聊免费
                        // Before opening the conversation, the nickname and avatar from the cached
                        // "rong_token" TokenBean are stored under "user_info_key" plus the current
                        // chat user id, so the chat screen can find the local user's profile.
                        TokenBean result = (TokenBean) dataCache.getAsObject("rong_token");
                        StringUtils.getCache().put(String.format("user_info_key%s"
                                , RongIM.getInstance().getCurrentUserId())
                                , new RongUserInfo(RongIM.getInstance().getCurrentUserId()
                                        , result.getNickName(), result.getAvatar()));

                        RongIM.getInstance().startPrivateChat(activity, modelDetails.getTargetId(), modelDetails.getNickName());
                    } else {
                        String price;
                        // Builds the price text for the dialog. For example, with imPrice "20",
                        // imVip "10" and deviceId "0", the text is "20(会员价10 )"; with deviceId
                        // "1", it is just "10".
                        if (!PaiApplication.deviceId.equals("") && !PaiApplication.deviceId.equals("0")) {
                            price = modelDetails.getImVip();
                        } else {
                            price = modelDetails.getImPrice() + "(会员价" + modelDetails.getImVip() + " )";
                        }
                        ConfirmDialog dialog = new ConfirmDialog(activity, "系统提示\n" + "消耗"
                                + price + "萌币可开通私聊", "确认", "再想想");
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                                // Confirming starts a chat purchase with order type "62". The chat
                                // opens only after the order succeeds.
                                purchaseChat("62");
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case R.id.share:
                if (isEmpty2(token)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));
                } else {
                    // When the contact price is "0", this goes straight to purchaseChat with order
                    // type "63" and shows no confirmation.
                    if (modelDetails.getMpPrice().equals("0")) {
                        purchaseChat("63");
                    } else {
                        // A null publics value is treated as "". Only publics "0" with orderStatus
                        // "1" shows the already-purchased notice. Every other case shows the paid
                        // confirmation and then calls purchaseContact("63").
                        if (StringUtils.nullToEmpty(modelDetails.getPublics()).equals("0")) {
                            if (modelDetails.getOrderStatus().equals("1")) {
                                ConfirmDialog dialog2 = new ConfirmDialog(activity, "系统提示\n" + "你已经购买了此模特闪联服务，" +
                                        "模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户", "我知道了", "关闭弹窗");
                                dialog2.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        dialog2.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog2.dismiss();
                                    }
                                });
                                dialog2.show();
                            } else {
                                // Same member or non-member price text as the chat case, built
                                // here from the contact prices getMpPrice and getMpVip.
                                String price;
                                if (!PaiApplication.deviceId.equals("") && !PaiApplication.deviceId.equals("0")) {
                                    price = modelDetails.getMpVip();
                                } else {
                                    price = modelDetails.getMpPrice() + "(会员价" + modelDetails.getMpVip() + " )";
                                }
                                ConfirmDialog dialog = new ConfirmDialog(activity, "系统提示\n" + "消耗"
                                        + price + "萌币可申请获取她的联系方式，模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户。", "确认", "再想想");
                                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        dialog.dismiss();
                                        purchaseContact("63");
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            // Same confirmation and purchase as the no-order branch above, reached
                            // whenever publics is anything other than "0".
                            String price;
                            if (!PaiApplication.deviceId.equals("") && !PaiApplication.deviceId.equals("0")) {
                                price = modelDetails.getMpVip();
                            } else {
                                price = modelDetails.getMpPrice() + "(会员价" + modelDetails.getMpVip() + " )";
                            }
                            ConfirmDialog dialog = new ConfirmDialog(activity, "系统提示\n" + "消耗"
                                    + price + "萌币可申请获取她的联系方式，模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户。", "确认", "再想想");
                            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                    purchaseContact("63");
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
                break;
            case R.id.tv_model_pat:
                if (isEmpty2(token)) {
                    startActivity(new Intent(activity, PreLoginActivity.class));
                    // Unlike the other login redirects, this one also clears the page list and
                    // closes the viewer, so returning from login does not land back here.
                    fragments.clear();
                    finish();

                } else {
                    // Booking passes three gates in order: userId "1", then the real-name token
                    // check, then the membership rule for category "30". Each failure ends in a
                    // different screen or toast.
                    if (PaiApplication.userId.equals("1")) {
                        if (!PaiApplication.token.equals("2")) {//2是已通过实名
                            RealNameGoActivity.start(activity, modelDetails,category);
                        } else {
                            // Opens the shooting-style screen when deviceId is "1" or the category
                            // is anything but "30". For example, category "30" with deviceId "0"
                            // only shows a toast.
                            if (PaiApplication.deviceId.equals("1") || !category.equals("30")) {
                                Select_shot_styleActivity.start(activity, modelDetails,category);
                            } else {
                                showToast("请提升会员等级");
                            }

                        }
                    } else {
                        showToast("只有摄影师可以约拍哦");
                    }
                }
                break;
            case R.id.change_avatar_tv:
                // Needs no login check and does not read modelDetails, so it also works on the
                // startSingle path, where model details are absent.
                showPhotoChooser();
                break;
        }
    }

    //购买联系方式
    private void purchaseContact(String paytype) {
        // Creates a contact order for modelDetails' target with the given order type. On success,
        // both buttons of the notice dialog close the viewer.
        Map<String, String> params = new HashMap<>();
        // Only an exact empty string stops the request here; any other target id is sent as is.
        if ("".equals(modelDetails.getTargetId())) {
            showToast("数据出错，请重试");
            return;
        }
        params.put("targetId", modelDetails.getTargetId());
        params.put("orderType", paytype);
        httpManager.createOrder(params, new ApiCallbackWrapper<>(new ApiCallback<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean datas) {
                ConfirmDialog dialog = new ConfirmDialog(activity, "系统提示\n" + "你已经购买了此模特闪联服务，" +
                        "模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户", "我知道了", "关闭弹窗");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Error code 4001 opens a CoinDialog that shows the server message and offers a
                // web page or the recharge screen. Every other error only shows the message as a
                // toast.
                if (code == 4001) {
                    CoinDialog dialog = new CoinDialog(activity, "系统提示\n" + msg, "免费获取萌币", "充值萌币");
                    dialog.setListener(new CoinDialog.CoinListener() {
                        @Override
                        public void onFreeGet() {
                            WebClickActivity.start(activity, "https://app.example/shareworks", "免费获取");
                            dialog.dismiss();
                        }

                        @Override
                        public void onRecharge() {
                            MyCoinRechargeActivity.start(activity);
                            dialog.dismiss();
                        }

                        @Override
                        public void onClose() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onCancel() {
            }
        }, activity, true));
    }

    //购买私聊权限
    private void purchaseChat(String paytype) {
        // Creates an order like purchaseContact, but on success opens a private chat instead of
        // showing a notice.
        Map<String, String> params = new HashMap<>();
        if ("".equals(modelDetails.getTargetId())) {
            showToast("数据出错，请重试");
            return;
        }
        params.put("targetId", modelDetails.getTargetId());
        params.put("orderType", paytype);
        httpManager.createOrder(params, new ApiCallbackWrapper<>(new ApiCallback<ModelDetailsBean>() {
            @Override
            public void onSuccess(ModelDetailsBean datas) {
                // The chat target comes from the order response's imId, not from modelDetails. An
                // empty or null imId leaves the screen unchanged and shows nothing.
                if (datas.getImId() != null && !datas.getImId().equals("")) {
                    TokenBean result = (TokenBean) dataCache.getAsObject("rong_token");
                    StringUtils.getCache().put(String.format("user_info_key%s"
                            , RongIM.getInstance().getCurrentUserId())
                            , new RongUserInfo(RongIM.getInstance().getCurrentUserId()
                                    , result.getNickName(), result.getAvatar()));

                    RongIM.getInstance().startPrivateChat(activity, datas.getImId(), modelDetails.getNickName());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // For code 4001, confirming opens the recharge screen and also finishes this
                // viewer. Cancelling only closes the dialog.
                if (code == 4001) {
                    ConfirmDialog dialog = new ConfirmDialog(activity, "系统提示\n" + msg, "去充值", "再想想");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            MyCoinRechargeActivity.start(activity);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onCancel() {
            }
        }, activity, true));
    }


    /**
     * Both buttons only dismiss the dialog, so it is purely informational.
     */
    private void showDirectServiceClosedNotice() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "系统提示\n" + "此模特关闭了直通车业务，您可以直接下单约拍，客服会帮您联系", "取消", "再想想");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Created on first use and reused, so later share panels keep the same popup instance.
     */
    private SharePopup shareDialog;
    /**
     * Requests share data with shared set to "" so the server returns content rather than
     * recording a share. That same endpoint is called with "1" in reportShare after a share
     * completes.
     */
    private void requestShareInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "model");
        if (modelDetails != null)
            params.put("targetId", modelDetails.getModelId());
        params.put("shared", "");
        httpManager.getShareInfo(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                dispatchShare(shareBean, "model");
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
                finish();
            }
        }, activity, true));
    }

    /**
     * Tries the fields in fixed priority: openUrl, then shareUrl, then watermark, then shareImg.
     * The first non-empty one decides the path, and if all are "", nothing happens.
     */
    private void dispatchShare(ShareBean shareBean, String from) {
        if (!"".equals(shareBean.getOpenUrl())) {
            WebActivity.startShare(activity, shareBean, from);
        } else if (!"".equals(shareBean.getShareUrl())) {
            showSharePanel(shareBean, false);
        } else if (!shareBean.getWatermark().equals("")) {
            createShareImage(shareBean);
        } else if (!"".equals(shareBean.getShareImg())) {
            showSharePanel(shareBean, false);
        }
    }

    /**
     * Written by createShareImage just before the panel opens with isImage true. The panel's click
     * handler reads it when sharing an image.
     */
    Bitmap shareBitmap;

    /**
     * Renders an off-screen share card from an inflated layout filled with model text and two
     * remote images. The card is converted to shareBitmap once both images have loaded.
     */
    private void createShareImage(final ShareBean shareBean) {
        View shareView1 = LayoutInflater.from(activity).inflate(R.layout.share_image, null);
        final RelativeLayout shareView = (RelativeLayout) shareView1.findViewById(R.id.share_View);
        final LinearLayout layout1 = (LinearLayout) shareView1.findViewById(R.id.textLayout);
        final ImageView shareImageView = (ImageView) shareView1.findViewById(R.id.image);
        final ImageView bottomView = (ImageView) shareView1.findViewById(R.id.bottomView);
        final ImageView gaientView = (ImageView) shareView1.findViewById(R.id.gaient);
        TextView name = (TextView) shareView1.findViewById(R.id.name);
        TextView age = (TextView) shareView1.findViewById(R.id.age);
        TextView career = (TextView) shareView1.findViewById(R.id.career);
        name.setText(modelDetails.getNickName());
        // Strips any existing suffix and then appends one, so both "22岁" and "22" display as
        // "22岁".
        age.setText(modelDetails.getAge().replace("岁", "") + "岁");
        career.setText(modelDetails.getCareer());
        bottomView.setVisibility(View.VISIBLE);
        gaientView.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.VISIBLE);
        // The watermark is loaded first and placed in bottomView. Only its success callback starts
        // the second load, so the card is never captured with the watermark missing.
        Glide.with(activity).load(shareBean.getWatermark()).apply(new RequestOptions()).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                onDrawableReady((Drawable) resource, transition);

            }

            public void onDrawableReady(@NonNull Drawable errorDrawable,
                                        @Nullable final Transition<? super Drawable> transition) {
                bottomView.setImageDrawable(errorDrawable);
                // The main share image loads only after the watermark is in place. Its callback is
                // the single point where the card is measured and captured.
                Glide.with(activity).load(shareBean.getShareImg()).apply(new RequestOptions()).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        onDrawableReady((Drawable) resource, transition);
                    }

                    public void onDrawableReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition1) {
                        shareImageView.setImageDrawable(resource);

                        // The view was never attached to a window, so it is laid out against this
                        // activity before viewToBitmap draws it. Without this step the capture
                        // would have no size.
                        ShareUtil.layoutView(shareView, BigImgViewerActivity.this);

                        shareBitmap = ShareUtil.viewToBitmap(shareView);
                        showSharePanel(shareBean, true);

                    }
                });
            }
        });
    }

    /**
     * Shows the share popup anchored to the bottom of the window. A new item listener is installed
     * on every call, so the latest shareBean and isImage value win.
     */
    private void showSharePanel(final ShareBean shareBean, final boolean isImage) {
        final String title = shareBean.getTitle();
        final String describe = shareBean.getDescribe();
        final String shareUrl = shareBean.getShareUrl();
        final String shareImg = shareBean.getShareImg();
        if (shareDialog == null) {
            shareDialog = new SharePopup(activity);

        }
        shareDialog.showAtLocation(iv_collection, Gravity.BOTTOM, 0, 0);
        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Only items 2, 3, 4 and 6 share, to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE
                // respectively. In each case isImage chooses between the rendered shareBitmap and
                // the shareImg URL.
                switch (index) {
                    case 2:
                        if (isImage) {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN, shareUrl, title
                                    , describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN, shareUrl, title
                                    , describe, shareImg, shareListener);
                        }
                        break;
                    case 3:
                        if (isImage) {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title
                                    , describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title
                                    , describe, shareImg, shareListener);
                        }
                        break;
                    case 4:
                        if (isImage) {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, shareUrl, title
                                    , describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, shareUrl, title
                                    , describe, shareImg, shareListener);
                        }
                        break;
                    case 6:
                        if (isImage) {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, shareUrl, title
                                    , describe, shareBitmap, shareListener);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, shareUrl, title
                                    , describe, shareImg, shareListener);
                        }
                        break;
                }

                // Runs for every index, including those with no share case, so any tap closes the
                // popup.
                shareDialog.dismiss();
            }
        });
    }

    //分享的回调
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Only a completed share reports back to the server. Start, error and cancel events are
        // ignored.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            reportShare();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    /**
     * Marks the share as done by sending shared "1" to the same share-info endpoint. Every
     * callback is empty, so the outcome is not shown to the user.
     */
    private void reportShare() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "model");
        params.put("shared", "1");//模特分享传1
        httpManager.getShareInfo(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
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
     * Every exit path, including the purchase and avatar flows, goes through here and so gets the
     * fade-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.crop_fade_out);
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    /**
     * Shows the 1-based page number and the total in two views. For example, position 2 with five
     * URLs gives "3/" and "5"; position -1 gives (-1 + 2) = "1/" and "5".
     */
    public void updateIndicator(int position) {
        String currentItem = ((position + 1) + "/");

        if (position != -1) {
            tvIndicator.setText(currentItem);
            tv_indicator1.setText(Integer.toString(imgUrls.size()));

        } else {
            tvIndicator.setText((position + 2) + "/");
            tv_indicator1.setText(Integer.toString(imgUrls.size()));

        }
    }

    /**
     * Bound fields used in initView, so binding must already be done when initView runs.
     */
    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.change_avatar_tv)
    TextView change_avatar_tv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK before the picker check, so share callbacks
        // still arrive when the result belongs to the share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 188 is the request code passed to forResult in openPictureSelector. Only successful
            // results with that code reach the upload path.
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && !selectList.isEmpty()) {
                    LocalMedia file = selectList.get(0);
                    // Only the first selected item is used, and only when it is both cropped and
                    // compressed. Otherwise the result is ignored without any message.
                    if (file.isCut() && file.isCompressed()) {
                        String picPath = file.getCompressPath();
                        // The loading indicator goes up before decoding. It is hidden either on QR
                        // rejection here or by the upload callbacks.
                        showLoading("头像上传中...");
                        Bitmap mBitmap = BitmapFactory.decodeFile(picPath);
                        // A null decode result becomes "". Any non-empty result means a QR code
                        // was found, and the photo is rejected without uploading.
                        String result = StringUtils.nullToEmpty(BitmapUtil.decodeQrCode(mBitmap));
                        if (!result.equals("")) {
                            hideLoading();
                            showToast("上传失败，照片内含有二维码");
                        } else {
                            uploadAvatar(picPath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first use and kept for reuse across taps on the change-avatar button.
     */
    BottomSheetDialog bottomSheetDialog;

    private void showPhotoChooser() {
        // An existing dialog is reshown only when it is not already showing. Otherwise a fresh
        // dialog is built with its own content and listeners.
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        } else {
            bottomSheetDialog = new BottomSheetDialog(activity);
            View popupWindowView = LayoutInflater.from(activity)
                    .inflate(R.layout.popwindow_detail_mine, null);
            bottomSheetDialog.setContentView(popupWindowView);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            // Clears the default background of the sheet container so the inflated layout's own
            // background shows.
            View parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
            parent.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            // A peek height equal to the screen height makes the sheet appear fully open instead
            // of partly collapsed.
            behavior.setPeekHeight(ScreenUtils.getScreenHeight(activity));
            bottomSheetDialog.show();
            popupWindowView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            // The camera and album buttons do the same thing: request permissions and then open
            // the picker, whose grid has a camera entry.
            popupWindowView.findViewById(R.id.paishe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissionsThenPick();
                    bottomSheetDialog.dismiss();
                }
            });
            popupWindowView.findViewById(R.id.xiangce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissionsThenPick();
                    bottomSheetDialog.dismiss();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissionsThenPick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.f(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {

                if (permission.b) {//通过请求
                    openPictureSelector();
                }

            }
        });
    }

    /**
     * Opens a single-image picker with a camera entry, a 1:1 crop that can also be freely resized,
     * and compression. The result comes back to onActivityResult under request code 188.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(true)
                .hideBottomControls(false)
                .compress(true)
                .minimumCompressSize(10240)
                .circleDimmedLayer(true)
                .forResult(188);
    }

    /**
     * Starts empty and is set by uploadAvatar to the storage object key, not to a full URL.
     * saveAvatar then sends it.
     */
    String avatarUrl = "";

    protected void uploadAvatar(String path) {
        // The object key is built from the avatar photo type and PaiApplication.latitude, and the
        // path is the local compressed file.
        String avatarPath = StringUtils.buildObjectKey(PhotoType.AVATAR.getValue(), PaiApplication.latitude);
        ImageUploader.getInstance().upload(path, avatarPath, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                // Stored before the save step, because saveAvatar reads this field rather than
                // taking a parameter.
                avatarUrl = avatarPath;
                // Emits one value on the main thread. The save step and its callbacks therefore
                // run there even if the upload callback arrives on another thread.
                Observable.just("")
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object avatar) {
                        onAvatarSaved((String) avatar);
                    }

                    public void onAvatarSaved(String avatar) {
                        // The avatar is saved to the profile only when PaiApplication.isLogin is
                        // false. Otherwise the upload finishes with no further request.
                        if (!PaiApplication.isLogin) saveAvatar();
                    }

                });
            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException
                    , ServiceException serviceException) {
                // Clears the loading indicator shown in onActivityResult and asks the user to pick
                // again. avatarUrl keeps its previous value.
                hideLoading();
                showToast("头像上传失败，请重新选择");
            }
        });
    }

    /**
     * 新用户上传头像后保存用户头像
     */
    private void saveAvatar() {
        // Sends the key stored by uploadAvatar, so it must run after a successful upload.
        HashMap<String, String> params = new HashMap<>();
        params.put("avatar", avatarUrl);
        httpManager.updateAvatar(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {

            @Override
            public void onSuccess(NoDataResponseBean datas) {
                // A successful save closes the viewer. An error only shows the message, so the
                // user stays on the screen.
                finish();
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

}
