/* Stand-in for the Google Mobile Ads SDK (not served here): no network; each load is answered with a plain ad. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the app-open and interstitial ads share: show() reports shown, then dismissed. */
public abstract class FullScreenAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;
    /** How many times an ad of this kind was shown, for the runs and tests to read. */
    public static int shownCount;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback cb = callback;
        if (activity == null) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(4, "no activity"));
            return;
        }
        shownCount++;
        if (cb == null) return;
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        MAIN.post(cb::onAdDismissedFullScreenContent);
    }

    /** Answers a load on the main thread, as the SDK does. */
    public static void answer(Runnable loaded) {
        MAIN.post(loaded);
    }

    /** Answers a full-screen ad's load: the ad, or "no fill" while AdStandIn.noFill is set. */
    protected static void answer(Runnable loaded, Runnable failed) {
        MAIN.post(AdStandIn.noFill ? failed : loaded);
    }

    protected static LoadAdError noFill() {
        return AdStandIn.noFillError();
    }
}
