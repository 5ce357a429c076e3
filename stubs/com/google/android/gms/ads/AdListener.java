// Stand-in for Google Mobile Ads' listener; with no ad ever shown, onAdClosed is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
