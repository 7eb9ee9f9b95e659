package com.bradetro.localmusic.ExoPlay.event;

/**
 * Posted by LocalMusicPlayerService when the player starts or stops playing.
 */
public class PlayPauseEvent {
}
