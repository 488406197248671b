package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps the publishing and chat tests share: dialogs, results, photos, toasts. */
final class Steps {
    private Steps() {
    }

    /** Presses a button of the latest AlertDialog (DialogInterface.BUTTON_...). */
    static void press(AppDriver app, int which) throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(which).performClick();
        else ((android.app.AlertDialog) dialog).getButton(which).performClick();
        app.settle(Duration.ofSeconds(1));
    }

    /** Taps the last shown view with this id name in the topmost window, e.g. a grid's add tile. */
    static void tapLast(AppDriver app, String idName) throws Exception {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = AppDriver.windows();
        List<View> found = new java.util.ArrayList<>();
        collect(roots.get(roots.size() - 1), id, found);
        found.get(found.size() - 1).performClick();
        app.settle(Duration.ofSeconds(1));
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Hands the result the callee finished with back to the caller that asked for it. */
    static void returnResult(AppDriver app, Activity caller, Activity callee) throws Exception {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        app.current = caller;
        app.settle(Duration.ofSeconds(1));
    }

    /** A photo file of one colour, or of a QR code of the text when one is given. */
    static String photo(String name, int color, String qrText) throws Exception {
        Bitmap bitmap = qrText != null ? BitmapUtil.createQrCode(qrText, 300, null)
                : Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        if (qrText == null) bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Allows what the screens ask before the picker opens: storage and the camera. */
    static void allowPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
