// Stand-in for the StartApp SDK's ads: there is no splash ad to turn off.
package com.startapp.android.publish.adsCommon;

public final class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }
}
