/*
 * Exposes a test-mode flag that only this object can change.
 */
package com.bradetro.lib_ads

object AdState {

    var isTestMode: Boolean = false
        private set
}
