package com.bradetro.localmusic.ExoPlay.event;

/**
 * Posted by LocalMusicPlayerService once its player exists.
 */
public class ServiceCreateEvent {
}
