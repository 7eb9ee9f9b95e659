package com.bradetro.localmusic.localdb;

import com.bradetro.localmusic.local.LocalSong;

/**
 * A song of a local playlist: a copy of the LocalSong with the ID of the LocalFolder it was added
 * to. key is the row's own id, because one song (id) may stand in several folders.
 */
public class LocalSongCache {
    Long key;
    Long folderID;
    public long id;
    public String path;
    public String name;
    public String singer;
    public long size;
    public int duration;
    public long albumId;
    public String albumName;

    public LocalSongCache() {
    }

    public LocalSongCache(LocalSong song) {
        this.id = song.getSongId();
        this.path = song.getPath();
        this.name = song.getName();
        this.singer = song.getSinger();
        this.size = song.getSize();
        this.duration = song.getDuration();
        this.albumId = song.albumId;
        this.albumName = song.albumName;
    }

    public void setFolderID(Long folderID) {
        this.folderID = folderID;
    }
}
