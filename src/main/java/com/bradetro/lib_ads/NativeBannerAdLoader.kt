/*
 * Loads one native ad for a given ad unit, fills a banner layout with it and puts that view into a
 * caller's container, reporting the outcome through AdCallback. loadAd builds the AdLoader; its
 * forNativeAd handler keeps the delivered ad, fills the inflated view through populateNativeAdView
 * and swaps it into the container. NativeBannerAdListener forwards clicks, closes and load
 * failures. Each loader instance holds at most one ad and destroys the previous one when a new one
 * arrives.
 */
package com.bradetro.lib_ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NativeBannerAdLoader {


    //动态
    private var nativeAd: NativeAd? = null


    fun loadAd(context: Context?, adUnitId: String?, adContainer: ViewGroup, callback: AdCallback?) {


        // When ads are disabled nothing loads and the callback is not called at all.
        if(AdUnitConfig.isAdsEnabled){

            val builder = AdLoader.Builder(context, adUnitId)
                .forNativeAd { nativeAd ->
                    // Show the ad.

                    // Release the previously shown ad.
                    if (this.nativeAd != null) {
                        // Destroying before the field is overwritten releases the old ad; the new
                        // one stays held until the next delivery to this instance.
                        this.nativeAd!!.destroy()
                    }

                    this.nativeAd = nativeAd
                    var adView: NativeAdView
                    // An exception from inflating or filling the layout, such as a failed cast
                    // when the root is not a NativeAdView, is reported as onAdFailed; if it comes
                    // before removeAllViews the container keeps its old content.
                    try {
                        adView = LayoutInflater.from(context).inflate(R.layout.admob_native_banner, null) as NativeAdView
                        populateNativeAdView(adView, nativeAd)
                        // Removing first leaves only this ad's view in the container, replacing
                        // any ad from an earlier load.
                        adContainer.removeAllViews()

                        adContainer.addView(adView)
                        callback?.onAdLoaded()
                    }  catch (e:Exception){
                        Log.e("AdmobTest", " Exception ； $e")

                        e.printStackTrace()
                        callback?.onAdFailed()


                    }

                }

            // Video assets start with sound on rather than muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(false).build()

            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            builder.withNativeAdOptions(adOptions)


            // Load failures reach the callback through this listener, while success is reported
            // from the forNativeAd handler, so the callback's onAdLoaded fires only after the view
            // is in place.
            builder.withAdListener(NativeBannerAdListener(callback))

            builder.build().loadAd(AdRequest.Builder().build())

        }




    }



//  一大长串赋值的方法

    private fun populateNativeAdView(adView: NativeAdView, nativeAd: NativeAd) {
        // Set other ad assets.

        adView.headlineView =
            adView.findViewById<TextView>(R.id.native_title).apply {
                text = nativeAd.headline
            }


        adView.bodyView =
            adView.findViewById<TextView>(R.id.native_text).apply {
                text = nativeAd.body
            }


        val icon=nativeAd.icon

        // The icon view is registered only when the ad has an icon, so an ad without one leaves
        // the image view empty and unregistered.
        if(icon!=null){
            adView.iconView =
                adView.findViewById<ImageView>(R.id.native_icon_image).apply {
                    setImageDrawable(nativeAd.icon?.drawable)
                }
        }



        adView.callToActionView =
            adView.findViewById<TextView>(R.id.native_cta).apply {
                text = nativeAd.callToAction
            }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }



    /**
     * Relays SDK ad events to the optional AdCallback; only click, close and load failure are
     * forwarded, the rest just log or do nothing.
     */
    class NativeBannerAdListener(private val callback: AdCallback?) : AdListener() {

        override fun onAdClicked() {
            super.onAdClicked()
            callback?.onAdClicked()

        }

        override fun onAdClosed() {
            super.onAdClosed()
            callback?.onAdClosed()

        }

        override fun onAdOpened() {
            super.onAdOpened()

        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.e("AdmobTest" , " onAdLoaded ； ")

        }

        override fun onAdSwipeGestureClicked() {
            super.onAdSwipeGestureClicked()

        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)

            Log.e("AdmobTest" , " loadAdError ； $loadAdError")
            // Both this failure and an exception in the forNativeAd handler call onAdFailed, so a
            // caller cannot tell the two apart.
            callback?.onAdFailed()


        }
    }
}
