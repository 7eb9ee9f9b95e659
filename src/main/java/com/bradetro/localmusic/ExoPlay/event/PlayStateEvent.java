package com.bradetro.localmusic.ExoPlay.event;

/**
 * Posted by LocalMusicPlayerService on each player state change: loading is true until the player
 * is ready.
 */
public class PlayStateEvent {
    public final boolean loading;

    public PlayStateEvent(boolean loading) {
        this.loading = loading;
    }
}
