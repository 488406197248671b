package cn.evnomex.yuepai.activity.login;

import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a person does on the account screens: types into fields, hands results back, reads toasts. */
public final class Steps {
    private Steps() {
    }

    /** Types the text into the field with this id name on the current screen. */
    public static void type(AppDriver app, String idName, String text) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        ((TextView) app.current.findViewById(id)).setText(text);
    }

    /** Hands the result the current (finished) screen set back to its opener, as Android would. */
    public static void giveBack(AppDriver app, android.app.Activity opener) throws Exception {
        android.app.Activity done = app.current;
        org.robolectric.Shadows.shadowOf(opener).receiveResult(done.getIntent(),
                org.robolectric.Shadows.shadowOf(done).getResultCode(), org.robolectric.Shadows.shadowOf(done).getResultIntent());
        app.current = opener;
        app.settle(Duration.ofSeconds(1));
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
