package camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/** The open camera whose preview a view shows. */
public class PreviewCamera {
    public Camera camera;

    public PreviewCamera(Camera camera) {
        this.camera = camera;
    }

    /** Moves the running preview onto the texture. Without a camera it fails as not available. */
    public void switchPreviewToTexture(SurfaceTexture texture) throws IOException {
        if (camera == null) {
            throw new IllegalStateException("Camera is not available");
        }
        camera.stopPreview();
        camera.setPreviewTexture(texture);
        camera.startPreview();
    }
}
