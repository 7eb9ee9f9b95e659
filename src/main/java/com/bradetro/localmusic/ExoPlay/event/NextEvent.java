package com.bradetro.localmusic.ExoPlay.event;

/**
 * Asks LocalMusicPlayerService for the next song of the queue, as its play mode picks it.
 */
public class NextEvent {
}
