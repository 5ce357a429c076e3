/*
 * Holds a bitmap together with a text string as one public, mutable pair.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.utilz;

import android.graphics.Bitmap;

public class Bimap_Data {
    public String text=null;

    public Bitmap bitmap;
    public Bimap_Data(Bitmap bitmap,String text){
        this.bitmap=bitmap;
        this.text=text;

    }
}
