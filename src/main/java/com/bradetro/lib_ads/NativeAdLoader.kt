/*
 * Requests one native ad when AdUnitConfig.isAdsEnabled is true, inflates the admob_native_splash
 * layout, binds the ad into it and makes it the container's only child. loadAd builds the
 * AdLoader. Its forNativeAd block destroys any ad this instance held before, stores the new one
 * and calls bindAdViews. NativeAdListener passes SDK events on to the caller's AdCallback. The
 * nativeAd field is shared across calls on the same instance, so repeated loads replace each
 * other.
 */
package com.bradetro.lib_ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdLoader() {

    /**
     * Holds the last ad received by this instance so the next load can destroy it before replacing
     * it.
     */
    private var nativeAd: NativeAd? = null

    /**
     * When ads are disabled this returns at once and no callback is invoked. Otherwise the results
     * arrive later through the forNativeAd block and NativeAdListener.
     */
    fun loadAd(context: Context?, adUnitId: String?, adContainer: ViewGroup, listener: AdCallback) {
        if (AdUnitConfig.isAdsEnabled) {
            val builder = AdLoader.Builder(context, adUnitId)
                .forNativeAd { loadedAd ->
                    Log.e("AdmobTest", " adView != null  ； ")
                    // The previous ad is destroyed before the reference is overwritten, so it is
                    // not left alive once replaced.
                    if (nativeAd != null) {

                        nativeAd!!.destroy()

                    }
                    Log.e("AdmobTest", " adView != null  ； ")
                    nativeAd = loadedAd

                    // A failure while inflating, casting the root to NativeAdView or binding is
                    // caught here and reported as onAdFailed, rather than escaping from the SDK
                    // callback.
                    try {
                        val adView = LayoutInflater.from(context)
                            .inflate(R.layout.admob_native_splash, null) as NativeAdView

                        // Populate the native ad view with the loaded ad content
                        bindAdViews(adView, loadedAd)

                        // Add the ad view to the container
                        adContainer.removeAllViews()
                        // The container was just cleared, so after this call it holds only this ad
                        // view.
                        adContainer.addView(adView)
                        listener.onAdLoaded()
                        Log.e("AdmobTest", " adView  ； ")
                    } catch (exception: Exception){
                        Log.e("AdmobTest", " Exception ； " +exception)
                        exception.printStackTrace()
                        listener.onAdFailed()
                    }

                }
                .withAdListener(NativeAdListener(listener))

            // Video creatives start with sound on. These options must be attached to the builder
            // before build() to apply to this request.
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(false) // Start the video unmuted
                .build()
            val nativeAdOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()
            builder.withNativeAdOptions(nativeAdOptions)
            builder.build().loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Adapts the SDK's AdListener to AdCallback. Clicks, closes, loads and load failures are
     * forwarded, impressions are only logged, and opens are ignored.
     */
    class NativeAdListener(private val callback: AdCallback) : com.google.android.gms.ads.AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            callback.onAdClicked()
        }

        override fun onAdClosed() {
            super.onAdClosed()
            callback.onAdClosed()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            Log.e("AdmobTest", " onAdImpression  ； ")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.e("AdmobTest", " onAdLoaded  ； ")
            callback.onAdLoaded()
        }

        override fun onAdOpened() {
            super.onAdOpened()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            Log.e("AdmobTest", " loadAdError ； "+loadAdError)
            callback.onAdFailed()
        }
    }

    /**
     * Copies the headline, body, icon, call-to-action and media into the inflated layout, and
     * registers each view as the matching asset view on the NativeAdView.
     */
    private fun bindAdViews(adView: NativeAdView, nativeAd: NativeAd) {
        val headlineTextView = adView.findViewById<TextView>(R.id.native_title)
        headlineTextView.text = nativeAd.headline
        adView.headlineView = headlineTextView

        // Set body
        val bodyTextView = adView.findViewById<TextView>(R.id.native_text)
        bodyTextView.text = nativeAd.body
        adView.bodyView = bodyTextView

        // Set icon
        val iconImageView = adView.findViewById<ImageView>(R.id.native_icon_image)
        // The icon is optional. When it is absent, the ImageView keeps its layout content and is
        // not registered as iconView.
        if (nativeAd.icon != null) {
            iconImageView.setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView = iconImageView
        }

        // Set call-to-action button
        val ctaButton = adView.findViewById<TextView>(R.id.native_cta)
        ctaButton.text = nativeAd.callToAction
        adView.callToActionView = ctaButton

        // Set media content
        val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.mediaView = mediaView
        // The mediaView was assigned just above, so the non-null assertion holds here.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)

        // setNativeAd runs last, after every asset view has been registered.
        adView.setNativeAd(nativeAd)
    }
}
