// Stand-in for Facebook Audience Network's interstitial: an ad service is not rebuilt here, so
// loadAd() loads nothing and the listener is never called.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
    }
}
