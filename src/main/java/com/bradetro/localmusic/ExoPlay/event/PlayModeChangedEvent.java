package com.bradetro.localmusic.ExoPlay.event;

/**
 * Posted by LocalPlayerActivity after it has changed LocalMusicPlayerService.playMode.
 */
public class PlayModeChangedEvent {
}
