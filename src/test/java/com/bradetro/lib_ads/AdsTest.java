/*
 * Robolectric tests of the ad code: the app-open ad on a return to the foreground, the
 * interstitial's three-minute cap in InterstitialManager, an interstitial that cannot be shown,
 * and a native ad placed in its container. Shown ads are counted through the static
 * FullScreenAd.shownCount, so each test reads a baseline first and asserts only the change.
 * Delayed loads and callbacks run only when idle moves the main looper's clock forward.
 */
package com.bradetro.lib_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import streamplayer.blue.playermusic.Phone;
import streamplayer.blue.playermusic.activity.ShowAd;
import streamplayer.blue.playermusic.main.MainActivity;

/** J02-J04: the app-open ad, the interstitial's 3-minute rule, a native ad in its container. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs main-looper tasks due within the given seconds, moving the clock forward.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A callback that ignores every event, for tests that check only shownCount.
     */
    private static final AdCallback NONE = new AdCallback() {
        @Override public void onAdLoaded() {}
        @Override public void onAdFailed() {}
        @Override public void onAdClosed() {}
        @Override public void onAdClicked() {}
    };

    @Test
    public void appOpenAdShowsOnAReturnToTheForeground() throws Exception {
        Phone.installProviders();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);
        // The baseline is taken after launch, so any show during start-up is not counted.
        int shown = FullScreenAd.shownCount;
        // one return to the foreground shows the ad once
        main.pause().stop();
        idle(2);
        main.restart().resume();
        idle(2);
        // Exactly one more show, not zero and not two.
        assertEquals(shown + 1, FullScreenAd.shownCount);
    }

    @Test
    public void interstitialShowsAtMostOnceInThreeMinutes() throws Exception {
        Phone.newProcess();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialManager manager = InterstitialManager.Companion.getInstance(activity, NONE);
        idle(1);
        int shown = FullScreenAd.shownCount;
        // The first show is allowed, and after a second of idling the count is up by one.
        assertTrue(manager.tryShow());
        idle(1);
        assertEquals(shown + 1, FullScreenAd.shownCount);

        // A second try within three minutes is refused and shows nothing.
        assertFalse(manager.tryShow());
        assertEquals(shown + 1, FullScreenAd.shownCount);

        // Puts the last show 3 * 60 * 1000 = 180000 ms in the past, which the cap lets through.
        InterstitialManager.Companion.markShown(System.currentTimeMillis() - 3 * 60 * 1000);
        assertTrue(manager.tryShow());
        assertEquals(shown + 2, FullScreenAd.shownCount);
    }

    @Test
    public void anInterstitialStillLoadingOrAlreadyShownIsNotShown() throws Exception {
        Phone.newProcess();
        // ShowAd closes at once while its interstitial is still loading
        ShowAd screen = Robolectric.buildActivity(ShowAd.class).create().get();
        // ShowAd is already finishing after create alone.
        assertTrue(screen.isFinishing());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialManager manager = InterstitialManager.Companion.getInstance(activity, NONE);
        idle(1);
        // A static flag, so it is reset in finally and a failed assertion cannot leave it set for
        // other tests.
        AdStandIn.noFill = true;
        try {
            assertTrue(manager.tryShow());
            idle(1);
            // the reload after the close found no ad; the one shown is not shown again
            InterstitialManager.Companion.markShown(System.currentTimeMillis() - 3 * 60 * 1000);
            int shown = FullScreenAd.shownCount;
            assertFalse(manager.tryShow());
            assertEquals(shown, FullScreenAd.shownCount);
        } finally {
            AdStandIn.noFill = false;
        }
    }

    @Test
    public void nativeBannerFillsItsContainer() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final boolean[] loaded = {false};
        // Loads with the configured native id and marks the callback's onAdLoaded in a one-element
        // array, which the anonymous class can change.
        new NativeBannerAdLoader().loadAd(activity, AdUnitConfig.INSTANCE.getNativeId(), container, new AdCallback() {
            @Override public void onAdLoaded() { loaded[0] = true; }
            @Override public void onAdFailed() {}
            @Override public void onAdClosed() {}
            @Override public void onAdClicked() {}
        });
        idle(1);
        assertTrue(loaded[0]);
        // The container holds a single NativeAdView whose headline text is "Ad".
        assertEquals(1, container.getChildCount());
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        assertEquals("Ad", ((TextView) adView.getHeadlineView()).getText().toString());
    }
}
