/*
 * Holds the metadata of one local audio file (title, singer, byte size, duration, file path, album
 * id and name, and a song id) and lets it pass between Android components as a Parcelable. An
 * instance is built empty and filled by setters, copied from a LocalSongCache database row, or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the eight fields in
 * the same order and with the same types.
 */
package com.bradetro.localmusic.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradetro.localmusic.localdb.LocalSongCache;

public class LocalSong implements Parcelable {
    /**
     * 名称
     */
    public String name;
    /**
     * 歌手
     */
    public String singer;
    /**
     * 大小
     */
    public long size;
    /**
     * 时长
     */
    public int duration;
    /**
     * 地址路径
     */
    public String path;

    /**
     * songId is the key that LocalDBHelper matches against the cache table's Id column to find
     * this song's row in a folder.
     */
    public long albumId;
    public long songId;
    public String albumName;

    public void setAlbumName(String name) {
        albumName = name;
    }

    public long getSongId() {
        return songId;
    }

    /**
     * Copies every field of a cached row; the row's id becomes songId, so a song read back from a
     * folder keeps the id it was stored under.
     */
    public LocalSong(LocalSongCache localSongCache) {
        this.name = localSongCache.name;
        this.singer = localSongCache.singer;
        this.size = localSongCache.size;
        this.duration = localSongCache.duration;
        this.path = localSongCache.path;
        this.albumId = localSongCache.albumId;
        this.songId = localSongCache.id;
        this.albumName = localSongCache.albumName;
    }

    public LocalSong() {

    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setSongId(long id) {
        this.songId = id;
    }

    /**
     * Labels songId as "id" in the output.
     */
    @Override
    public String toString() {
        return "Song{" +
                "name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", path='" + path + '\'' +
                ", albumId=" + albumId +
                ", id=" + songId +
                ", albumName='" + albumName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor reads back in exactly this
     * sequence, so adding or reordering a field must change both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.singer);
        dest.writeLong(this.size);
        dest.writeInt(this.duration);
        dest.writeString(this.path);
        dest.writeLong(this.albumId);
        dest.writeLong(this.songId);
        dest.writeString(this.albumName);
    }

    /**
     * Reads in the order writeToParcel wrote; a mismatch would shift every later value, for
     * example reading the duration int where the size long was written.
     */
    protected LocalSong(Parcel in) {
        this.name = in.readString();
        this.singer = in.readString();
        this.size = in.readLong();
        this.duration = in.readInt();
        this.path = in.readString();
        this.albumId = in.readLong();
        this.songId = in.readLong();
        this.albumName = in.readString();
    }

    /**
     * Required by Parcelable; Android calls it to rebuild single instances and typed arrays on the
     * receiving side.
     */
    public static final Parcelable.Creator<LocalSong> CREATOR = new Parcelable.Creator<LocalSong>() {
        @Override
        public LocalSong createFromParcel(Parcel source) {
            return new LocalSong(source);
        }

        @Override
        public LocalSong[] newArray(int size) {
            return new LocalSong[size];
        }
    };
}
