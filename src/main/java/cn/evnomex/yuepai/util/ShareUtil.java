package cn.evnomex.yuepai.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import cn.evnomex.yuepai.bean.ShareBean;

/**
 * Sharing: a web link or a mini-program card to a platform, pictures of views to share, and QR
 * codes of share links.
 */
public class ShareUtil {

    /** Mini-program the WeChat cards open. */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * Shares a web link; thumb is an image URL, a Bitmap or a UMImage. The outcome goes to the
     * listener, if any.
     */
    public static void share(Context context, SHARE_MEDIA platform, String url, String title,
                             String description, Object thumb, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        if (thumb != null) {
            web.setThumb(thumb instanceof UMImage ? (UMImage) thumb : new UMImage(context, thumb));
        }
        new ShareAction((Activity) context).withMedia(web).setPlatform(platform).setCallback(listener).share();
    }

    /** Shares the bean to WeChat friends as a mini-program card that opens its openUrl. */
    public static void share(Context context, ShareBean bean) {
        share(context, bean, null);
    }

    public static void share(Context context, ShareBean bean, UMShareListener listener) {
        UMMin min = new UMMin(bean.getShareUrl());
        min.setThumb(new UMImage(context, bean.getShareImg()));
        min.setTitle(formatTitle(bean.getTitle()));
        min.setDescription(bean.getDescribe());
        min.setPath(bean.getOpenUrl());
        min.setUserName(MINI_PROGRAM_ID);
        new ShareAction((Activity) context).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
    }

    /** A card title of at most 20 characters. */
    public static String formatTitle(String title) {
        if (title == null) {
            return "";
        }
        return title.length() > 20 ? title.substring(0, 20) + "..." : title;
    }

    /**
     * Lays a view out off screen at the screen's width and its full content height (a scroll
     * view's whole content), so that it can be drawn.
     */
    public static void layoutView(View view, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** A picture of a laid-out view, or null while it has no size. */
    public static Bitmap viewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A QR code of the link with the app's icon in the middle. */
    public static Bitmap createQrCode(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap logo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 96, 96);
        icon.draw(new Canvas(logo));
        return BitmapUtil.createQrCode(url, 500, logo);
    }
}
