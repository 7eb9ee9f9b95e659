/*
 * Keeps the process-wide in-memory library: the full song list plus two groupings derived from it,
 * songs by parent folder name and by singer, each with a list of MusicGroup summaries. Callers set
 * songList and then call buildGroups to derive the rest; songDelete removes one song, rebuilds and
 * posts a SongWrapper and a DeleteMusicEvent so screens reread the lists. getInstance creates the
 * single instance lazily on first call, and the getters return the live collections, so changes
 * made by any holder are seen by all.
 */
package com.bradetro.localmusic.localdb;

import com.bradetro.localmusic.ExoPlay.event.DeleteMusicEvent;
import com.bradetro.localmusic.local.LocalSong;
import com.bradetro.localmusic.local.MusicGroup;

import app.song.SongWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocalModule {
    /**
     * Source for the groupings: every map and group list below is recomputed from it by
     * buildGroups.
     */
    public List<LocalSong> songList = new ArrayList<>();

    public List<MusicGroup> foldersList = new ArrayList<>();
    public List<MusicGroup> artistsList = new ArrayList<>();

    /**
     * Keyed by the file's parent directory name only, so "/a/Music/x.mp3" and "/b/Music/y.mp3"
     * both land under "Music".
     */
    public Map<String, ArrayList<LocalSong>> folderMap = new HashMap<>();
    /**
     * Keyed by the singer string as stored; HashMap accepts a null key, so songs with a null
     * singer form a group of their own.
     */
    public Map<String, ArrayList<LocalSong>> artistMap = new HashMap<>();


    private static LocalModule localModule;

    private LocalModule() {
    }


    public static LocalModule getInstance() {

        if (localModule == null) {
            localModule = new LocalModule();
        }
        return localModule;
    }

    public void setSongList(List<LocalSong> songList) {
        this.songList = songList;
    }

    public void setFoldersList(List<MusicGroup> foldersList) {
        this.foldersList = foldersList;
    }

    public void setArtistsList(List<MusicGroup> artistsList) {
        this.artistsList = artistsList;
    }

    public void setFolderMap(Map<String, ArrayList<LocalSong>> folderMap) {
        this.folderMap = folderMap;
    }

    public void setArtistMap(Map<String, ArrayList<LocalSong>> artistMap) {
        this.artistMap = artistMap;
    }

    public List<LocalSong> getSongList() {
        return songList;
    }

    public List<MusicGroup> getFoldersList() {
        return foldersList;
    }

    public List<MusicGroup> getArtistsList() {
        return artistsList;
    }

    public Map<String, ArrayList<LocalSong>> getFolderMap() {
        return folderMap;
    }

    public Map<String, ArrayList<LocalSong>> getArtistMap() {
        return artistMap;
    }


    /**
     * Returns the name of the file's directory, e.g. "/sdcard/Music/a.mp3" gives "Music".
     */
    private static String splitPath(String pathFile) {
        File file = new File(pathFile);
        return file.getParentFile().getName();
    }
    
    
    /**
     * Removes the song matched by path, if the library holds it, rebuilds both maps and both group
     * lists from the remaining songs, then posts change events.
     */
    public void songDelete(LocalSong song) {

        // Only the first song with an equal path is removed; index stays -1 when none matches.
        int index = -1;
        for (int i = 0; i < songList.size(); i++) {
            if (song.getPath().equals(songList.get(i).getPath())) {
                index = i;
                break;
            }
        }
        // When nothing matched, the rebuild and both events still happen.
        if (index >= 0)
            songList.remove(index);
        buildGroups();
        // SongFragment ignores this event's payload and only rereads the list.
        EventBus.getDefault().post(new SongWrapper(null));
        EventBus.getDefault().post(new DeleteMusicEvent(song));
    }

    /**
     * Builds both maps and both group lists from songList: after a scan (LocalMainActivity) and
     * after a delete.
     */
    public void buildGroups() {
        // The maps are emptied in place; the two lists are cleared and then replaced by new ones
        // below, so holders of the old list objects see them empty.
        foldersList.clear();
        artistsList.clear();
        folderMap.clear();
        artistMap.clear();
        for (int i = 0; i < songList.size(); i++) {
            LocalSong song = songList.get(i);
            // Get or create, append, put back: each song is added under its folder in songList
            // order, and putting the same list again changes nothing.
            ArrayList<LocalSong> folderSongs = folderMap.get(splitPath(song.getPath()));
            if (folderSongs == null) {
                folderSongs = new ArrayList<LocalSong>();
            }
            folderSongs.add(song);
            folderMap.put(splitPath(song.getPath()), folderSongs);
            ArrayList<LocalSong> artistSongs = artistMap.get(song.getSinger());
            if (artistSongs == null) {
                artistSongs = new ArrayList<LocalSong>();
            }
            artistSongs.add(song);
            artistMap.put(song.getSinger(), artistSongs);
        }
        foldersList = new ArrayList<>();
        artistsList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<LocalSong>> entry : folderMap.entrySet()) {
            MusicGroup musicGroup = new MusicGroup();
            musicGroup.setName(entry.getKey());
            // The text comes from the group's size, e.g. a folder holding three songs gets "3
            // songs".
            musicGroup.setInfo(entry.getValue().size() + " songs");
            foldersList.add(musicGroup);

        }
        for (Map.Entry<String, ArrayList<LocalSong>> entry : artistMap.entrySet()) {
            MusicGroup musicGroup = new MusicGroup();
            musicGroup.setName(entry.getKey());
            musicGroup.setInfo(entry.getValue().size() + " songs");
            artistsList.add(musicGroup);

        }
        // Only folders are sorted by name; artistsList keeps HashMap iteration order, which is not
        // fixed.
        Collections.sort(foldersList, new Comparator<MusicGroup>() {
            @Override
            public int compare(MusicGroup o1, MusicGroup o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

}
