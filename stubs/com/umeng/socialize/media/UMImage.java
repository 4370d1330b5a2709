package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for Umeng social share (not served by any registry): an image to share (null when the file could not be decoded). */
public class UMImage {
    public final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) { this.bitmap = bitmap; }
}
