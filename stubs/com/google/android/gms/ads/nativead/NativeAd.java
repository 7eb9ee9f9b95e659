/* Stand-in for the Google Mobile Ads SDK (not served here): no network; each load is answered with a plain ad. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** A plain ad: its texts name the ad unit that asked for it. */
public class NativeAd {
    private final String adUnitId;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(255, 193, 7)));
    private boolean destroyed;
    com.google.android.gms.ads.AdListener listener;

    public NativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(new ColorDrawable(Color.rgb(63, 81, 181)));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** A click on one of the ad's asset views. */
    void performClick() {
        if (listener != null && !destroyed) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
