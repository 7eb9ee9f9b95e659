/*
 * Static display helpers: one turns a count of seconds into a clock string, the other turns dp
 * into pixels for the current screen.
 */
package music.app.core.util;

import android.content.Context;

public class AppUtils {

    /**
     * Seconds as "mm:ss", with hours only when nonzero: 125 gives "02:05", 3725 gives "01:02:05".
     */
    public static String formatTime(int seconds) {
        int hour = seconds / 60 / 60;
        int minutes = (seconds % (60 * 60)) / 60;
        int second = seconds % 60;
        if (hour == 0) {
            return String.format("%02d:%02d", minutes, second);
        }
        return String.format("%02d:%02d:%02d", hour, minutes, second);
    }

    /**
     * Multiplies by the screen density and rounds to the nearest pixel, so 16 dp at density 2.75
     * gives 44.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
