package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker;

public class UrduMaster_ScalingUtilities {

    /** How Constant.createScaledBitmap sizes a bitmap into a box. */
    public enum ScalingLogic {
        /** Keeps the aspect ratio: the largest size that fits inside the box. */
        FIT
    }
}
