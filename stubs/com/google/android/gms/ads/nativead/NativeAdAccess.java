/* Stand-in for the Google Mobile Ads SDK (not served here): no network; each load is answered with a plain ad. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

/** Lets the loader hand a native ad the listener that hears its clicks. */
public class NativeAdAccess {
    public static void setListener(NativeAd ad, AdListener listener) {
        ad.listener = listener;
    }
}
