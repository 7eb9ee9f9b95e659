package com.bradetro.localmusic.ExoPlay.event;

/**
 * Posted when a queue row is tapped, after PlaylistManager's index is set to it; the service plays it.
 */
public class SelectMusicEvent {
}
