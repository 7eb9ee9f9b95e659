package com.bradetro.localmusic.ExoPlay.event;

/**
 * Asks LocalMusicPlayerService to play.
 */
public class PlayEvent {
}
