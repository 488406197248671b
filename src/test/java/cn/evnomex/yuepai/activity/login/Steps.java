package cn.evnomex.yuepai.activity.login;

import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a person does on the account screens: types into fields, presses dialog buttons. */
public final class Steps {
    private Steps() {
    }

    /** Types the text into the field with this id name on the current screen. */
    public static void type(AppDriver app, String idName, String text) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        ((TextView) app.current.findViewById(id)).setText(text);
    }

    /** Presses the shown button or row with this text in the topmost window that has one. */
    public static void press(AppDriver app, String text) throws Exception {
        List<View> roots = AppDriver.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) {
                // A tap on a row's text lands on the row.
                while (!found.isClickable() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                found.performClick();
                app.settle(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("nothing shown reads " + text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
