package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.constant;

import android.os.Environment;

import java.io.File;

public class SaveToStorageUtil {

    /**
     * Deletes the folder on external storage that the editor saves posters into, with its files.
     */
    public static void deleteFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Urdu Post Master");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
