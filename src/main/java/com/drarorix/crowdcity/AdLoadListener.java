package com.drarorix.crowdcity;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
	final AdManager owner;

    AdLoadListener(AdManager owner) {
        this.owner = owner;
    }
    @Override
    public void onAdLoaded() {
    	// Hides the banner on every load, so it shows only after AdManager.setBannerVisible(true).
    	this.owner.adView.getVisibility();
    	  this.owner.adView.setVisibility(View.GONE);
		  Log.i("AndroidLauncher", "Ad Loaded...");
     }
}
