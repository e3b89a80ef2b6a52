/*
 * Stand-in for the ad service's listener (the real service is not rebuilt here). Screens
 * override onAdClosed() to go on once an ad has closed; with this stand-in no ad ever shows.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
