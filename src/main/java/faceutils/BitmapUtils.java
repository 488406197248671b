package faceutils;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class BitmapUtils {
    /**
     * The part of the bitmap inside rect, given as fractions of its size and kept inside it. A
     * null rect keeps the whole bitmap.
     */
    public static Bitmap crop(Bitmap bitmap, RectF rect) {
        if (bitmap == null || rect == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = clamp((int) (rect.left * width), 0, width - 1);
        int top = clamp((int) (rect.top * height), 0, height - 1);
        int right = clamp((int) (rect.right * width), left + 1, width);
        int bottom = clamp((int) (rect.bottom * height), top + 1, height);
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
