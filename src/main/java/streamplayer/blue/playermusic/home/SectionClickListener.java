/*
 * Reports taps on a section title or a playlist; FeaturedFragment implements it for HomeAdapter.
 */
package streamplayer.blue.playermusic.home;

import streamplayer.blue.playermusic.module.PlaylistBean;

public interface SectionClickListener {
    void onSectionClick(String section);

    void onPlaylistClick(PlaylistBean playlistBean);
}
