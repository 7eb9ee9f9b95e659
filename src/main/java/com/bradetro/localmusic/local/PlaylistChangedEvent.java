/*
 * Empty EventBus message; posting it makes LocalPlaylistFragment reload its folders.
 */
package com.bradetro.localmusic.local;

public class PlaylistChangedEvent {
}
