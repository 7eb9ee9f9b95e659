package com.bradetro.localmusic.ExoPlay.event;

import com.bradetro.localmusic.local.LocalSong;

/**
 * Asks LocalMusicPlayerService to take a song out of the queue (it was deleted, or only removed
 * from the queue).
 */
public class DeleteMusicEvent {
    private final LocalSong song;

    public DeleteMusicEvent(LocalSong song) {
        this.song = song;
    }

    public LocalSong getSong() {
        return song;
    }
}
