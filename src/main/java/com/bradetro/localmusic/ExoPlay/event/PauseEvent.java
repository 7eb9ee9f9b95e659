package com.bradetro.localmusic.ExoPlay.event;

/**
 * Asks LocalMusicPlayerService to pause.
 */
public class PauseEvent {
}
