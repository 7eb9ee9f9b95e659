/* Stand-in for the Google Mobile Ads SDK (not served here): no network; each load is answered with a plain ad. */
package com.google.android.gms.ads;

/** The stand-in's one switch: with noFill set, every load is answered "no fill" (code 3), as the SDK does. */
public class AdStandIn {
    public static boolean noFill;

    static LoadAdError noFillError() {
        return new LoadAdError(3, "No fill.");
    }
}
