/*
 * Drives SplashActivity under Robolectric, moving the main looper's clock forward to check three
 * ways it leaves for MainActivity and one way it must not. The static AdStandIn.noFill flag is
 * shared by all tests: tests that set it run the splash without an ad, and the cleanup resets it.
 * assertOpensMain pairs two checks that must both hold: the next started intent names
 * MainActivity, and the splash is finishing.
 */
package streamplayer.blue.playermusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.main.MainActivity;

/** J01: the splash opens the main screen by a tap on enter, by an ad click, or after 8 s without an ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void fill() {
        // The flag is static, so it outlives a test; resetting it after each one lets the ad tests
        // run in any order after the noFill ones.
        AdStandIn.noFill = false;
    }

    private static void assertOpensMain(SplashActivity splash) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call in
        // the same test would see null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnEnterOpensMainWhileTheAdCountsDown() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of simulated time lets the ad show and the countdown start, while staying
        // well short of the 8 s fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View ad = ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildAt(0);
        assertTrue(ad instanceof NativeAdView);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_time_count).getVisibility());
        // Null here shows nothing has left the splash before the tap.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.enter_layout).performClick();
        assertOpensMain(splash);
    }

    @Test
    public void countdownEndsWithTheArrowAndAnAdClickOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds passes the 8 s mark, so a fallback still pending would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // a loaded ad cancels the 8 s fallback: the user leaves by a tap
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.arrow).getVisibility());

        splash.findViewById(R.id.native_title).performClick();
        assertOpensMain(splash);
    }

    @Test
    public void backOnTheSplashLeavesWithoutTheMainScreenOpeningLater() {
        AdStandIn.noFill = true;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back, then the full teardown, then 9 more seconds: a fallback still queued would start
        // MainActivity after the splash is gone, and the null check would fail.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withoutAnAdTheMainScreenOpensAfterEightSeconds() {
        AdStandIn.noFill = true;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Seven seconds stays under the 8 s fallback; the next two seconds cross it, for 9 s in
        // all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertOpensMain(controller.get());
    }
}
