/*
 * Callback that receives the artist list once it has finished loading.
 */
package streamplayer.blue.playermusic.adapter.callback;

import java.util.List;

import streamplayer.blue.playermusic.module.ArtistBean;

public interface ArtistListCallback {
    void onArtistsLoaded(List<ArtistBean> list);
}
