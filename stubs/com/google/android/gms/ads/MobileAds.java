/* Stand-in for the Google Mobile Ads SDK (not served here): no network; each load is answered with a plain ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) FullScreenAd.answer(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
