package com.facebook.internal.crashreport

import com.facebook.c0
import com.facebook.internal.a0
import com.facebook.internal.crashreport.h_2
import com.facebook.internal.t0.m.c_2
import com.facebook.internal.t0.n.a
import com.facebook.internal.t0.o.e_2

internal object CrashReportSetup {
    @JvmStatic
    fun initialize() {
        // Nothing is registered unless c0.g() returns true.
        if (!c0.g()) {
            return
        }
        // Each callback receives its feature's enabled state. CrashShield and ThreadCheck are
        // checked only when CrashReport is enabled, after c_2.b.a() runs.
        a0.a(a0.b.CrashReport) { enabled: Boolean ->
            if (enabled) {
                c_2.b.a()
                if (a0.d(a0.b.CrashShield)) {
                    h_2.b()
                    a.a()
                }
                if (a0.d(a0.b.ThreadCheck)) {
                    com.facebook.internal.t0.p.a.a()
                }
            }
        }
        a0.a(a0.b.ErrorReport) { enabled: Boolean ->
            if (enabled) {
                e_2.a()
            }
        }
        a0.a(a0.b.AnrReport) { enabled: Boolean ->
            if (enabled) {
                com.facebook.internal.t0.l.e_2.a()
            }
        }
    }
}
