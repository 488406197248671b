package uiutils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UiUtils {
    /** windowStyle 1 hides the status bar. */
    public static final int WINDOW_STYLE_FULLSCREEN = 1;

    /**
     * Face-only flows and dark mode get a black status bar with light icons, else white with dark
     * icons; the navigation bar is black when darkNavigationBar is set, else white.
     */
    public static void setWindowStyle(Window window, boolean faceOnly, boolean darkMode, boolean darkNavigationBar,
                                      int windowStyle) {
        if (window == null) {
            return;
        }
        boolean dark = faceOnly || darkMode;
        window.setStatusBarColor(dark ? Color.BLACK : Color.WHITE);
        window.setNavigationBarColor(darkNavigationBar ? Color.BLACK : Color.WHITE);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags = darkNavigationBar ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
        if (windowStyle == WINDOW_STYLE_FULLSCREEN) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The colour moved toward white by the fraction (0 keeps it, 1 is white); alpha is kept. */
    public static int adjustColor(int color, float fraction) {
        int r = Color.red(color) + Math.round((255 - Color.red(color)) * fraction);
        int g = Color.green(color) + Math.round((255 - Color.green(color)) * fraction);
        int b = Color.blue(color) + Math.round((255 - Color.blue(color)) * fraction);
        return Color.argb(Color.alpha(color), r, g, b);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
