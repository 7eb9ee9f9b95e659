/*
 * Keeps one interstitial ad loaded for the app and shows it at most once every three minutes.
 * getInstance stores the activity and callback in companion fields before creating the single
 * instance, so the load started by init already uses that activity. tryShow shows the held ad once
 * the interval has passed; the ad's own callbacks stamp the show time, drop the used ad and load
 * the next one. A failed load sets needsReload, which the next eligible tryShow turns into a new
 * load.
 */
package com.bradetro.lib_ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialManager private constructor() {
    //标志位
    private var needsReload = false

    init {
        loadInterstitial()
    }

    companion object {
        private var interstitialAd: InterstitialAd? = null
        private var instance: InterstitialManager? = null
        private var lastShownTime: Long = 0
        //获取Activity
        private var activity: Activity? = null
        //加载广告是否通过
        private var callback: AdCallback? = null

        /**
         * Every call overwrites the stored activity and callback, even when the instance already
         * exists, so later shows and load results go to the latest caller.
         */
        fun getInstance(activity: Activity?, callback: AdCallback?): InterstitialManager? {
            this.activity = activity
            this.callback = callback
            if (instance == null) {
                instance = InterstitialManager()
            }
            return instance
        }

        fun markShown(timeMillis: Long) {
            lastShownTime = timeMillis
        }
    }

    fun tryShow(): Boolean {
        val now = System.currentTimeMillis()
        // 3 * 60 * 1000 = 180,000 ms; while lastShownTime is still 0, the difference is the full
        // current time, so the check passes.
        if (now - lastShownTime >= 3 * 60 * 1000) {
            val shown = interstitialAd != null
            if (shown) {
                interstitialAd?.show(activity)
            }

            // A pending retry starts a new load here, and the call then returns false.
            if (needsReload) {
                needsReload = false
                loadInterstitial()
            } else {
                // True when the interval has passed, no retry was pending and an ad was shown; an
                // ad still loading shows nothing.
                return shown // no pending reload
            }
        }
        return false
    }

    private fun loadInterstitial() {


        Log.e("AdmobInterstitial",  " loadInterstitial " )


        // With ads disabled no load starts and the callback hears onAdFailed at once.
        if(AdUnitConfig.isAdsEnabled){

            val adRequest = AdRequest.Builder().build()



            // activity is whichever one was last passed to getInstance.
            InterstitialAd.load(activity,  AdUnitConfig.interstitialId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)





                    interstitialAd  = ad
                    interstitialAd?.fullScreenContentCallback = object  : FullScreenContentCallback(){
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)

                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // An interstitial shows once: the used one is dropped, and the next ad
                            // starts loading before the caller hears of the close.
                            interstitialAd = null
                            loadInterstitial()
                            callback?.onAdClosed()

                            Log.e("AdmobInterstitial" , " close Interstitial ")
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            // The three-minute interval in tryShow counts from when the ad
                            // actually appeared, not from when tryShow was called.
                            markShown(System.currentTimeMillis())   // set time when ad is shown
                        }

                    }


                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // No retry is scheduled here; the flag waits for the next tryShow that passes
                    // the interval check.
                    needsReload = true
                    callback?.onAdFailed()

                }

            })
        }else{
            callback?.onAdFailed()
        }


    }
}
