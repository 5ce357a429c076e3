package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.dragdropchanger;

import android.graphics.Bitmap;

/**
 * One overlay image on the editor's picture, and where its top-left corner stands on it.
 */
public class DraggableBitmap {
    Bitmap bitmap;
    float left;
    float top;

    public DraggableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
