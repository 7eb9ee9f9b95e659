package com.bradetro.localmusic.ExoPlay.event;

/**
 * Asks LocalMusicPlayerService for the previous song of the queue, as its play mode picks it.
 */
public class PrevEvent {
}
