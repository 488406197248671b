package com.veldavan.face.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.veldavan.face.log.RecordService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meldario.VerifySession;
import uiutils.UiUtils;

/**
 * Base of the SDK's screens: applies the window style in onCreate, and once started checks the
 * camera permission, asking for it if needed; the answer goes to onPermissionsChecked.
 */
public class FaceBaseActivity extends Activity {
    public static final int REQUEST_CODE_PERMISSIONS = 1001;
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    public boolean darkMode = false;
    public boolean darkNavigationBar = false;
    /** See UiUtils.setWindowStyle. */
    public int windowStyle = 0;
    private boolean permissionsChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setWindowStyle(getWindow(), VerifySession.getInstance().isFaceOnly(), darkMode, darkNavigationBar, windowStyle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked once per screen, after the fragments are attached, so they hear the answer.
        if (!permissionsChecked) {
            permissionsChecked = true;
            List<String> denied = getDeniedPermissions();
            if (denied.isEmpty()) {
                onPermissionsChecked(denied);
            } else {
                requestPermissions(denied.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            onPermissionsChecked(denied);
        }
    }

    /** Called with the permissions still denied; empty when all are granted. */
    public void onPermissionsChecked(List<String> denied) {
        RecordService.getInstance().recordEvent(2, "permissionChecked", "denied", String.valueOf(denied));
    }

    public boolean hasPermissions() {
        return getDeniedPermissions().isEmpty();
    }

    public List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>(Arrays.asList(PERMISSIONS));
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                denied.remove(permission);
            }
        }
        return denied;
    }

    /** Immersive draws the content under the status bar; darkText shows dark status bar icons. */
    public void setImmersiveMode(boolean immersive, boolean darkText) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = immersive ? flags | layoutFlags : flags & ~layoutFlags;
        flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
