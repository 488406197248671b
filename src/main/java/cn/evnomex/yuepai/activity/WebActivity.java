/*
 * Shows a web page in a WebView under the toolbar and offers several ways to share it or what it
 * links to. The static start methods put a url, title, flag or ShareBean into the Intent. initView
 * reads them, picks which share button to add, configures the WebView, exposes this activity to
 * page scripts as "Share" and calls loadPage. Page scripts call the @JavascriptInterface methods
 * to share, open model details or read the user ID, which can send the user to log in; onResume
 * then reloads the page. The popup share flows reuse one lazily created SharePopup, and images for
 * shared bitmaps load through Glide before a detached view is rendered to a Bitmap.
 */
package cn.evnomex.yuepai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.widget.ProgressWebView;
import cn.evnomex.yuepai.widget.SharePopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个简单的Webview
 */
public class WebActivity extends BaseToolbarActivity {

    /**
     * Filled by WebActivity_ViewBinding from the view with id R.id.webview; every share popup is
     * anchored to it.
     */
    @BindView(R.id.webview)
    ProgressWebView progressWebView;
    /**
     * Address of the page; UrlWebViewClient also compares link hosts against it.
     */
    String url = "";
    /**
     * Compared with FROM_SPLASH to change how both back actions behave.
     */
    String flag = "";
    /**
     * Sent as the "from" parameter by reportShare; set from the shareType extra, or to "free" by
     * requestFreeShare.
     */
    String from = "";
    /**
     * Set by getUserID and cleared by onResume, so the page is reloaded once per trip to the login
     * screen.
     */
    boolean waitingForLogin = false;// 进入登录界面后，等到登录后再加载地址
    String pageTitle = "";// 网页加载到的标题
    /**
     * Only set when the activity was opened through startShare.
     */
    ShareBean shareBean;

    private SharePopup shareDialog;
    /**
     * Composed share image from buildShareImage; shareBitmap wraps it in a UMImage.
     */
    private Bitmap shareViewBitmap;
    /**
     * Created in initView; shareLongBitmap uses it to wait 500 ms before rendering the long image.
     */
    private DelayTimer delayedTask;
    /**
     * Long image rendered by shareLongBitmap and shared when it is not null.
     */
    Bitmap longBitmap;
    /**
     * Flag value that makes back presses stay on this screen instead of closing it.
     */
    public static final String FROM_SPLASH = "from_splash";

    /**
     * Opens the page with no title extra, so the toolbar shows the title the page reports.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The bean's openUrl becomes the page address and shareType becomes the "from" value reported
     * after sharing.
     */
    public static void startShare(Context context, ShareBean bean, String shareType) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("shareBean", bean);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
    }

    /**
     * The title is shown until the page reports its own title through onReceivedTitle.
     */
    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Passing FROM_SPLASH as flag stops the system back button from leaving this screen.
     */
    public static void startWithFlag(Context context, String url, String flag, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    private void returnToSplash() {

    }

    /**
     * Only sets the layout that holds the R.id.webview view the binding looks up.
     */
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_web);
    }

    /**
     * A shareBean extra takes priority; when it is present, the url, flag and title extras are not
     * read.
     */
    @Override
    public void initView() {
        super.initView();
        if (getIntent().hasExtra("shareBean")) {
            shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
            from = getIntent().getStringExtra("shareType");
            url = shareBean.getOpenUrl();
            setupShareButton();
        } else {
            if (getIntent().hasExtra("url")) {
                url = getIntent().getStringExtra("url");
            }
            if (getIntent().hasExtra("flag")) {
                flag = getIntent().getStringExtra("flag");
            }
            if (getIntent().hasExtra("title")) {
                String title = getIntent().getStringExtra("title");
                // When isEmpty2 reports the title empty, a fixed default title is shown instead.
                setToolbarTitle(isEmpty2(title) ? "买萌" : title);
            }
            setupSimpleShare();
        }

        delayedTask = new DelayTimer();
        // Pages are never served from cache, so each load, including the reload after login,
        // fetches them again.
        progressWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Android 5.0上 对混合内容和第三方Cookie的处理采用不同的模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 以兼容模式加载混合内容
            progressWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Scripts must be enabled for the page to call this activity's @JavascriptInterface
        // methods through the "Share" object.
        progressWebView.getSettings().setJavaScriptEnabled(true);
        progressWebView.addJavascriptInterface(this, "Share");
        Log.i("progressWebView", "mUrl======" + url);

        // Runs last, so the url chosen above and the settings are in place before the first load.
        loadPage();

    }

    /**
     * 设置分享标题，地址含 share 时在右上角添加分享按钮
     */
    private void setupShareButton() {
        // The button appears only when openUrl contains "share" anywhere, for example
        // ".../share/12" or "?shared=1".
        setToolbarTitle(shareBean.getOpenTitle());
        if (shareBean.getOpenUrl().contains("share")) {
            setRightImage(R.drawable.share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice goes in order: a non-empty watermark builds a composed image;
                    // otherwise a non-empty shareUrl shares a link with a thumbnail; otherwise
                    // shareBitmap runs with directShare false and shares a link through ShareUtil.
                    if (!shareBean.getWatermark().equals(""))
                        buildShareImage(shareBean);
                    else if (!"".equals(shareBean.getShareUrl())) {
                        shareLinkWithThumb();
                    } else {
                        shareBitmap(shareBean, false);
                    }
                }

            });
        }
    }

    /***
     * 快速分享,地址含 share 时于页面右上角生成可调起分享的按钮
     */
    private void setupSimpleShare() {
        // Same substring test as setupShareButton, applied to the url extra.
        if (url.contains("share")) {
            setRightImage(R.drawable.share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWebPage();
                }
            });
        }
    }

    /**
     * 生成分享图
     *
     * @param bean
     */
    private void buildShareImage(final ShareBean bean) {
        // The layout is inflated with no parent, so ShareUtil.layoutView must measure and lay it
        // out before viewToBitmap can draw it.
        final View view = LayoutInflater.from(activity).inflate(R.layout.share_image, null);
        final RelativeLayout shareView = view.findViewById(R.id.share_View);
        final LinearLayout textLayout = view.findViewById(R.id.textLayout);
        final ImageView imageView = view.findViewById(R.id.image);
        final ImageView bottomView = view.findViewById(R.id.bottomView);
        final ImageView gaientView = view.findViewById(R.id.gaient);
        // The share image loads only after the watermark is ready, and the bitmap is taken only
        // after both drawables are set; if either load fails, this callback does not run and no
        // popup opens.
        Glide.with(activity).load(bean.getWatermark()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                bottomView.setImageDrawable(resource);
                Glide.with(activity).load(bean.getShareImg()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        ShareUtil.layoutView(shareView, WebActivity.this);
                        shareViewBitmap = ShareUtil.viewToBitmap(shareView);
                        shareBitmap(bean, true);
                    }
                });
            }
        });
    }

    /**
     * Shares the page as a link titled with pageTitle, which stays empty until onReceivedTitle has
     * fired.
     */
    private void shareWebPage() {
        if (shareDialog == null) {
            shareDialog = new SharePopup(activity);
        }
        shareDialog.showAtLocation(progressWebView, Gravity.BOTTOM, 0, 0);

        final UMWeb web = new UMWeb(url);
        web.setTitle(pageTitle);// 标题
        web.setDescription("    ");// 描述
        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int itemPos) {
                // Popup positions 2, 3, 4 and 6 map to WeChat, WeChat Moments, QQ and Qzone; any
                // other position just closes the popup.
                switch (itemPos) {
                    case 2:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                        break;
                    case 3:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                        break;

                    case 4:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                        break;

                    case 6:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                        break;

                    default:
                        break;
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * 以带缩略图的链接形式分享
     */
    private void shareLinkWithThumb() {
        // This local url shadows the field, so the shared link is the bean's shareUrl rather than
        // the page address.
        final String title = shareBean.getTitle();
        final String describe = shareBean.getDescribe();
        final String url = shareBean.getShareUrl();
        final String shareImg = shareBean.getShareImg();
        if (shareDialog == null) {
            shareDialog = new SharePopup(activity);
        }
        shareDialog.showAtLocation(progressWebView, Gravity.BOTTOM, 0, 0);

        final UMWeb web = new UMWeb(url);
        web.setTitle(title);// 标题
        // The thumbnail is built from the shareImg address.
        web.setThumb(new UMImage(activity, shareImg));// 缩略图
        web.setDescription(describe);// 描述

        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int itemPos) {
                switch (itemPos) {
                    case 2:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                        break;
                    case 3:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                        break;

                    case 4:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                        break;

                    case 6:
                        new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                        break;

                    default:
                        break;
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * With directShare true, the composed shareViewBitmap is sent as an image with fixed text;
     * with false, each platform gets a link built from the bean's url, title, description and
     * image by ShareUtil.share.
     */
    private void shareBitmap(final ShareBean bean, final boolean directShare) {
        final String title = bean.getTitle();
        final String describe = bean.getDescribe();
        final String url = bean.getShareUrl();
        final String shareImg = bean.getShareImg();
        if (shareDialog == null) {
            shareDialog = new SharePopup(activity);
        }
        shareDialog.showAtLocation(progressWebView, Gravity.BOTTOM, 0, 0);

        final UMImage image = new UMImage(activity, shareViewBitmap);
        // The image is used as its own thumbnail.
        image.setThumb(image);
        // One ShareAction is built here; each popup click only sets its platform before sharing.
        final ShareAction shareAction = new ShareAction(activity).withText("买萌约拍").withMedia(image);
        shareAction.setCallback(shareListener);
        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int itemPos) {
                switch (itemPos) {
                    case 2:
                        if (directShare) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                            shareAction.share();
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN, url, title, describe, shareImg, shareListener);
                        }
                        break;
                    case 3:
                        if (directShare) {
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                            shareAction.share();
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, describe, shareImg, shareListener);
                        }
                        break;

                    case 4:
                        if (directShare) {
                            shareAction.setPlatform(SHARE_MEDIA.QQ);
                            shareAction.share();
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QQ, url, title, describe, shareImg, shareListener);
                        }
                        break;

                    case 6:
                        if (directShare) {
                            shareAction.setPlatform(SHARE_MEDIA.QZONE);
                            shareAction.share();
                        } else {
                            ShareUtil.share(activity, SHARE_MEDIA.QZONE, url, title, describe, shareImg, shareListener);
                        }
                        break;
                    default:
                        break;
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Results from platform screens the share SDK started are passed on to it, so it can report
     * back through shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a finished share with the current from value and shared set to 1; the server's reply
     * is not used.
     */
    private void reportShare() {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("shared", "1");

        httpManager.requestShare(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(ShareBean o) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        }, activity, false));
    }

    /**
     * Only a successful share triggers reportShare; errors and cancels report nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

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
     * 带请求头加载地址，并设置 WebChromeClient 与 WebViewClient
     */
    void loadPage() {
        // The same extra header is sent here and on same-host links in UrlWebViewClient; with an
        // empty url nothing loads, but both clients are still set.
        Map<String, String> params = new HashMap<>();
        params.put("evnomex", "4.4.9");
        if (!TextUtils.isEmpty(url)) {
            progressWebView.loadUrl(url, params);
        }
        progressWebView.setWebChromeClient(new WebChromeClient() {
            @Override

            public void onReceivedTitle(WebView view, String title) {
                // 设置 title
                super.onReceivedTitle(view, title);
                // Overwrites any title passed in the Intent extras.
                pageTitle = title;// 记录此网页的标题用于分享
                setToolbarTitle(title);
            }
        });

        progressWebView.setWebViewClient(new UrlWebViewClient());
    }

    /***
     * tel 链接调起拨号，其他站点的地址交给浏览器，本站地址带请求头加载的WebViewClient
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url != null && url.startsWith("tel:")) {
                // Drops the four-character "tel:" prefix, for example "tel:10086" gives "10086".
                String phoneNumber = url.substring(4);// 截取电话号码
                dialNumber(phoneNumber);
            } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebActivity.this.url).getHost())) {
                // Another site's page opens in the browser, away from the Share bridge.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // When no app can open the link, nothing happens.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("evnomex", "4.4.9");
                // Loads same-host links by hand so the extra header goes with them.
                webView.loadUrl(url, params);
            }
            return true;
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
         */
        private void dialNumber(String phoneNum) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /***
     * 前端统一返回接口
     */
    @JavascriptInterface
    public void action(String shareType, String title, String describe, String url, String image) {
        // Page scripts pick the platform by a key looked up in StringUtils.getShareMediaMap(); the
        // null listener means no share report is sent.
        ShareUtil.share(activity, StringUtils.getShareMediaMap().get(shareType), url, title, describe, image, null);
    }

    /***
     * 返回已登录用户的ID给前端，未登录且 data 为 "1" 时去登录
     */
    @JavascriptInterface
    public String getUserID(String data) {
        // Returns an empty string when nobody is logged in; with data "1" it also opens login, and
        // onResume reloads the page after login.
        String userId = (String) SpUtil.get("user_id", "");
        if (TextUtils.isEmpty(userId) && data.equals("1")) {
            waitingForLogin = true;
            goToLogin();
        }
        return userId;
    }

    /***
     * WEB邀约进入详情
     *
     * @param modelId 被邀约人的ID
     */
    @JavascriptInterface
    public void callNativeInviteEvent(String modelId) {
        // Nothing happens for an empty ID.
        if (!TextUtils.isEmpty(modelId)) {
            ModelDetailsActivity.start(activity, modelId, "");
        }
    }

    /***
     * WEB邀约
     *
     * @param modelId 被邀约人的ID
     */
    @JavascriptInterface
    public void invite(String type, String modelId) {
        // Only modelId is used; an empty one does nothing.
        if (!TextUtils.isEmpty(modelId)) {
            ModelDetailsActivity.startByTarget(activity, modelId);
        }
    }

    /***
     * WEB发起分享
     *
     * @param modelId  模特的ID
     * @param targetId 目标ID
     */
    @JavascriptInterface
    public void share(String modelId, String targetId) {
        // Both IDs must be non-empty before the server is asked for share data.
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(modelId)) {
            requestFreeShare(modelId, targetId);
        }
    }

    /**
     * Runs again when the user comes back from the login screen opened by getUserID.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userId = (String) SpUtil.get("user_id", "");
        if (waitingForLogin) {
            // Cleared first, so each login trip causes at most one reload or one finish.
            waitingForLogin = false;
            // Still no user ID means login did not complete, so the screen shows a message and
            // closes.
            if (TextUtils.isEmpty(userId)) {
                showToast("获取用户信息失败");
                finish();
            } else {
                loadPage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With FROM_SPLASH the system back press does nothing.
        if (!flag.equals(FROM_SPLASH)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBackClick(View v) {
        // Toolbar back calls returnToSplash for FROM_SPLASH and closes the screen otherwise.
        if (flag.equals(FROM_SPLASH)) {
            returnToSplash();
        } else {
            finish();
        }
    }

    /**
     * Sets from to "free" before asking for share data, so a later reportShare sends that value;
     * on success the returned bean drives the share popup and on error its message is shown.
     */
    private void requestFreeShare(String modelId, String targetId) {
        from = "free";
        Map<String, String> params = new HashMap<>();
        params.put("from", "free");
        params.put("targetId", targetId);// 目标ID
        params.put("modelId", modelId);

        httpManager.requestShare(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(ShareBean o) {
                showShareOptions(o);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        }, activity, true));
    }

    /**
     * Position 2 hands the bean to ShareUtil.share; positions 3, 4 and 6 show a loading message
     * and build a long image first, and shareLongBitmap hides the message again.
     */
    private void showShareOptions(final ShareBean bean) {
        if (shareDialog == null) {
            shareDialog = new SharePopup(activity);
        }
        shareDialog.showAtLocation(progressWebView, Gravity.BOTTOM, 0, 0);
        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int itemPos) {
                switch (itemPos) {
                    case 2:
                        ShareUtil.share(activity, bean);
                        break;
                    case 3:
                        showLoading("生成图片中");
                        shareLongBitmap(bean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4:
                        showLoading("生成图片中");
                        shareLongBitmap(bean, SHARE_MEDIA.QQ);
                        break;

                    case 6:
                        showLoading("生成图片中");
                        shareLongBitmap(bean, SHARE_MEDIA.QZONE);
                        break;

                    default:
                        break;
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Builds a detached long view holding a QR code for shareUrl, fixed text and one sized image
     * per list entry, then draws it to a bitmap once every image has finished.
     */
    private void shareLongBitmap(final ShareBean bean, final SHARE_MEDIA media) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.share_long_bitmap, null);
        final ScrollView scrollView = view.findViewById(R.id.long_bitmap_sv);
        LinearLayout longBitmapLl = view.findViewById(R.id.long_bitmap_ll);
        TextView longBitmapTv = view.findViewById(R.id.long_bitmap_tv);
        // 二维码
        ImageView minBitmap = view.findViewById(R.id.min_bitmap);
        Glide.with(activity).load(ShareUtil.createQrCode(activity, bean.getShareUrl())).into(minBitmap);

        longBitmapTv.setText("微信识别二维码，快来帮我助力吧~");

        final List<ImgBean> imgList = bean.getList();
        // Clears the container so it holds only the images added below.
        longBitmapLl.removeAllViews();

        if (imgList != null && imgList.size() > 0) {
            // A one-element array serves as a counter the callbacks can change; failed loads count
            // too, so one bad image does not stop the share.
            final int[] loaded = {0};
            for (int i = 0; i < imgList.size(); i++) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.item_long_bitmap, longBitmapLl, false);
                final ImageView imageView = inflate.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width and height arrive as strings; a value that is not a number makes parseInt
                // throw NumberFormatException.
                int imageWidth = Integer.parseInt(imgList.get(i).getWidth());
                int imageHeight = Integer.parseInt(imgList.get(i).getHeight());
                // Screen width less 13 dp of margin on each side.
                int width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13.0F) * 2;
                int height;
                // A missing size falls back to a fixed 386 dp height.
                if (imageWidth == 0 || imageHeight == 0) {
                    height = DensityUtil.dp2px(386.0F);
                } else {
                    // Keeps the aspect ratio with integer division, for example a 1080 by 1920
                    // image at width 1000 gives 1920 * 1000 / 1080 = 1777.
                    height = (imageHeight * width / imageWidth);
                }
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
                Glide.with(activity).load(imgList.get(i).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        onImageDone();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        onImageDone();
                    }

                    private void onImageDone() {
                        loaded[0]++;
                        // Only the last image to finish starts the 500 ms wait before the view is
                        // laid out and drawn.
                        if (loaded[0] == imgList.size()) {
                            delayedTask.start(500L, new DelayTimer.TimerCallback() {
                                @Override
                                public void onFinish(long time) {
                                    ShareUtil.layoutView(scrollView, activity);
                                    longBitmap = ShareUtil.viewToBitmap(scrollView);
                                    hideLoading();
                                    // When the bitmap could not be made, nothing is shared.
                                    if (longBitmap != null) {
                                        ShareUtil.share(activity, media, bean.getShareUrl(), bean.getTitle(), bean.getDescribe(), longBitmap, null);
                                    }
                                }
                            });
                        }
                    }
                });
                longBitmapLl.addView(inflate);
            }
        } else {
            hideLoading();
        }
    }
}
