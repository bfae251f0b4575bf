package com.drarorix.crowdcity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdCloseListener extends AdListener {
	
final AdManager owner;

AdCloseListener(AdManager android) {
    this.owner = android;
}
@Override
public void onAdClosed() {
	   // Starts loading the next interstitial as soon as one closes, so a later showInterstitial() can show
	   // it.
	   this.owner.interstitial.loadAd(new AdRequest.Builder().build());
}


}
