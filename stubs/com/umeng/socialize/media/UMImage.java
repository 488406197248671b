package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's picture (the SDK is not served): a Bitmap, a File or an
 * image URL, with an optional thumbnail.
 */
public class UMImage {

    public final Object source;
    public UMImage thumb;

    public UMImage(Context context, Object source) {
        this.source = source;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
