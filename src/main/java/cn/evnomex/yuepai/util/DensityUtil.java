package cn.evnomex.yuepai.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.evnomex.yuepai.PaiApplication;

/**
 * Sizes of the screen and conversions between dp, sp and pixels.
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return PaiApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Height the app can use (without a navigation bar). */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Full height of the display. */
    public static int getDisplayHeight() {
        WindowManager wm = (WindowManager) PaiApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        return real.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether a navigation bar takes part of the display. */
    public static boolean hasNavigationBar(Context context) {
        return getDisplayHeight() > context.getResources().getDisplayMetrics().heightPixels;
    }
}
