/*
 * Holds the single play queue shared by the player code, created on the first getInstance call.
 * getPlaylist hands out the live list, so callers see and make changes directly. add posts
 * ToggleConfig(false, 0) and setPlaylist posts ToggleConfig(true, 0) so subscribers learn the
 * queue changed; remove and clear post nothing.
 */
package streamplayer.blue.playermusic.player;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.model.ToggleConfig;
import streamplayer.blue.playermusic.module.MusicBean;

public class PlaylistManager {
    private static PlaylistManager instance;

    private ArrayList<MusicBean> playlist;

    private PlaylistManager() {
        playlist = new ArrayList<>();
    }

    public static PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    public void clear() {
        playlist.clear();
    }

    public ArrayList<MusicBean> getPlaylist() {
        return playlist;
    }

    public int indexOfMusic(MusicBean musicBean) {
        return playlist.indexOf(musicBean);
    }

    public void add(MusicBean file) {
        // Duplicates, by equals, are skipped, but the event below still posts.
        if (!playlist.contains(file)) {
            playlist.add(file);
        }
        EventBus.getDefault().post( new ToggleConfig(false, 0));
    }

    public void remove(MusicBean file) {
        playlist.remove(file);
    }

    public int size() {
        return playlist.size();
    }

    public void setPlaylist(List<MusicBean> playlist, MusicBean musicBean) {
        // Skips the replace when the tapped list is the queue already.
        if (this.playlist.equals(playlist)) {
            return;
        }
        // Refills the same list object, so lists returned by earlier getPlaylist calls stay
        // current. Passing getPlaylist() itself stops at the equals check, before clear could
        // empty it. A null list throws from addAll after the queue is already cleared.
        this.playlist.clear();
        this.playlist.addAll(playlist);
        EventBus.getDefault().post( new ToggleConfig(true, 0));
    }

    public MusicBean get(int index) {
        try {
            // An out-of-range index returns null instead of throwing.
            return playlist.get(index);
        } catch (Exception e) {
            return null;
        }
    }
}
