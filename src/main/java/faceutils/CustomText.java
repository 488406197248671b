package faceutils;

import android.content.Context;
import android.text.TextUtils;

import meldario.VerifySession;

/** Texts the caller may replace: a custom param under the key wins over the string resource. */
public class CustomText {
    public static String getString(Context context, int res, String key) {
        String custom = VerifySession.getInstance().getCustomParam(key);
        if (!TextUtils.isEmpty(custom)) {
            return custom;
        }
        if (context == null) {
            context = VerifySession.getInstance().getContextOrInit();
        }
        return context.getString(res);
    }
}
