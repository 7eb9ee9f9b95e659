/*
 * Checks that AnalyticsLogger.logEvent hands the event name and bundle to FirebaseAnalytics, as
 * read back through getLoggedEvents. A call with a null bundle must throw a RuntimeException whose
 * message mentions "bundle" and must record nothing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J55: an event logged through AnalyticsLogger reaches Firebase Analytics; one without a bundle is refused. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

    @Test
    public void j55EventIsRecordedWithItsParameters() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        params.putString("playlist", "Pop");
        AnalyticsLogger.logEvent(context, "open_playlist", params);

        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(context).getLoggedEvents();
        assertEquals(1, events.size());
        assertEquals("open_playlist", events.get(0).first);
        assertEquals("Pop", events.get(0).second.getString("playlist"));

        try {
            AnalyticsLogger.logEvent(context, "no_bundle", null);
            // AssertionError is not a RuntimeException, so it passes the catch below and fails the
            // test when nothing was thrown.
            throw new AssertionError("a null bundle must be refused");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("bundle"));
        }
        // The refused call added no event, so the count is still one.
        assertEquals(1, FirebaseAnalytics.getInstance(context).getLoggedEvents().size());
    }
}
