/*
 * Seven fields, six strings and a track list, carried across a Parcel in one fixed order. Ranks
 * and the view count stay strings exactly as they were given, so a caller that compares
 * currentRanks with previousRanks must parse them first.
 */
package streamplayer.blue.playermusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A chart artist: its rank now and in the previous week, and its songs once they were loaded.
 * Parcelable for the "artist" extra; Gson caches it as JSON under its id.
 */
public class ArtistBean implements Parcelable {

    private String id;
    private String title;
    private String thumbnail;
    private String viewCount;
    private String currentRanks;
    private String previousRanks;
    /**
     * May be null until the songs are loaded. writeTypedList writes a null list as a marker, and
     * createTypedArrayList reads that marker back as null, so null survives a round trip.
     */
    private List<MusicBean> musicList;

    public ArtistBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; if the two sides differ by
     * one field, every field after it gets the wrong value.
     */
    protected ArtistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        viewCount = in.readString();
        currentRanks = in.readString();
        previousRanks = in.readString();
        // Rebuilds each track through MusicBean.CREATOR and returns the list as an ArrayList.
        musicList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(viewCount);
        dest.writeString(currentRanks);
        dest.writeString(previousRanks);
        dest.writeTypedList(musicList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR; this is what lets Android read the
     * "artist" extra back.
     */
    public static final Creator<ArtistBean> CREATOR = new Creator<ArtistBean>() {
        @Override
        public ArtistBean createFromParcel(Parcel in) {
            return new ArtistBean(in);
        }

        @Override
        public ArtistBean[] newArray(int size) {
            return new ArtistBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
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

    public List<MusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }
}
