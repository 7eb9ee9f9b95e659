/*
 * Checks that putGateKeepers replaces an app's whole list rather than merging into it: "b" from
 * the first put is gone. Of two entries with the same name in one put, only the last is kept. An
 * app that was never put gives null.
 */
package com.facebook.internal.gatekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GateKeeperCacheTest {

    @Test
    public void putReplacesTheAppsWholeSetAndAnUnknownAppGivesNull() {
        GateKeeperCache cache = new GateKeeperCache();
        cache.putGateKeepers("app", Arrays.asList(new GateKeeper("a", true), new GateKeeper("b", true)));
        cache.putGateKeepers("app", Arrays.asList(new GateKeeper("a", true), new GateKeeper("a", false)));

        List<GateKeeper> kept = cache.getGateKeepers("app");
        assertEquals(Collections.singletonList(new GateKeeper("a", false)), kept);
        assertNull(cache.getGateKeepers("other"));
    }
}
