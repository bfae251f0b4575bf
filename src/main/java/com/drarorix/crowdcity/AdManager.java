package com.drarorix.crowdcity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.core.Updatable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Its Updatable methods open the store page, show an interstitial, toggle the banner and share a
 * store link.
 */
public class AdManager implements Updatable {
	protected AdView adView;
	private Activity activity;
	private Context context;
	private AdRequest adRequest;
	private static String bannerId;
	private static String interstitialId;
	InterstitialAd interstitial;
	private final int showMessage = 1;
	private final int hideMessage = 0;
	/**
	 * Created while AdManager is constructed in onCreate, so it is bound to the main thread.
	 * setBannerVisible can therefore be called from the game thread.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new MessageHandler(this);


	public void init(AndroidLauncher activity) {	
		this.activity = activity;
		this.context = activity;
		adView = new AdView(context);
		// The load listener hides the banner once it loads. It appears only after setBannerVisible(true).
		adView.setAdListener(new AdLoadListener(this));
        adView.setAdSize(AdSize.SMART_BANNER);
        bannerId = context.getResources().getString(R.string.banner_id);
        adView.setAdUnitId(bannerId);	
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        
        interstitial = new InterstitialAd(context);
 		// добавляем идентификатор блока целевой аудитории
 		interstitialId = context.getResources().getString(R.string.interstitial_id);
 		// The ad unit must be set before loadAd is called on the next line.
 		interstitial.setAdUnitId(interstitialId);
 		// создаем и загружаем рекламу
 		interstitial.loadAd(adRequest);
 		// ставим обработчик событий показа рекламы
 		interstitial.setAdListener(new AdCloseListener(this));
 		 RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
 		 adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
 		 activity.layout.addView(adView, adParams);
 		 adView.loadAd(adRequest);
 		 // The content view is set here, not in the launcher, after the banner has been added.
 		 activity.setContentView(activity.layout);
	}

	
	@Override
	public void rateApp() {
		try {
			// Tries the store app first. Without one, the fallback opens the same page in a
			// browser.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+activity.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+activity.getPackageName())));
			
		}
		
	}

	@Override
	public void showInterstitial() {
		try {			
			// Interstitials must be shown on the UI thread, so the task is posted there.
			activity.runOnUiThread(new ShowInterstitialTask(this));						
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}

	@Override
	public void setBannerVisible(boolean visible) {		
		
		// MessageHandler maps 1 to visible and 0 to gone.
		this.handler.sendEmptyMessage(visible? this.showMessage : this.hideMessage);
	}

	@Override
	public void shareApp() {
		String paketName = activity.getPackageName(); 
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");		
		intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + paketName );
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.shareSubject));
		activity.startActivity(Intent.createChooser(intent,"Share"));	
	}
}
