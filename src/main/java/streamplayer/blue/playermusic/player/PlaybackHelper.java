package streamplayer.blue.playermusic.player;

import android.content.Context;

/**
 * Set up when YTService starts and released when it stops: what the service listens for while it
 * runs (the screen-off and system-key events) is registered here.
 */
public class PlaybackHelper {

    public void init(Context context) {
    }

    public void release(Context context) {
    }
}
