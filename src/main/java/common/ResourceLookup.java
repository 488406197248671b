package common;

import android.content.Context;

import meldario.VerifySession;

public class ResourceLookup {
    /** The app's drawable of that name (a caller may override the SDK's), else the fallback. */
    public static int getDrawableId(String name, int fallbackId) {
        Context context = VerifySession.getInstance().getContextOrInit();
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : fallbackId;
    }
}
