/*
 * Loads an AdMob interstitial through one shared instance, shows it on request and reports back
 * through an adListener callback. init must first receive a non-null context, which starts the
 * first load. When an ad is ready, showInterstitialAd shows it, and the listener's onAdClosed
 * waits until the ad is dismissed or fails to show. When no ad is ready, showInterstitialAd calls
 * onAdClosed at once. The loaded ad, the loading flag and the current listener are state shared
 * between the request methods and the asynchronous load and full-screen callbacks.
 */
package com.talvilix.usedcars;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public  class InterstitialAdUtil {

    private static InterstitialAdUtil interstitialAdUtil;
    private  Context mContext;
    private static InterstitialAd interstitialAd;
    /**
     * Set to true from the moment a request starts until its load callback runs. While it is true,
     * no ad is shown and no second request is made.
     */
    private boolean adLoad=false;
    private adListener adListener;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static InterstitialAdUtil getInterstitial(){
        if(interstitialAdUtil==null){
            interstitialAdUtil=new InterstitialAdUtil();
        }
        return interstitialAdUtil;
    }

    /**
     * A null context is stored without starting a load. Every later showInterstitialAd call then
     * skips straight to onAdClosed.
     */
    public void init(Context context){
        mContext=context;
        if (context!=null)
            loadInterstitialAd();
    }

    private void fullscreenCb() {
        if (interstitialAd!=null){
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "Ad Closed.");
                    interstitialAd=null;
                    if (adListener!=null) {
                        adListener.onAdClosed();
                        adListener=null;
                        // A new ad is requested after dismissal (or a failed show) only if a
                        // listener was still registered.
                        loadInterstitialAd();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "Ad failed to show.");
                    interstitialAd=null;
                    if (adListener!=null) {
                        adListener.onAdClosed();
                        adListener=null;
                        loadInterstitialAd();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clears the reference once the ad is on screen, so the next
                    // showInterstitialAd call cannot reach this object again. The listener stays
                    // registered until dismissal.
                    interstitialAd=null;
                }
            });
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoad=true;
        Log.i("TAG", "New Ad Requested");
        // The ad unit id comes from a string resource, and mContext must be non-null here. Both
        // callers check this before calling.
        InterstitialAd.load(mContext, mContext.getResources().getString(R.string.interstital_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        adLoad=false;
                        Log.i("TAG", "Ad Loaded Successfully");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", "Ad was failed to load errorCode: " + loadAdError.getMessage());
                        interstitialAd = null;
                        adLoad=false;
                    }
                });
    }

    public void showInterstitialAd(Activity activity, adListener adListener) {
        // Replaces any listener still waiting from an earlier call.
        this.adListener=adListener;
        if (mContext!=null) {
            // Example: once onAdLoaded has run, adLoad is false and an ad is held, so the ad is
            // shown, and onAdClosed fires later from the dismissal callback.
            if (interstitialAd != null && !adLoad) {
                fullscreenCb();
                interstitialAd.show(activity);
            } else {
                // With no ad and no request in flight, this starts a request and lets the caller
                // go on at once. With a request already in flight, the caller goes on without a
                // new request.
                if (!adLoad) {
                    loadInterstitialAd();
                    adListener.onAdClosed();
                    this.adListener = null;
                }else {
                    adListener.onAdClosed();
                    this.adListener = null;
                }
            }
        }else {
            adListener.onAdClosed();
            this.adListener = null;
        }
    }

}
