/*
 * Database entity for a user-made folder, with a nullable key ID, a folder name and a thumbnail,
 * read and written by LocalFolderDao and sendable as a Parcelable. The Parcel format is the ID as
 * a long, then the name, then the thumbnail, and writeToParcel and the Parcel constructor must
 * keep that order.
 */
package com.bradetro.localmusic.localdb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地歌曲文件夹
 */
public class LocalFolder implements Parcelable {
    private Long ID;
    private String folder_name;
    private String thumbnail;

    public LocalFolder() {
    }

    public String getFolder_name() {
        return this.folder_name;
    }

    public Long getID() {
        return this.ID;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so the Long ID is unboxed here and must not be null; a
        // folder can be parceled only after insert has set its key.
        dest.writeLong(this.ID);
        dest.writeString(this.folder_name);
        dest.writeString(this.thumbnail);
    }

    protected LocalFolder(Parcel in) {
        this.ID = in.readLong();
        this.folder_name = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Parcelable.Creator<LocalFolder> CREATOR = new Parcelable.Creator<LocalFolder>() {
        @Override
        public LocalFolder createFromParcel(Parcel source) {
            return new LocalFolder(source);
        }

        @Override
        public LocalFolder[] newArray(int size) {
            return new LocalFolder[size];
        }
    };

    /**
     * Used by LocalFolderDao.readEntity to build folders from a cursor in column order.
     */
    public LocalFolder(Long ID, String folder_name, String thumbnail) {
        this.ID = ID;
        this.folder_name = folder_name;
        this.thumbnail = thumbnail;
    }
}
