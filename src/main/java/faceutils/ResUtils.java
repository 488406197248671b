package faceutils;

import android.content.Context;

import sdkcore.ContextHolder;

public class ResUtils {
    /** The app's colour resource of that name, or 0. */
    public static int getColorId(String name) {
        Context context = ContextHolder.getInstance().getContext();
        return context == null ? 0 : context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
