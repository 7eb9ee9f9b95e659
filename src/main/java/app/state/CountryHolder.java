/*
 * Static slot for one TopCountry shared across the process; it reads null until set, and each set
 * replaces the previous value.
 */
package app.state;

import streamplayer.blue.playermusic.module.TopCountry;

public class CountryHolder {
    private static TopCountry topCountry;

    public static TopCountry getTopCountry() {
        return topCountry;
    }

    public static void setTopCountry(TopCountry topCountry) {
        CountryHolder.topCountry = topCountry;
    }
}
