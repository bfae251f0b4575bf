// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this game calls.
package com.google.android.gms.ads;

/** Receives an ad's events. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
