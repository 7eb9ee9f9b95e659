/*
 * Holds shared playback state: the queue, the index of the current song, a mode value and the
 * player's audio session id. Every field is static behind one eagerly created singleton, so all
 * callers of getInstance read and write the same values.
 */
package com.bradetro.localmusic.ExoPlay;

import com.bradetro.localmusic.local.LocalSong;

import java.util.ArrayList;
import java.util.List;

public class PlaylistManager {

    private static final PlaylistManager INSTANCE = new PlaylistManager();

    /**
     * This one list object is kept for the life of the process; setPlayList refills it in place,
     * so lists handed out by getPlayList stay live.
     */
    private static List<LocalSong> playList = new ArrayList<>();

    /**
     * Not changed by setPlayList, removeAt or remove; callers keep it within the list's range.
     */
    private static int currentIndex = 0;

    private static int mode;

    /** The audio session of the service's player, which the equalizer works on. */
    private static int audioSessionId;

    public static PlaylistManager getInstance() {
        return INSTANCE;
    }

    public void setPlayList(List<LocalSong> l) {
        playList.clear();
        playList.addAll(l);
    }

    public void setCurrentIndex(int i) {
        currentIndex = i;
    }

    public void setMode(int m) {
        mode = m;
    }

    public List<LocalSong> getPlayList() {
        return playList;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty or currentIndex is out of range.
     */
    public LocalSong getCurrentSong() {
        return playList.get(currentIndex);
    }

    public int getMode() {
        return mode;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Later songs shift down one place and currentIndex stays the same, so removing a song before
     * the current one leaves the index on the song after it.
     */
    public void removeAt(int pos) {
        playList.remove(pos);
    }

    /**
     * Removes the first song equal to the argument, or nothing if none matches.
     */
    public void remove(LocalSong song) {
        playList.remove(song);
    }

    public void setAudioSessionId(int id) {
        audioSessionId = id;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    private PlaylistManager() {
    }

}
