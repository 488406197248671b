// Stand-in for PictureSelector 2.x (not served). There is no gallery or camera here: a pick hands
// back the files the run gave with offer(...), as the picker's result to the asking activity's
// onActivityResult; with none given, the pick is cancelled.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelector {
    static final List<String> offered = new ArrayList<>();
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The files the next picks hand back, in this order (the run's "gallery"). */
    public static void offer(String... paths) {
        offered.clear();
        offered.addAll(Arrays.asList(paths));
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT);
        return list == null ? new ArrayList<LocalMedia>() : list;
    }
}
