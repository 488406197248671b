package util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import meldario.VerifySession;

public class ViewUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** Screen size in dp from the configuration; null reads the session context's. */
    public static Point getScreenSizeDp(Configuration configuration) {
        if (configuration == null) {
            configuration = VerifySession.getInstance().getContextOrInit().getResources().getConfiguration();
        }
        return new Point(configuration.screenWidthDp, configuration.screenHeightDp);
    }

    /** Screen size in pixels. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** VISIBLE or GONE; null views are skipped. */
    public static void setVisible(boolean visible, View... views) {
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
