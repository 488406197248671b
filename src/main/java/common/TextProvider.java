package common;

import android.content.Context;

import faceutils.CustomText;

public class TextProvider {
    /** The caller's text for the key, else the string resource. */
    public static CharSequence getText(Context context, int resId, String key) {
        return CustomText.getString(context, resId, key);
    }
}
