package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.utilz;

import android.graphics.Bitmap;

public class Bimap_Data {
    public String arrayListEditText=null;

    public Bitmap hashBitmap;
    /**
     * Keeps the bitmap and text as passed, even when null.
     */
    public Bimap_Data(Bitmap bitmap,String text){
        this.hashBitmap=bitmap;
        this.arrayListEditText=text;

    }
}
