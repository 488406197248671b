// Stand-in for the SDK's GL frame renderer (a renderer, which has no GPU to draw on here): it
// keeps what configure() was given and counts the frames draw() was asked for.
package glrender;

import android.graphics.SurfaceTexture;

public class FrameRenderer {
    /** Render mode the preview view picks; kept as given. */
    public static int mode;

    public boolean frontCamera;
    public TextureFrame frame;
    public int imageWidth;
    public int imageHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public int rotation;
    public float offsetX;
    public float offsetY;
    public int drawCount;

    public static class TextureFrame {
        public int textureId;
        public SurfaceTexture surfaceTexture;
        public boolean mirrored;
        public boolean oesTexture;
    }

    public void configure(boolean frontCamera, TextureFrame frame, Object extra, int imageWidth, int imageHeight,
                          int surfaceWidth, int surfaceHeight, int rotation, float offsetX, float offsetY) {
        this.frontCamera = frontCamera;
        this.frame = frame;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.rotation = rotation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void draw() {
        drawCount++;
    }
}
