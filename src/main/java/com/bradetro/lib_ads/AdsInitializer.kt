/*
 * Keeps the first Application passed to initialize and, only on that first call, initializes
 * mobile ads and creates an AppOpenManager; later calls skip setup and return the stored instance.
 */
package com.bradetro.lib_ads

import android.app.Application

class AdsInitializer {
    companion object {
        private var application: Application? = null
        fun initialize(application: Application): Application {
            if (AdsInitializer.application == null) {
                AdsInitializer.application = application
                setupAppOpenManager()
            }
            return AdsInitializer.application as Application
        }

        private fun setupAppOpenManager() {
            MobileAdsInitializer.initialize(application)
            AppOpenManager(application!!)
        }
    }
}
