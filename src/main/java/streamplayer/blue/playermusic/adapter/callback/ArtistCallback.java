/*
 * Callback for reporting which artist the user picked from a list.
 */
package streamplayer.blue.playermusic.adapter.callback;

import streamplayer.blue.playermusic.module.ArtistBean;

public interface  ArtistCallback {
    public void onArtistSelected(ArtistBean artist);
}
