package ocrcamera;

import android.graphics.Bitmap;

/** Keeps the camera's latest preview frame (NV21) and gives it back as a picture. */
public class FrameBuffer {
    private byte[] frame;
    private int width;
    private int height;

    public synchronized void put(byte[] nv21, int width, int height) {
        this.frame = nv21;
        this.width = width;
        this.height = height;
    }

    /** The latest whole frame as ARGB, or null before a full frame came. */
    public synchronized Bitmap getOriginBitmap() {
        int frameSize = width * height;
        if (frame == null || frameSize == 0 || frame.length < frameSize * 3 / 2) {
            return null;
        }
        int[] argb = new int[frameSize];
        for (int j = 0; j < height; j++) {
            // NV21: the Y plane, then V and U interleaved for each 2x2 block.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = Math.max((0xff & frame[j * width + i]) - 16, 0);
                if ((i & 1) == 0) {
                    v = (0xff & frame[uvp++]) - 128;
                    u = (0xff & frame[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.min(Math.max(value, 0), 262143);
    }
}
