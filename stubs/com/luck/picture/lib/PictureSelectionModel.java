// Stand-in for PictureSelector 2.x (not served): the options of one pick. Crop and compress are
// done for real on the offered files (centre crop to the aspect ratio, JPEG re-encode above the
// minimum size); the other options only shape a gallery screen, which this stand-in has not.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean crop;
    private int aspectX;
    private int aspectY;
    private boolean compress;
    private int minimumCompressSize = 100;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int styleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        maxSelectNum = n;
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) {
        minSelectNum = n;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        crop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    /** In KB: smaller images are not re-encoded. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    /** Answers the activity's onActivityResult(requestCode, ...) once the main thread is free. */
    public void forResult(final int requestCode) {
        final Activity activity = selector.activity;
        int max = camera || selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        final ArrayList<LocalMedia> picked = new ArrayList<>();
        int resultCode = Activity.RESULT_CANCELED;
        Intent data = null;
        try {
            for (String path : PictureSelector.offered) {
                if (picked.size() == max) break;
                picked.add(process(activity, path));
            }
            if (!picked.isEmpty() && picked.size() >= minSelectNum) {
                resultCode = Activity.RESULT_OK;
                data = new Intent().putExtra(PictureConfig.EXTRA_RESULT, picked);
            }
        } catch (IOException e) {
            resultCode = Activity.RESULT_CANCELED;
        }
        final int code = resultCode;
        final Intent result = data;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, code, result);
            }
        });
    }

    private LocalMedia process(Activity activity, String path) throws IOException {
        LocalMedia media = new LocalMedia(path);
        String current = path;
        if (crop) {
            current = cropToAspect(activity, path);
            media.setCutPath(current);
        }
        if (compress) {
            media.setCompressPath(Luban.compress(activity, new File(current), minimumCompressSize).getPath());
        }
        return media;
    }

    private String cropToAspect(Activity activity, String path) throws IOException {
        Bitmap source;
        try (InputStream in = new FileInputStream(path)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) throw new IOException("not an image: " + path);
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        File out = new File(PictureFileUtils.cacheDir(activity), "cut_" + System.nanoTime() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        return out.getPath();
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
