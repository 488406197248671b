package camera;

/** Tells the camera about its preview surface: created, and the image size it shows. */
public interface SurfaceCallback {
    void onSurfaceChanged(int width, int height);

    void onSurfaceCreated();
}
