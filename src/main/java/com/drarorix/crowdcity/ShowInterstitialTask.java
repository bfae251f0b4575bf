package com.drarorix.crowdcity;

import com.google.android.gms.ads.AdRequest;

class ShowInterstitialTask implements Runnable {
    final AdManager owner;
    ShowInterstitialTask(AdManager owner) {
        this.owner = owner;
    }
    
    /**
     * Posted through runOnUiThread by AdManager.showInterstitial(), so it runs on the UI thread.
     */
    @Override
    public void run()
    {
      if (this.owner.interstitial.isLoaded())
	    {
    	  this.owner.interstitial.show();
	    }
	    else
	    {
	     // если изображения нет, с прогрузом, то показаны будут только при
	     //последующих разах
		   AdRequest adRequest = new AdRequest.Builder().build();
		   // Nothing is shown on this run. The new load serves a later showInterstitial() call.
		   this.owner.interstitial.loadAd(adRequest);
	     
	    }
    }
}
