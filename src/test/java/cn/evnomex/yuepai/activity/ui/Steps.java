package cn.evnomex.yuepai.activity.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.PaiApplication;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the publishing and chat tests share: a signed-in role, dialogs, texts, toasts. */
final class Steps {
    private Steps() {
    }

    /** Signs in as role ("1" photographer, "2" model, "3" broker), VIP level and real-name state. */
    static void signIn(String role, String vip, String realName) {
        PaiApplication.userId = role;
        PaiApplication.deviceId = vip;
        PaiApplication.token = realName;
        PaiApplication.cityId = "1";
    }

    static void signOut() {
        signIn("", "", "");
        PaiApplication.cityId = "";
    }

    /** Presses a button of the latest AlertDialog (DialogInterface.BUTTON_...). */
    static void press(AppDriver app, int which) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        app.settle(Duration.ofSeconds(1));
    }

    /** Taps the shown view whose text is this, topmost window first. */
    static void tapText(AppDriver app, String text) throws Exception {
        List<View> roots = AppDriver.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                view.performClick();
                app.settle(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
