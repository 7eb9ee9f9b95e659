package com.bradetro.localmusic.ExoPlay.event;

/**
 * Posted by LocalMusicPlayerService when another song becomes current; LocalPlayerActivity redraws.
 */
public class MusicChangedEvent {
}
