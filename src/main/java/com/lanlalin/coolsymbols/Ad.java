package com.lanlalin.coolsymbols;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lanlalin.coolsymbols.promo.PromoUtils;

/**
 * Puts AdMob ads into a LinearLayout. Every ad request is skipped when a promo flag is set or the
 * app runs under the pro package name.
 */
public class Ad {
    public static final String	AD_UNIT_ID_BANNER	= "ca-app-pub-0000000000000000/0000000001";
    public static final String	AD_UNIT_ID_NATIVE	= "ca-app-pub-0000000000000000/0000000002";
    public static final String	AD_UNIT_ID_BIG_NATIVE	= "ca-app-pub-0000000000000000/0000000003";

    public static final String	AD_UNIT_ID_FULL		= "ca-app-pub-0000000000000000/0000000004";
    AdView						adView;

    Context						context;
    LinearLayout				layout;
    NativeExpressAdView nativeExpressAdView;
    InterstitialAd interstitial;

    PromoUtils promo;
    public Ad(LinearLayout layout, Context context){
        this.layout=layout;
        this.context=context;
        promo=new PromoUtils(context);
    }
    /**
     * Leaves layout null, so only addInterstitialAd can be used on this instance. The banner and
     * native methods add their view to layout.
     */
    public Ad( Context context){
        this.context=context;
        promo=new PromoUtils(context);
    }
	public void addBanner() {
        Log.i("coolsymbolspro-packagename",String.valueOf(isProVer()));
        if(!promo.readPromo()&&!isProVer()){
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AD_UNIT_ID_BANNER);
            // Each call replaces the adView field, so pause, resume and destory act only on the
            // most recently added banner.
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

	}
    public void addLargeBanner() {
        if(!promo.readPromo()&&!isProVer()){
            adView = new AdView(context);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(AD_UNIT_ID_BANNER);

            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }
    public void addMediumBanner() {
        if(!promo.readPromo()&&!isProVer()){
            adView = new AdView(context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(AD_UNIT_ID_BANNER);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }
    public void addNativAd() {

        // The native view is always created and added to the layout. Only the load request depends
        // on the promo and pro checks.
        nativeExpressAdView = new NativeExpressAdView(context);
        nativeExpressAdView.setAdUnitId(AD_UNIT_ID_NATIVE);
        // Width and height are in dp: 320 by 150 here, 360 by 320 for the big native ad.
        AdSize adSize = new AdSize(320, 150);
        nativeExpressAdView.setAdSize(adSize);
        layout.addView(nativeExpressAdView);
        if(!promo.readPromo()&&!isProVer()){
            AdRequest adRequest = new AdRequest.Builder().build();
            nativeExpressAdView.loadAd(adRequest);
        }


    }
    public void addBigNativAd() {
        nativeExpressAdView = new NativeExpressAdView(context);
        nativeExpressAdView.setAdUnitId(AD_UNIT_ID_BIG_NATIVE);
        AdSize adSize = new AdSize(360, 320);
        nativeExpressAdView.setAdSize(adSize);
        layout.addView(nativeExpressAdView);
        if(!promo.readPromo()&&!isProVer()){
            AdRequest adRequest = new AdRequest.Builder().build();
            nativeExpressAdView.loadAd(adRequest);
        }

    }
	public void pause() {

		if (adView != null) {
			adView.pause();
		}

	}

	public void resume() {

		if (adView != null) {
			adView.resume();
		}

	}

	public void destory() {

		if (adView != null) {
			adView.destroy();
		}

	}

    public void addInterstitialAd() {

        if(!promo.readPromo()&&!isProVer()){
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(AD_UNIT_ID_FULL);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            // Shows the interstitial as soon as it finishes loading, not at a later chosen moment.
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    displayInterstitial();
                }

            });
        }

    }
    /**
     * Requires addInterstitialAd to have created interstitial first. It does nothing while the ad
     * is still loading.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    public boolean isProVer() {

        // Pro is detected only by an exact package name match.
        return context.getPackageName().equals("com.lanlalin.coolsymbolspro");
    }
}
