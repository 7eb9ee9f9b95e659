/*
 * Holds one cached video's display data as plain Strings, plus a numeric row ID: folder and video
 * ids, title, thumbnails, channel title, duration, view count and playlist id. VideoCacheDao
 * persists it through the nine-argument constructor and the M-prefixed getters and setters. As a
 * Parcelable it can be passed between Android components, with writeToParcel and the Parcel
 * constructor using one fixed field order.
 */
package streamplayer.blue.playermusic.database.local.bean;

import android.os.Parcel;
import android.os.Parcelable;

import streamplayer.blue.playermusic.module.MusicBean;

public class VideoCache implements Parcelable {

    /**
     * Nullable, so an unsaved object has no ID; VideoCacheDao fills it with the SQLite row id
     * after an insert.
     */
    private Long ID;
    private String mFolderId;

    private String mVideoId;

    private String mTitle;

    private String mThumbnails;

    private String mChannelTitle;

    private String mDuration;

    private String mViewCount;

    private String mPlaylistId;

    public VideoCache(){}
    /**
     * Copies seven fields from a MusicBean. ID and mFolderId stay null and have to be set
     * separately.
     */
    public VideoCache(MusicBean bean){
        mVideoId = bean.getVideoId();
        mTitle = bean.getTitle();
        mThumbnails = bean.getThumbnails();
        mChannelTitle = bean.getChannelTitle();
        mDuration = bean.getDuration();
        mViewCount = bean.getViewCount();
        mPlaylistId = bean.getPlaylistId();
    }

    protected VideoCache(Parcel in) {
        // A leading byte of 0 means writeToParcel had no ID and wrote no long. readLong must then
        // be skipped, or every later field would shift.
        if (in.readByte() == 0) {
            ID = null;
        } else {
            ID = in.readLong();
        }
        // Strings are read in exactly the order writeToParcel writes them; reordering either side
        // swaps field values.
        this.mFolderId = in.readString();
        this.mVideoId = in.readString();
        mTitle = in.readString();
        mThumbnails = in.readString();
        mChannelTitle = in.readString();
        mDuration = in.readString();
        mViewCount = in.readString();
        mPlaylistId = in.readString();
    }

    /**
     * Argument order matches the VIDEO_CACHE column order that VideoCacheDao.readEntity passes in.
     */
    public VideoCache(Long ID, String mFolderId, String mVideoId, String mTitle,
                      String mThumbnails, String mChannelTitle, String mDuration, String mViewCount,
                      String mPlaylistId) {
        this.ID = ID;
        this.mFolderId = mFolderId;
        this.mVideoId = mVideoId;
        this.mTitle = mTitle;
        this.mThumbnails = mThumbnails;
        this.mChannelTitle = mChannelTitle;
        this.mDuration = mDuration;
        this.mViewCount = mViewCount;
        this.mPlaylistId = mPlaylistId;
    }
    /**
     * Android calls this to rebuild objects from a Parcel; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<VideoCache> CREATOR = new Creator<VideoCache>() {
        @Override
        public VideoCache createFromParcel(Parcel in) {
            return new VideoCache(in);
        }

        @Override
        public VideoCache[] newArray(int size) {
            return new VideoCache[size];
        }
    };


    public String getChannelTitle() {
        return this.mChannelTitle;
    }


    public String getDuration() {
        return this.mDuration;
    }


    public String getFolderId() {
        return this.mFolderId;
    }


    public Long getID() {
        return this.ID;
    }


    /**
     * Each M-prefixed getter reads the same field as its unprefixed twin; for example, getMTitle
     * and getTitle both return mTitle. VideoCacheDao calls the M-prefixed forms.
     */
    public String getMChannelTitle() {
        return this.mChannelTitle;
    }


    public String getMDuration() {
        return this.mDuration;
    }


    public String getMFolderId() {
        return this.mFolderId;
    }


    public String getMPlaylistId() {
        return this.mPlaylistId;
    }


    public String getMThumbnails() {
        return this.mThumbnails;
    }


    public String getMTitle() {
        return this.mTitle;
    }


    public String getMVideoId() {
        return this.mVideoId;
    }


    public String getMViewCount() {
        return this.mViewCount;
    }


    public String getPlaylistId() {
        return this.mPlaylistId;
    }


    public String getThumbnails() {
        return this.mThumbnails;
    }


    public String getTitle() {
        return this.mTitle;
    }


    public String getVideoId() {
        return this.mVideoId;
    }


    public String getViewCount() {
        return this.mViewCount;
    }


    public void setChannelTitle(String channelTitle) {
        this.mChannelTitle = channelTitle;
    }


    public void setDuration(String duration) {
        this.mDuration = duration;
    }


    public void setFolderId(String folderId) {
        this.mFolderId = folderId;
    }


    public void setID(Long ID) {
        this.ID = ID;
    }


    /**
     * The M-prefixed setters likewise write the same fields as their unprefixed twins, so either
     * name changes the same value.
     */
    public void setMChannelTitle(String mChannelTitle) {
        this.mChannelTitle = mChannelTitle;
    }


    public void setMDuration(String mDuration) {
        this.mDuration = mDuration;
    }


    public void setMFolderId(String mFolderId) {
        this.mFolderId = mFolderId;
    }


    public void setMPlaylistId(String mPlaylistId) {
        this.mPlaylistId = mPlaylistId;
    }


    public void setMThumbnails(String mThumbnails) {
        this.mThumbnails = mThumbnails;
    }


    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }


    public void setMVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }


    public void setMViewCount(String mViewCount) {
        this.mViewCount = mViewCount;
    }


    public void setPlaylistId(String playlistId) {
        this.mPlaylistId = playlistId;
    }


    public void setThumbnails(String thumbnails) {
        this.mThumbnails = thumbnails;
    }


    public void setTitle(String title) {
        this.mTitle = title;
    }


    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }


    public void setViewCount(String viewCount) {
        this.mViewCount = viewCount;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, ID 42 writes byte 1 and then long 42, while a null ID writes only byte 0.
        if (ID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(ID);
        }
        dest.writeString(this.mFolderId);
        dest.writeString(this.mVideoId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mThumbnails);
        dest.writeString(this.mChannelTitle);
        dest.writeString(this.mDuration);
        dest.writeString(this.mViewCount);
        dest.writeString(this.mPlaylistId);
    }
}
