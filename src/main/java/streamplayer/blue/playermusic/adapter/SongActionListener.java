/*
 * Receives a song's play and more-options actions from list rows.
 */
package streamplayer.blue.playermusic.adapter;

import streamplayer.blue.playermusic.module.MusicBean;

public interface SongActionListener {
    void onPlay(MusicBean musicBean);
    void onMore(MusicBean musicBean);
}
