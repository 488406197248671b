package cn.evnomex.yuepai.activity.login;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import cn.evnomex.yuepai.AppDriver;
import cn.evnomex.yuepai.util.BitmapUtil;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a person does on the account screens: types into fields, hands results back, picks an avatar, reads toasts. */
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

    /** Picks the offered birthday and 北京市 as the area on the profile form. */
    public static void birthdayAndArea(AppDriver app) throws Exception {
        app.tap("ll_birthday");
        app.tapText("OK");
        android.app.Activity complete = app.current;
        app.tap("ll_area");
        app.tapText("北京市");
        giveBack(app, complete);
    }

    /** Picks the picture as the avatar on the profile form, through the picker's album. */
    public static void uploadAvatar(AppDriver app, File picture) throws Exception {
        PictureSelector.offer(picture.getPath());
        app.tap("iv_headLayout_R");
        app.tap("xiangce");
        app.settle(Duration.ofSeconds(2));
    }

    /** A plain picture, or one holding a QR code. */
    public static File picture(boolean qr) throws Exception {
        Bitmap bitmap = qr ? BitmapUtil.createQrCode("http://t.example/contact", 300, null)
                : Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        if (!qr) {
            bitmap.eraseColor(Color.GRAY);
        }
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The text of the last toast shown. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
