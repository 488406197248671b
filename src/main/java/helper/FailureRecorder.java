package helper;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the verifications that failed, per kind ("FACE", "MOUTH"), in the app's preferences. */
public class FailureRecorder {
    public static final String PREFS = "dtf_failure_record";

    public static void record(Context context, String kind) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(kind, prefs.getInt(kind, 0) + 1).apply();
    }
}
