package ocrverify;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.veldavan.face.api.IDTUICallBack;

/**
 * The no-permission message box: "to settings" opens the app's settings page; either answer
 * ends the flow with Z1019.
 */
public class PermissionDialogListener implements IDTUICallBack.MessageBoxCallBack {
    public static final String NO_PERMISSION = "Z1019";
    final OcrVerifyController controller;

    public PermissionDialogListener(OcrVerifyController controller) {
        this.controller = controller;
    }

    @Override
    public void onOK() {
        if (controller.activity != null) {
            controller.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", controller.activity.getPackageName(), null)));
        }
        controller.notifyError(NO_PERMISSION);
    }

    @Override
    public void onCancel() {
        controller.notifyError(NO_PERMISSION);
    }
}
