/*
 * Shows a web page in a WebView, titled and addressed from the launching intent, and turns the
 * page's console output into a share flow. Each console message calls requestShareInfo. On success
 * it opens the SharePopup and then draws a QR thumbnail of the share URL into shareThumb. A popup
 * item shares through ShareUtil or as a mini program, and a completed share calls reportShared.
 * shareThumb is the state the request callback and the popup clicks share: it is assigned in the
 * same success callback that shows the popup.
 */
package cn.evnomex.yuepai.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.ui.CreatePicActivity;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.widget.SharePopup;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.HashMap;
import java.util.Map;

public class WebClickActivity extends BaseToolbarActivity {

    WebView webView;
    private String title = "";
    String url = "";
    SharePopup sharePopup;
    /**
     * Null until the first successful share-info request; ShareUtil.share receives whatever value
     * it holds at click time.
     */
    Bitmap shareThumb;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_main2);
    }

    /**
     * Puts both extras that initView reads back; the url extra is optional there, the title extra
     * is not checked.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebClickActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        super.initView();

        // Without a url extra the field keeps its initial empty string, and that string still goes
        // to loadUrl below.
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }
        // getStringExtra returns null when the extra is absent, and that null is passed straight
        // to setToolbarTitle.
        title = getIntent().getStringExtra("title");
        setToolbarTitle(title);


        webView = findViewById(R.id.webView);
        //设置不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //添加js交互接口类，并起别名 buttonClick
        webView.addJavascriptInterface(new JsBridge(), "buttonClick");
        //必须调用的setJavaScriptCanOpenWindowsAutomatically()方法才去处理JavaScript中的window.open()方法
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded again in this same WebView; returning true tells
                // WebView the load was handled here.
                webView.loadUrl(url);
                return true;
            }
        });
        //设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            // Fires for every console line the page prints, so each line means one more request,
            // and one more popup if it succeeds.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                //网页打印日志时请求分享信息并弹出分享框
                requestShareInfo();
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        //加载地址
        webView.loadUrl(url);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends from=works with an empty shared value. Success shows the popup before building the
     * thumbnail, error shows the server message, and cancel closes the page.
     */
    private void requestShareInfo() {
        Map<String, String> maps = new HashMap<>();
        maps.put("from", "works");
        maps.put("shared", "");

        httpManager.getShareInfo(
                maps, new ApiCallbackWrapper<>(
                        new ApiCallback<ShareBean>() {
                            @Override
                            public void onSuccess(final ShareBean bean) {

                                    showSharePopup(bean);
                                    createShareThumb(bean.getShareUrl());

                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                showToast(message);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the request closes the whole activity, not only the
                                // pending dialog.
                                finish();
                            }
                        },
                        activity, true
                )
        );
    }
    /**
     * The popup is created once and reused, but the click listener is replaced on each call, so
     * clicks always use the latest bean.
     */
    private void showSharePopup(final ShareBean bean) {
        if(sharePopup==null){
            sharePopup=new SharePopup(activity);
        }
        sharePopup.showAtLocation(webView,Gravity.BOTTOM,0,0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int type) {

                // Type 2 shares a mini program, 3 WEIXIN_CIRCLE, 4 QQ and 6 QZONE; any other type
                // only dismisses the popup.
                switch (type){

                    case 2:
                        // An empty title skips sharing and opens CreatePicActivity with "1"
                        // instead. getTitle() must not be null here, or equals throws.
                        if(bean.getTitle().equals("")){

                            CreatePicActivity.start( activity,"1");
                            finish();
                        }else{
                            // getOpenUrl becomes the mini-program page path, while getShareUrl
                            // becomes the link the UMMin is built from.
                            String path = bean.getOpenUrl();
                            shareMiniProgram(bean.getTitle(), bean.getShareImg(), bean.getDescribe(), SHARE_MEDIA.WEIXIN,"YOUR_MINI_PROGRAM_ID",path,bean.getShareUrl());
                        }
                        break;
                    case 3:
                        ShareUtil.share(activity,
                                SHARE_MEDIA.WEIXIN_CIRCLE, bean.getShareUrl(),
                                bean.getTitle(), bean.getDescribe(), shareThumb, shareListener);
                        break;
                    case 4:
                        ShareUtil.share(activity,
                                SHARE_MEDIA.QQ, bean.getShareUrl(),
                                bean.getTitle(), bean.getDescribe(), shareThumb, shareListener);
                        break;
                    case 6:
                        ShareUtil.share(activity,
                                SHARE_MEDIA.QZONE, bean.getShareUrl(),
                                bean.getTitle(), bean.getDescribe(), shareThumb, shareListener);
                        break;
                }
                // Runs for every type, including case 2 after finish() has already been called.
                sharePopup.dismiss();
            }
        });
    }




    /**
     * Used by the three ShareUtil shares. Only onResult reports the share; start, error and cancel
     * all pass the same event string to onMessageEvent.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            onMessageEvent("ero");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            reportShared();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            onMessageEvent("ero");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            onMessageEvent("ero");
        }
    };


    /**
     * Decodes the bundled logo and draws it into a 500 px QR code of the share URL.
     * The result replaces any earlier thumbnail.
     */
    private void createShareThumb(final String url) {
        // The logo is decoded again on every call, not cached.
        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.drawable.xiaocx_icon);

        shareThumb = BitmapUtil.createQrCode(url, 500, logo);
    }

    /**
     * Same request as requestShareInfo but with shared set to "1" and false as the last wrapper
     * argument. Every callback is empty, so the reply is ignored. This runs only after a
     * successful share.
     */
    private void reportShared() {
        Map<String, String> maps = new HashMap<>();
        maps.put("from", "works");
        maps.put("shared", "1");

        httpManager.getShareInfo(
                maps, new ApiCallbackWrapper<>(
                        new ApiCallback<ShareBean>() {
                            @Override
                            public void onSuccess(final ShareBean bean) {

                            }

                            @Override
                            public void onError(int errorCode, String message) {
                            }

                            @Override
                            public void onCancel() {

                            }
                        },
                        activity, false
                )
        );
    }

    /**
     * The parameter names do not match their use: nickName becomes the title, portraitUrl the
     * thumbnail URL, userId the mini-program user name, url the page path, and shareUrl the UMMin
     * link.
     */
    private void shareMiniProgram(String nickName, String portraitUrl, String description, SHARE_MEDIA shareMedia , String userId , String url, String shareUrl) {
        UMMin umMin = new UMMin(shareUrl);
        // 兼容低版本的网页链接
        // 小程序消息封面图片
        umMin.setThumb(new UMImage(activity, portraitUrl));
        // 小程序消息title
        umMin.setTitle(nickName);
        // 小程序消息描述
        umMin.setDescription(description);
        //小程序页面路径
        umMin.setPath(url);
        // 小程序原始id,在微信平台查询
        umMin.setUserName(userId);

        // Only a successful result reports the share; unlike shareListener, start, error and
        // cancel do nothing here.
        new ShareAction(activity)
                .withMedia(umMin)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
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
                })
                .share();
    }

    public final class JsBridge {
        JsBridge() {
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void buttonClick() {

        }
    }
}
