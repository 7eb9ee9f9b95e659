/*
 * Shows a full-screen app open ad when the whole app returns to the foreground, and keeps one
 * loaded ad ready for the next time. The activity callbacks record the current activity, and the
 * process ON_START event runs showAdIfAvailable on it. A held ad counts as usable only for four
 * hours after loading. Dismissal, failure to show and fetchAd clear or refill the single ad slot
 * kept in this instance's fields.
 */
package com.bradetro.lib_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import java.util.Date

class AppOpenManager(myApplication: Application) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    private var application: Context= myApplication
    private var isShowingAd = false
    private var loadTime: Long = 0
    private fun createAdRequest() = AdRequest.Builder().build()
    /**
     * True only when an ad is held and it loaded less than four hours ago; an older ad stays
     * referenced but counts as absent, so fetchAd loads a replacement over it.
     */
    private fun isAdAvailable(): Boolean {
        return (appOpenAd != null
                && wasLoadedWithinHours(4L))
    }

    /**
     * Both registrations happen on construction, so the instance gets activity and foreground
     * events as soon as it is created with the application.
     */
    init{
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }



    private fun showAdIfAvailable(){
        // isShowingAd blocks a second show while one ad is on screen; when nothing usable is held,
        // the else branch starts a load so a later foreground can show it.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.")
            val fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        // Clearing the flag before fetchAd lets the next foreground show again,
                        // and fetchAd sees appOpenAd null and starts a fresh load.
                        isShowingAd = false
                        fetchAd()
                    }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        // An ad that failed to show is dropped, so a later foreground loads anew.
                        appOpenAd = null
                    }
                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()

                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                    }
                }
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            // currentActivity is the activity last started or resumed, as recorded by the
            // callbacks below.
            appOpenAd?.show(currentActivity)
        } else {
            Log.d("AppOpenManager", "Can not show ad.")
            fetchAd()
        }
    }

    // ActivityLifecycleCallback methods.
    override fun onActivityDestroyed(activity: Activity) {
        // Any destroyed activity clears the reference, even one that is not current, so a
        // foreground start then shows nothing until another activity starts or resumes.
        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    /**
     * ON_START from ProcessLifecycleOwner fires when the app as a whole moves to the foreground,
     * not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        currentActivity?.let {
            // Activities whose localClassName contains "PlayActivity" or "ShowAd" never trigger
            // the ad, and in that case no fetch is started either.
            if (!it.localClassName.contains("PlayActivity")) {
                if (!it.localClassName.contains("ShowAd")) {
                    showAdIfAvailable()
                }
            }
        }
    }

    fun fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return
        }

        Log.d("AppOpenManager", "fetchAd")
        loadCallback =
            object : AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    Log.d("AppOpenManager", "onAdLoaded")
                    // Stamping the time here makes wasLoadedWithinHours measure age from the
                    // moment the ad arrived.
                    loadTime = Date().time
                    appOpenAd = ad
                    super.onAdLoaded(ad)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load leaves appOpenAd as it was; the next showAdIfAvailable call
                    // without a usable ad tries again.
                    Log.d("AppOpenManager", "onAdFailedToLoad")
                    super.onAdFailedToLoad(loadAdError)
                }
            }
        AppOpenAd.load(application, AdUnitConfig.appOpenId, createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)
    }

    private fun wasLoadedWithinHours(numHours: Long): Boolean {
        // Example: with numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 3 h
        // 59 min ago passes and one loaded exactly 4 h ago fails the strict comparison.
        val dateDifference: Long = Date().time - loadTime
        val hoursMilliseconds = numHours * DateUtils.HOUR_IN_MILLIS
        return dateDifference < hoursMilliseconds
    }

}
