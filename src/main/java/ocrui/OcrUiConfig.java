package ocrui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/** The caller's look for the OCR screens: the mask and tips style and the buttons' drawables. */
public class OcrUiConfig {
    public static UiStyle uiStyle = new UiStyle();
    /** A null drawable keeps the layout's own. */
    public static Drawable takePhotoButtonDrawable;
    public static Drawable confirmButtonDrawable;
    public static Drawable retakeButtonDrawable;
    public static Drawable closeButtonDrawable;
    public static Drawable flashOnDrawable;
    public static Drawable flashOffDrawable;

    public static class UiStyle {
        public double takePhotoCoverAlpha = 0.8;
        /** "#RRGGBB"; unset uses the default colour. */
        public String takePhotoTipColor;

        public double getTakePhotoCoverAlpha() {
            return takePhotoCoverAlpha;
        }

        public int getTakePhotoTipColor(Context context, int defColorRes) {
            if (!TextUtils.isEmpty(takePhotoTipColor)) {
                try {
                    return Color.parseColor(takePhotoTipColor);
                } catch (IllegalArgumentException ignored) {
                }
            }
            return context.getColor(defColorRes);
        }
    }

    public static UiStyle getUiStyle() {
        return uiStyle;
    }

    public static Drawable getTakePhotoButtonDrawable() {
        return takePhotoButtonDrawable;
    }

    public static Drawable getConfirmButtonDrawable() {
        return confirmButtonDrawable;
    }

    public static Drawable getRetakeButtonDrawable() {
        return retakeButtonDrawable;
    }

    public static Drawable getCloseButtonDrawable() {
        return closeButtonDrawable;
    }

    public static Drawable getFlashOnDrawable() {
        return flashOnDrawable;
    }

    public static Drawable getFlashOffDrawable() {
        return flashOffDrawable;
    }
}
