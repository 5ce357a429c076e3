// Stand-in for Facebook Audience Network's error; no ad request is ever made, so none is raised.
package com.facebook.ads;

public final class AdError {

    private AdError() {
    }
}
