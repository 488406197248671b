/*
 * Shows a daily sign-in screen: a seven-column grid of per-day rewards, a coin balance, a sign
 * button and a task list, all filled from one sign-info response that is requested on create and
 * again on every resume. Tapping the sign button posts today's date and, on success, reloads the
 * sign info so the grid, balance and button reflect the new state. Task taps branch by task type
 * into sharing, opening the picture creator, or launching or downloading an APK. Sharing first
 * fetches share data for a scene ("sign" or "works") and builds a QR bitmap from its URL. It then
 * opens a popup whose channel choice sends a link, a mini program card with a picture of up to
 * three works, or a captured long image of all works, and a successful share is reported back
 * through the same endpoint.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.ui.CreatePicActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.InfoListBean;
import cn.evnomex.yuepai.bean.MainShowsListBean;
import cn.evnomex.yuepai.bean.RewardBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.SignDayBean;
import cn.evnomex.yuepai.bean.SignInfoBean;
import cn.evnomex.yuepai.bean.TaskBean;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.DateUtils;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.FileUtils;
import cn.evnomex.yuepai.util.PermissionUtils;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.widget.SharePopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.a.m;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the latest sign info and the share state between asynchronous steps; shareScene,
 * shareQrBitmap and sharePopup are set while share data is fetched and are read later by popup
 * clicks and the share listener.
 */
public class NewSignActivity extends BaseActivity {
    @BindView(R.id.rlv_sign_info)
    RecyclerView signInfoRv;
    @BindView(R.id.rlv_sign_info_task)
    RecyclerView taskRv;
    @BindView(R.id.icon_sign_btn_iv)
    ImageView icon_sign_btn_iv;
    @BindView(R.id.iv_sign_info_amount)
    TextView amountTv;
    @BindView(R.id.iv_sign_info_amount_rl)
    RelativeLayout iv_sign_info_amount_rl;
    @BindView(R.id.iv_sign_info_amount2)
    TextView amountTv2;
    @BindView(R.id.iv_sign_info_amount_rl2)
    LinearLayout iv_sign_info_amount_rl2;
    @BindView(R.id.bg_sign_free_yp)
    ImageView bg_sign_free_yp;
    /**
     * Per-day reward cells; its data is replaced with the reward list of each sign-info response.
     */
    private BaseQuickAdapter<RewardBean, BaseViewHolder> rewardAdapter;
    /**
     * Task rows; its data is replaced from each sign-info response, and row clicks are handled in
     * initSignLists.
     */
    private BaseQuickAdapter<TaskBean, BaseViewHolder> taskAdapter;
    /**
     * Last non-null sign-info response; null until the first one arrives, which is why
     * showSignState and the task row binding both check it.
     */
    private SignInfoBean signInfo;
    /**
     * Schedules the delayed long-image capture; created in initSignLists, cancelled and cleared in
     * onDestroy.
     */
    private DelayTimer delayTimer;
    /**
     * Set only by showSignState from the response; while true, the sign button shows a toast
     * instead of posting another sign-in.
     */
    private boolean signedToday = false;
    /**
     * 跳转链接
     */
    private String signLink = "";

    /**
     * Starts this screen with an Intent that carries no extras.
     */
    public static void start(Context activity) {
        Intent starter = new Intent(activity, NewSignActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m.c(activity);
        initSignLists();
        // Runs after initSignLists because the response callback fills rewardAdapter and
        // taskAdapter.
        loadSignInfo(true);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_new_sign);
    }


    @Override
    protected void initView() {
        m.a(activity);
        m.b(activity);
    }

    /**
     * 初始化签到奖励列表和任务列表
     */
    private void initSignLists() {
        delayTimer = new DelayTimer();
        loadSignBanner(PaiApplication.userId);

        // Seven columns put one week of rewards in each grid row, one cell per day.
        GridLayoutManager signMg = new GridLayoutManager(activity, 7);
        signInfoRv.setLayoutManager(signMg);
        rewardAdapter = new BaseQuickAdapter<RewardBean, BaseViewHolder>(R.layout.item_sign_info) {
            @Override
            protected void convert(BaseViewHolder holder, RewardBean item) {
                // Day labels come from the row position, not from the bean: position 0 reads "1天"
                // and position 6 reads "7天".
                holder.setText(R.id.item_data_tv, (holder.getLayoutPosition() + 1) + "天");
                holder.setText(R.id.item_amount_tv, "+" + item.getAmount());
                // Only the exact string "1" counts as signed; any other value, such as "0" or an
                // empty string, takes the grey branch.
                if (item.isSigned().equals("1")) {
                    holder.d(R.id.item_amount_rl, R.drawable.shape_ffe89a);
                    holder.e(R.id.item_data_tv, getResources().getColor(R.color.color_FFC400));
                    holder.e(R.id.item_amount_tv, getResources().getColor(R.color.color_FFC400));
                    holder.a(R.id.item_icon_sign_y, true);
                } else {
                    holder.d(R.id.item_amount_rl, R.drawable.shape_1_c1c1c1);
                    holder.e(R.id.item_data_tv, getResources().getColor(R.color.color_999999));
                    holder.e(R.id.item_amount_tv, getResources().getColor(R.color.color_c1c1c1));
                    holder.b(R.id.item_icon_sign_y, false);
                }
            }
        };

        signInfoRv.setAdapter(rewardAdapter);

        LinearLayoutManager taskMg = new LinearLayoutManager(activity);
        taskRv.setLayoutManager(taskMg);
        taskAdapter = new BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_sign_task) {
            @Override
            protected void convert(BaseViewHolder holder, TaskBean item) {
                // The divider decision needs the full task count, which this adapter reads from
                // signInfo rather than from its own data; both come from the same response. With
                // four tasks, position 3 passes false for line_iv and positions 0 to 2 pass true.
                int position = holder.getLayoutPosition();
                if (signInfo != null && signInfo.getTask() != null && signInfo.getTask().size() > 0) {//获取任务size
                    if (position == signInfo.getTask().size() - 1) {
                        holder.a(R.id.line_iv, false);
                    } else {
                        holder.a(R.id.line_iv, true);
                    }
                }

                // Each of the four known types gets its own icon and button text, except that
                // "praised" and "apk" share the same icon and label.
                switch (item.getType()) {
                    case "shareApp":
                        holder.b(R.id.item_task_iv, R.drawable.icon_sign_info_one);
                        holder.setText(R.id.item_task_btn, "分享");
                        break;
                    case "releaseWorks":
                        holder.b(R.id.item_task_iv, R.drawable.icon_sign_info_two);

                        holder.setText(R.id.item_task_btn, "领取");
                        break;
                    case "praised":
                        holder.b(R.id.item_task_iv, R.drawable.icon_sign_info_three);
                        holder.setText(R.id.item_task_btn, "去分享");
                        break;
                    case "apk":
                        holder.b(R.id.item_task_iv, R.drawable.icon_sign_info_three);
                        holder.setText(R.id.item_task_btn, "去分享");
                        break;
                }
                holder.setText(R.id.item_task_title, item.getTitle());
                holder.setText(R.id.item_task_content, item.getContent());
                // The amount is shown as "萌币+" followed by the raw amount string, e.g. "萌币+10".
                holder.setText(R.id.item_task_amount, "萌币+" + item.getAmount());
            }
        };
        taskRv.setAdapter(taskAdapter);
        // Row clicks dispatch on the same type strings as the binding above.
        taskAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                TaskBean entity = (TaskBean) adapter.getItem(position);
                switch (entity.getType()) {
                    case "shareApp":
                        // "shareApp" and "praised" both go through requestShareInfo; the scene
                        // string chosen here later decides how each share channel behaves and what
                        // reportShared sends.
                        requestShareInfo("sign");
                        break;
                    case "releaseWorks":
                        CreatePicActivity.start(activity, "1");
                        break;
                    case "praised":
                        requestShareInfo("works");
                        break;
                    case "apk":
                        // For "apk" tasks the link is used twice: as the package name for the
                        // installed check and launch, and as the download URL. With status "1" an
                        // installed package is launched and a missing one is downloaded; any other
                        // status downloads without checking.
                        String link = entity.getLink();
                        if (entity.getStatus().equals("1")) {
                            if (PermissionUtils.isAppInstalled(activity, link)) {//有安装
                                launchApp(link);//启动指定应用
                            } else {//无安装
                                downloadApk(link);
                            }
                        } else {
                            downloadApk(link);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置banner
     */
    private void loadSignBanner(String showBanner) {
        // Banner data comes only from the cached main-show list stored under "mainShow"; with no
        // cache the banner is hidden and signLink stays empty, so banner taps do nothing.
        if (CacheManager.get(activity).getAsObject("mainShow") != null) {//有缓存
            MainShowsListBean mainShowsListBeanCache = (MainShowsListBean) CacheManager.get(activity).getAsObject("mainShow");
            List<InfoListBean> list = mainShowsListBeanCache.getList();
            for (InfoListBean infoBean : list) {
                // Only the "yuepai-single" position is scanned, and within it the first info entry
                // titled "sign-info" is used; the break leaves just the inner loop, so a later
                // "yuepai-single" entry could overwrite the image and link.
                if (infoBean.getPosition().equals("yuepai-single")) {
                    if (infoBean.getInfo() != null && infoBean.getInfo().size() >= 1) {
                        for (int i = 0; i < infoBean.getInfo().size(); i++) {
                            String title = infoBean.getInfo().get(i).getTitle();
                            if (!TextUtils.isEmpty(title) && title.equals("sign-info")) {
                                Glide.with(activity).load(infoBean.getInfo().get(i).getImagePath()).into(bg_sign_free_yp);
                                signLink = infoBean.getInfo().get(i).getParams().getLink();
                                // The image and link are set either way, but the banner is visible
                                // only when the argument equals "1"; onCreate passes
                                // PaiApplication.userId here.
                                bg_sign_free_yp.setVisibility("1".equals(showBanner) ? View.VISIBLE : View.GONE);
                                break;
                            }
                        }
                    } else {
                        // An empty info list hides the banner; if the position or title is never
                        // found, visibility stays as the layout set it.
                        bg_sign_free_yp.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            bg_sign_free_yp.setVisibility(View.GONE);
        }
    }

    /**
     * 下载Apk
     */
    private void downloadApk(String url) {
        // Builds a download through the bundled update library. It creates a configuration with
        // four flags set, then a manager given the file name "app.apk", the URL, the launcher
        // icon, that configuration, a target directory named AppUpdate under external storage and
        // this app's package name, before the final call in the chain.
        com.azhon.appupdate.b.a_2 updateConfiguration = new com.azhon.appupdate.b.a_2()
                .b(true)
                .c(true)
                .a(true)
                .d(true);
        com.azhon.appupdate.e.a_2.a(activity)
                .b("app.apk")
                .a(url)
                .b(R.mipmap.ic_launcher)
                .a(updateConfiguration)
                .c(Environment.getExternalStorageDirectory() + "/" + "AppUpdate")
                .g(activity.getPackageName())
                .m();
    }

    /**
     * 启动指定应用
     */
    private void launchApp(String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; in that case the tap does nothing.
        PackageManager packageManager = getPackageManager();
        Intent startIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (startIntent != null) {
            // The launched app receives a "type" extra with the value "110".
            startIntent.putExtra("type", "110");
            // NEW_TASK starts the other app in its own task rather than on top of this screen's
            // back stack.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        }
    }

    /**
     * 签到详情
     */
    private void loadSignInfo(boolean isShowLoading) {
        // Sends no parameters; isShowLoading goes to the wrapper so the create path and the
        // post-sign reload show a loading indicator, while the resume path refreshes quietly.
        Map<String, String> params = new HashMap<>();
        httpManager.getSignInfo(params,
                new ApiCallbackWrapper<SignInfoBean>(new ApiCallback<SignInfoBean>() {
                    @Override
                    public void onSuccess(SignInfoBean response) {
                        // A null response leaves the previous signInfo and lists untouched; errors
                        // and cancels are ignored, so the screen keeps whatever it showed before.
                        if (response != null) {
                            signInfo = response;
                            // signInfo is assigned before the adapters get their lists because
                            // task row binding reads it, and both lists are in place before
                            // showSignState runs.
                            rewardAdapter.a(response.getReward());
                            taskAdapter.a(signInfo.getTask());
                            showSignState();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, activity, isShowLoading));
    }


    /**
     * 显示萌币余额和签到按钮状态
     */
    private void showSignState() {
        if (signInfo != null) {
            // The balance picks one of two layouts by string length: "85" has two characters and
            // goes to amountTv, while "120" has three and goes to amountTv2; the other container
            // is hidden. An empty or null balance changes neither.
            String mg = signInfo.getAmount();
            if (!TextUtils.isEmpty(mg)) {
                if (mg.length() >= 3) {
                    amountTv2.setText(mg);
                    iv_sign_info_amount_rl2.setVisibility(View.VISIBLE);
                    iv_sign_info_amount_rl.setVisibility(View.GONE);
                } else {
                    amountTv.setText(mg);
                    iv_sign_info_amount_rl.setVisibility(View.VISIBLE);
                    iv_sign_info_amount_rl2.setVisibility(View.GONE);
                }
            }
            // Only "1" means signed today; the flag and the button image are set together in both
            // branches, so a later tap reads the same state the user sees.
            if (!isEmpty2(signInfo.isSign()) && signInfo.isSign().equals("1")) {//判断当天是否已签到
                signedToday = true;
                Glide.with(activity).load(R.drawable.icon_sign_btn_y).into(icon_sign_btn_iv);
            } else {
                signedToday = false;
                Glide.with(activity).load(R.drawable.icon_sign_btn_n).into(icon_sign_btn_iv);
            }
        }
    }

    /**
     * Three bound clicks: back closes the screen, the sign button signs in unless today is already
     * signed, and the banner opens signLink in WebActivity when it is non-empty.
     */
    @OnClick({R.id.sign_back_view, R.id.icon_sign_btn_iv, R.id.bg_sign_free_yp})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.sign_back_view:
                finish();
                break;
            case R.id.icon_sign_btn_iv:
                // signedToday is not changed here; it comes from the last sign-info response,
                // including the reload that a successful signIn triggers.
                if (signedToday) {
                    showToast("今日已签到");
                } else {
                    signIn();
                }
                break;
            //签到界面引导图
            case R.id.bg_sign_free_yp:
                if (!TextUtils.isEmpty(signLink)) {
                    WebActivity.start(activity, signLink);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that shares which go through another app
        // can complete and reach their listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared callback for ShareUtil.share calls: only success reports the share, while start,
     * error and cancel all pass "ero" to onMessageEvent.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            onMessageEvent("ero");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            reportShared();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            onMessageEvent("ero");
        }

        /**
         * @descrption 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            onMessageEvent("ero");
        }
    };

    /**
     * 签到
     */
    private void signIn() {
        Map<String, String> params = new HashMap<>();
        // The sign-in is keyed by the device's current local date, formatted as year-month-day.
        String dateStr = DateUtils.format(new Date(), "yyyy-MM-dd");
        params.put("date", dateStr);
        httpManager.signDay(params, new ApiCallbackWrapper<SignDayBean>(new ApiCallback<SignDayBean>() {
            @Override
            public void onSuccess(SignDayBean response) {
                // Success only triggers a reload with the loading indicator; the button, balance
                // and grid update from that response, not from SignDayBean.
                loadSignInfo(true);
            }

            @Override
            public void onError(int code, String msg) {
                // The server message is shown as is, and signedToday is left unchanged.
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Scene of the current share flow, "sign" or "works" from the task clicks; it is set before
     * the request so popup clicks and reportShared read the same value.
     */
    String shareScene;

    /**
     * 获取分享信息
     */
    private void requestShareInfo(String scene) {
        this.shareScene = scene;
        Map<String, String> params = new HashMap<>();
        params.put("from", scene);
        // An empty "shared" value fetches share data; reportShared calls the same endpoint with
        // "1" to record a finished share.
        params.put("shared", "");
        httpManager.getShareInfo(params,
                new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean response) {
                        // The QR bitmap is built before the popup opens, so every channel that
                        // uses shareQrBitmap, the long image included, finds it ready.
                        createShareQrCode(response.getShareUrl());
                        showShareMenu(response);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling this request closes the whole sign screen, unlike the
                        // sign-info and sign-in requests, whose cancel does nothing.
                        finish();
                    }
                }, activity, true));
    }

    /**
     * QR code of the latest share URL; it is the image for non-works link shares and the code
     * embedded in the long image.
     */
    Bitmap shareQrBitmap;
    /**
     * Created on first use and reused afterwards; onResume dismisses it when the screen comes
     * back.
     */
    SharePopup sharePopup;

    /**
     * 展示分享菜单
     * (微信、朋友圈、QQ、QQ空间)
     */
    private void showShareMenu(ShareBean shareBean) {
        if (sharePopup == null) {
            sharePopup = new SharePopup(activity);
        }
        // Shown at the bottom, anchored to the task list; the click listener is set on every call
        // so that it captures this call's shareBean.
        sharePopup.showAtLocation(taskRv, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int shareChannel) {
                // A works share whose title is the empty string opens the picture creator instead
                // of sharing; this path returns before the dismiss below, so the popup stays up
                // until onResume dismisses it.
                if (shareScene.equals("works") && shareBean.getTitle().equals("")) {
                    CreatePicActivity.start(activity, "1");
                    return;
                }

                // Channel codes handled here are 3 for WEIXIN_CIRCLE, 2 for WEIXIN, 6 for QZONE
                // and 4 for QQ; any other code only dismisses the popup. For "works", codes 3, 6
                // and 4 capture a long image of all works and code 2 sends a mini program card
                // built from up to three work images. For other scenes, codes 3, 6 and 4 share the
                // link with the QR bitmap and code 2 sends a mini program card with the server's
                // share image.
                switch (shareChannel) {
                    case 3://微信朋友圈
                        if (shareScene.equals("works")) {
                            // The loading dialog shown here is hidden inside shareLongBitmap,
                            // either after the capture or on the first image failure.
                            showLoading("生成图片中");
                            shareLongBitmap(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareBean.getShareUrl(),
                                    shareBean.getTitle(), shareBean.getDescribe(), shareQrBitmap, shareListener);
                        }
                        break;
                    case 2://微信好友
                        if (shareScene.equals("works")) {
                            shareWorksImages(shareBean);
                        } else {
                            shareMiniProgram(shareBean.getTitle(), shareBean.getShareImg(),
                                    shareBean.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", shareBean.getOpenUrl(), shareBean.getShareUrl(), "");
                        }
                        break;
                    case 6://QZone
                        if (shareScene.equals("works")) {
                            showLoading("生成图片中");
                            shareLongBitmap(shareBean, SHARE_MEDIA.QZONE);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, shareBean.getShareUrl(),
                                    shareBean.getTitle(), shareBean.getDescribe(), shareQrBitmap, shareListener);
                        }
                        break;
                    case 4://QQ
                        if (shareScene.equals("works")) {
                            showLoading("生成图片中");
                            shareLongBitmap(shareBean, SHARE_MEDIA.QQ);
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, shareBean.getShareUrl(),
                                    shareBean.getTitle(), shareBean.getDescribe(), shareQrBitmap, shareListener);
                        }
                        break;
                }
                sharePopup.dismiss();
            }

        });
    }

    /**
     * 制作二维码
     *
     * @param shareUrl 分享链接
     */
    private void createShareQrCode(String shareUrl) {
        // The QR code is requested at size 500, with the xiaocx_icon drawable passed as its icon;
        // the result replaces any previous shareQrBitmap.
        int size = 500;
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.xiaocx_icon);
        shareQrBitmap = BitmapUtil.createQrCode(shareUrl, size, icon);
    }

    /**
     * 上报分享数据
     */
    private void reportShared() {
        // Records a completed share for the current scene; the response and any error are ignored
        // and no loading is shown. It is called only on success, from shareListener and from the
        // mini program callback.
        Map<String, String> params = new HashMap<>();
        params.put("from", shareScene);
        params.put("shared", "1");
        httpManager.getShareInfo(params,
                new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean response) {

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
     * 分享微信小程序(带小程序码)
     *
     * @param title      标题
     * @param imagePath  图片路径
     * @param desc       内容简介
     * @param platform   分享平台
     * @param userName   小程序原始id
     * @param path       小程序路径
     * @param webpageUrl 分享链接
     * @param localPath  本地路径
     */
    private void shareMiniProgram(String title, String imagePath, String desc, SHARE_MEDIA platform,
                                  String userName, String path, String webpageUrl, String localPath) {
        // The web page URL is the card's fallback; the thumb comes from imagePath when that is
        // non-empty and otherwise from the local file at localPath.
        UMMin umMin = new UMMin(webpageUrl);
        //兼容低版本的网页链接
        if (TextUtils.isEmpty(imagePath)) {
            File file = new File(localPath);
            umMin.setThumb(new UMImage(activity, file));
        } else {
            umMin.setThumb(new UMImage(activity, imagePath));
        }
        //小程序消息封面图片
        umMin.setTitle(ShareUtil.formatTitle(title));
        //小程序消息title
        umMin.setDescription(desc);
        //小程序消息描述
        umMin.setPath(path);
        //小程序页面路径
        umMin.setUserName(userName);
        //小程序原始id
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Success reports the share, and on every outcome a non-empty localPath is
                        // deleted, because shareWorksImages saved that file only to serve as this
                        // card's thumb.
                        reportShared();
                        if (!TextUtils.isEmpty(localPath)) {
                            FileUtils.deleteFile(localPath);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (!TextUtils.isEmpty(localPath)) {
                            FileUtils.deleteFile(localPath);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (!TextUtils.isEmpty(localPath)) {
                            FileUtils.deleteFile(localPath);
                        }
                    }
                })
                .share();
    }

    /**
     * Last composite of work images captured by shareWorksImages.
     */
    Bitmap worksBitmap;

    /**
     * Builds the mini program thumb from the first one, two or three work images. The loads are
     * chained so each starts only after the previous image is set, and the capture runs in the
     * last callback, once every image it uses is in place; lists longer than three use only the
     * first three.
     */
    private void shareWorksImages(ShareBean shareBean) {
        // Inflated with a null parent and never attached, so the view has no size until
        // ShareUtil.layoutView runs on it before capture.
        View viewLayout = LayoutInflater.from(activity).inflate(R.layout.share_um_min_bitmap, null);
        RelativeLayout bitmapView = viewLayout.findViewById(R.id.um_min_bitmap_view);
        ImageView image1 = viewLayout.findViewById(R.id.um_min_bitmap1);
        ImageView image2 = viewLayout.findViewById(R.id.um_min_bitmap2);
        ImageView image3 = viewLayout.findViewById(R.id.um_min_bitmap3);
        // A null bean or an empty list only shows a toast. None of these targets overrides
        // onLoadFailed, so a failed load ends the chain and nothing is shared.
        if (shareBean != null && shareBean.getList() != null && shareBean.getList().size() > 0) {
            if (shareBean.getList().size() >= 3) {
                Glide.with(activity).load(shareBean.getList().get(0).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        image1.setImageDrawable(drawable);
                        Glide.with(activity).load(shareBean.getList().get(1).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                setDrawable(resource, transition);
                            }

                            public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                image2.setImageDrawable(drawable);
                                Glide.with(activity).load(shareBean.getList().get(2).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource, transition);
                                    }

                                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                        image3.setImageDrawable(drawable);
                                        ShareUtil.layoutView(bitmapView, activity);
                                        worksBitmap = ShareUtil.viewToBitmap(bitmapView);
                                        if (worksBitmap != null) {
                                            // The composite is saved to a file whose path goes in
                                            // as localPath with an empty imagePath, so
                                            // shareMiniProgram uses the file as the thumb and
                                            // deletes it when the share ends.
                                            String imagePath = FileUtils.saveBitmap(activity, worksBitmap);
                                            shareMiniProgram(shareBean.getTitle(), "", shareBean.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", shareBean.getOpenUrl(), shareBean.getShareUrl(), imagePath);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            } else if (shareBean.getList().size() == 2) {
                Glide.with(activity).load(shareBean.getList().get(0).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        image1.setImageDrawable(drawable);
                        Glide.with(activity).load(shareBean.getList().get(1).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                setDrawable(resource, transition);
                            }

                            public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                image2.setImageDrawable(drawable);
                                ShareUtil.layoutView(bitmapView, activity);
                                worksBitmap = ShareUtil.viewToBitmap(bitmapView);
                                if (worksBitmap != null) {
                                    String imagePath = FileUtils.saveBitmap(activity, worksBitmap);
                                    shareMiniProgram(shareBean.getTitle(), "", shareBean.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", shareBean.getOpenUrl(), shareBean.getShareUrl(), imagePath);
                                }
                            }
                        });
                    }
                });
            } else if (shareBean.getList().size() == 1) {
                // With a single image the capture follows directly once image1 is set.
                Glide.with(activity).load(shareBean.getList().get(0).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        image1.setImageDrawable(drawable);
                        ShareUtil.layoutView(bitmapView, activity);
                        worksBitmap = ShareUtil.viewToBitmap(bitmapView);
                        if (worksBitmap != null) {
                            String imagePath = FileUtils.saveBitmap(activity, worksBitmap);
                            shareMiniProgram(shareBean.getTitle(), "", shareBean.getDescribe(), SHARE_MEDIA.WEIXIN, "YOUR_MINI_PROGRAM_ID", shareBean.getOpenUrl(), shareBean.getShareUrl(), imagePath);
                        }
                    }
                });
            }
        } else {
            showToast("无作品图片");
        }

    }


    /**
     * Last long image captured by shareLongBitmap and handed to ShareUtil.share for the chosen
     * channel.
     */
    Bitmap longBitmap;

    /**
     * 分享作品长图
     */
    private void shareLongBitmap(ShareBean shareBean, SHARE_MEDIA shareType) {
        View viewLayout = LayoutInflater.from(activity).inflate(R.layout.share_long_bitmap, null);
        ScrollView scrollView = viewLayout.findViewById(R.id.long_bitmap_sv);
        LinearLayout longBitmapLl = viewLayout.findViewById(R.id.long_bitmap_ll);
        ImageView minBitmap = viewLayout.findViewById(R.id.min_bitmap);
        // The QR bitmap from createShareQrCode is placed in the long image; this load is not
        // counted in loadedCount.
        Glide.with(activity).load(shareQrBitmap).into(minBitmap);

        List<ImgBean> minBitmapView = shareBean.getList();
        // One item view is added per work image, in list order, after the container is cleared.
        longBitmapLl.removeAllViews();
        if (minBitmapView != null && minBitmapView.size() > 0) {
            // One-element arrays are used because the Glide callbacks are anonymous classes, which
            // may capture only effectively final locals; the array contents stay mutable and are
            // shared by every callback of this call.
            final int[] loadedCount = {0};
            final boolean[] loadFailed = {false};
            for (int i = 0; i < minBitmapView.size(); i++) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.item_long_bitmap, longBitmapLl, false);
                ImageView itemLongIv = itemView.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Width and height arrive as strings and must parse as integers, or parseInt
                // throws. The height is scaled to fit a width of the screen width minus 13 dp on
                // each side: a 1080 px screen at density 3 gives 1080 − 2 × 39 = 1002 px, so a
                // 1080 × 1920 image becomes 1920 × 1002 / 1080 = 1781 px tall after integer
                // division. A zero width or height falls back to 386 dp.
                int imgWidth = Integer.parseInt(minBitmapView.get(i).getWidth());
                int imgHeight = Integer.parseInt(minBitmapView.get(i).getHeight());
                int viewWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13) * 2;
                int viewHeight = 0;
                if (imgWidth != 0 && imgHeight != 0) {
                    viewHeight = (imgHeight * viewWidth) / imgWidth;
                } else {
                    viewHeight = DensityUtil.dp2px(386);
                }
                ivParams.width = viewWidth;
                ivParams.height = viewHeight;
                itemLongIv.setLayoutParams(ivParams);
                // The capture starts once every image has loaded. If one fails to load, nothing
                // is captured or shared and the loading dialog is hidden.
                Glide.with(activity).load(minBitmapView.get(i).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        itemLongIv.setImageDrawable(drawable);
                        // Loads finish in any order, so the count rather than the index decides
                        // when the last image is in; with three images, whichever success arrives
                        // third starts the timer.
                        if (++loadedCount[0] == minBitmapView.size() && !loadFailed[0]) {
                            // The capture waits 500 ms on delayTimer, which onDestroy cancels.
                            delayTimer.start(500, new DelayTimer.TimerCallback() {
                                @Override
                                public void onFinish(long delayTime) {
                                    ShareUtil.layoutView(scrollView, activity);
                                    longBitmap = ShareUtil.viewToBitmap(scrollView);
                                    // The loading dialog shown before this call is hidden; the
                                    // share goes out only when a bitmap was produced.
                                    hideLoading();
                                    if (longBitmap != null) {
                                        ShareUtil.share(activity, shareType, shareBean.getShareUrl(), shareBean.getTitle(), shareBean.getDescribe(), longBitmap, shareListener);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Only the first failure hides the loading dialog; later failures in the
                        // same batch do nothing more.
                        if (!loadFailed[0]) {
                            loadFailed[0] = true;
                            hideLoading();
                        }
                    }
                });
                longBitmapLl.addView(itemView);
            }
        } else {
            // With no work images there is nothing to capture, so the dialog shown by the caller
            // is hidden here.
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps a pending long-image capture and share from running after the
        // screen is gone.
        super.onDestroy();
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes sign info quietly whenever the screen returns, e.g. from another app after a
        // share or from the picture creator, so the balance and task states catch up; on first
        // start this runs right after the request from onCreate.
        loadSignInfo(false);
        // Closes a popup left open by a share round trip or by the works path that returned
        // without dismissing it.
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }
}
