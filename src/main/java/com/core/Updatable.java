/*
 * Platform hooks the core calls for rating, sharing, banner and interstitial ads.
 */
package com.core;

public interface Updatable {
    void rateApp();
    void setBannerVisible(boolean visible);
    void shareApp();
    void showInterstitial();
}
