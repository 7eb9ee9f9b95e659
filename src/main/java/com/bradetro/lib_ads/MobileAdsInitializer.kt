/*
 * Starts the Google Mobile Ads SDK with a listener that ignores the completion status, so callers
 * get no signal when initialization finishes.
 */
package com.bradetro.lib_ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAdsInitializer {
  fun initialize(context: Context?) {
    MobileAds.initialize(context, EmptyInitListener)
  }

  private object EmptyInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {}
  }
}
