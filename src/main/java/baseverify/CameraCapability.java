package baseverify;

import android.hardware.Camera;

import java.util.List;

import meldario.VerifySession;

/** Finds a camera and records what it supports (zoom, white balance) in the verify session. */
public class CameraCapability {
    private static final CameraCapability INSTANCE = new CameraCapability();

    public static CameraCapability getInstance() {
        return INSTANCE;
    }

    /** The index of the first camera facing that way, or -1. */
    public static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public void readParameters(Camera.Parameters parameters) {
        VerifySession.getInstance().setZoomSupport(parameters.isZoomSupported());
        List<String> whiteBalance = parameters.getSupportedWhiteBalance();
        VerifySession.getInstance().setWhiteBalance(whiteBalance != null && !whiteBalance.isEmpty());
    }
}
