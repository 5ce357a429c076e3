package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.constant;

import android.graphics.Bitmap;

import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.UrduMaster_ScalingUtilities;

/**
 * Settings names, the flags that tell the back key what is open, and bitmap scaling.
 */
public class Constant {
    /** The preferences file that the editor and UrduKeyBoard open. */
    public static final String SETTING_PREFERENCE = "setting_preference";
    /** true, the default: the Urdu keyboard; false: the system keyboard. */
    public static final String SETTING_URDU_KEYBOARD_KEY = "urdu_keyboard";
    /** The Urdu keyboard under the main text box is shown. */
    public static boolean BACK_ACTION = false;
    /** The Urdu keyboard of the text popup is shown. */
    public static boolean BACK_ACTION_POPUP = false;
    /** The text popup is open. */
    public static boolean POPUP_UP = false;

    /**
     * FIT keeps the aspect ratio and gives the largest size that fits inside dstWidth by
     * dstHeight: 1000×500 into 540×221 gives 442×221.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap,
            UrduMaster_ScalingUtilities.ScalingLogic scalingLogic, int dstWidth, int dstHeight) {
        int width = unscaledBitmap.getWidth();
        int height = unscaledBitmap.getHeight();
        if ((long) width * dstHeight > (long) height * dstWidth) {
            // Wider than the box: the width fills it.
            return Bitmap.createScaledBitmap(unscaledBitmap, dstWidth,
                    Math.round((float) height * dstWidth / width), true);
        }
        return Bitmap.createScaledBitmap(unscaledBitmap,
                Math.round((float) width * dstHeight / height), dstHeight, true);
    }
}
