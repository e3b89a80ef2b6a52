/*
 * Stand-in for the ad service's full-screen ad (the real service is not rebuilt here): no ad is
 * ever loaded, so isLoaded() is false and the screens go on as they do without an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /** No ad ever shows, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }
}
