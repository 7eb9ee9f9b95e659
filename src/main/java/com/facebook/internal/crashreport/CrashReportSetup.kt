/*
 * Enables Facebook SDK crash, error and ANR handlers according to FeatureManager feature states.
 * CrashReport, ErrorReport and AnrReport are each requested through checkFeature with a callback.
 * CrashShield and ThreadCheck are read directly with isEnabled inside the CrashReport callback.
 */
package com.facebook.internal.crashreport

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler

internal object CrashReportSetup {
    /**
     * JvmStatic lets Java callers use CrashReportSetup.initialize() without going through
     * INSTANCE.
     */
    @JvmStatic
    fun initialize() {
        // Nothing is registered unless FacebookSdk.getAutoLogAppEventsEnabled() returns true.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
            return
        }
        // Each callback receives its feature's enabled state. CrashShield and ThreadCheck are
        // checked only when CrashReport is enabled, after CrashHandler.enable() runs.
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport) { enabled: Boolean ->
            if (enabled) {
                CrashHandler.enable()
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    ExceptionAnalyzer.enable()
                    CrashShieldHandler.enable()
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                    com.facebook.internal.instrument.threadcheck.ThreadCheckHandler.enable()
                }
            }
        }
        // ErrorReport and AnrReport do not depend on CrashReport; each is enabled only by its own
        // feature state.
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport) { enabled: Boolean ->
            if (enabled) {
                ErrorReportHandler.enable()
            }
        }
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport) { enabled: Boolean ->
            if (enabled) {
                com.facebook.internal.instrument.anrreport.ANRHandler.enable()
            }
        }
    }
}
