package com.melrorio.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap clockwise by mDegree degrees, which each rotater sets in setmDegree().
 */
public abstract class BaseRotater {
    int mDegree;

    abstract void setmDegree();

    /** Returns a new bitmap; a quarter turn makes a w×h bitmap h×w. */
    public Bitmap rotate(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(mDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }
}
