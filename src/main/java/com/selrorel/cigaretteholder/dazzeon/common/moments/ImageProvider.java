/*
 * Source of a Bitmap that callers can check for presence and recycling before use.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.graphics.Bitmap;

public interface ImageProvider {
    boolean hasImage();
    boolean isRecycled();

    Bitmap getBitmap();
}
