/*
 * Ten string fields for one track, carried between screens as a Parcel and filled by Gson or
 * Firestore. The Parcel constructor and writeToParcel move all ten fields in the same order. The
 * VideoCache constructor copies only seven of them and leaves currentRanks, previousRanks and date
 * null. Firestore's object mapping needs the public no-argument constructor and the public getters
 * and setters.
 */
package streamplayer.blue.playermusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import streamplayer.blue.playermusic.database.local.bean.VideoCache;

/**
 * One track (a YouTube video). Parcelable for Intents and Bundles; Gson and Firestore fill it
 * through its fields and setters.
 */
public class MusicBean implements Parcelable {

    private String videoId;
    private String title;
    private String thumbnails;
    private String channelTitle;
    /**
     * Kept as the text its source gave; nothing in this class parses it into a time.
     */
    private String duration;
    private String viewCount;
    private String playlistId;
    /**
     * These two fields and date are never set by the VideoCache constructor, so they stay null for
     * a track built from a folder.
     */
    private String currentRanks;
    private String previousRanks;
    private String date;

    /**
     * Firestore's toObject needs this public no-argument constructor.
     */
    public MusicBean() {
    }

    /** A track stored in a folder. */
    public MusicBean(VideoCache cache) {
        // Copies the seven values a cache row holds; the chart ranks and the date are not copied.
        videoId = cache.getVideoId();
        title = cache.getTitle();
        thumbnails = cache.getThumbnails();
        channelTitle = cache.getChannelTitle();
        duration = cache.getDuration();
        viewCount = cache.getViewCount();
        playlistId = cache.getPlaylistId();
    }

    /**
     * Reads the ten fields in the order that writeToParcel writes them. A field inserted on one
     * side only shifts the value of every field after it.
     */
    protected MusicBean(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        thumbnails = in.readString();
        channelTitle = in.readString();
        duration = in.readString();
        viewCount = in.readString();
        playlistId = in.readString();
        currentRanks = in.readString();
        previousRanks = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(thumbnails);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeString(viewCount);
        dest.writeString(playlistId);
        dest.writeString(currentRanks);
        dest.writeString(previousRanks);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ArtistBean and PlaylistBean pass this to createTypedArrayList to rebuild their track lists.
     */
    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getCurrentRanks() {
        return currentRanks;
    }

    public void setCurrentRanks(String currentRanks) {
        this.currentRanks = currentRanks;
    }

    public String getPreviousRanks() {
        return previousRanks;
    }

    public void setPreviousRanks(String previousRanks) {
        this.previousRanks = previousRanks;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
