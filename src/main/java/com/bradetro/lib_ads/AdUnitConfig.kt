package com.bradetro.lib_ads

object AdUnitConfig {
  /**
   * Read once, on first access of this object; each id below then takes its first value when it is
   * true.
   */
  private var isTestMode = AdState.isTestMode

  var isAdsEnabled = true
    private set


  val interstitialId = if (isTestMode) {
    "ca-app-pub-3940256099942544/1033173712"   // test interstitial
  } else {
    "YOUR_INTERSTITIAL_AD_UNIT_ID"  // production interstitial
  }

  var nativeId = if (isTestMode) {
    "ca-app-pub-3940256099942544/2247696110"   // test native
  } else {
    "YOUR_NATIVE_AD_UNIT_ID"   // real id
  }
    private set

  val appOpenId = if (isTestMode) {
    "ca-app-pub-3940256099942544/3419835294"   // test app open
  } else {
    "YOUR_APP_OPEN_AD_UNIT_ID"   // real id
  }
}
