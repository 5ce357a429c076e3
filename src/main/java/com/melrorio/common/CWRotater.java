/*
 * Sets the inherited degree to 90 on each rotate call, then lets the base class rotate the bitmap.
 */
package com.melrorio.common;

import android.graphics.Bitmap;

public class CWRotater extends BaseRotater {
    @Override
    void setmDegree() {
        mDegree = 90;
    }

    @Override
    public Bitmap rotate(Bitmap bitmap) {
        setmDegree();
        return super.rotate(bitmap);
    }
}
