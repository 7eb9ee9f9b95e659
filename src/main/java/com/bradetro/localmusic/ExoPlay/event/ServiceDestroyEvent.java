package com.bradetro.localmusic.ExoPlay.event;

/**
 * Posted by LocalMusicPlayerService when it has released its player.
 */
public class ServiceDestroyEvent {
}
