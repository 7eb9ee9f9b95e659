/*
 * Eight string fields and a track list, carried as a Parcel in one fixed order and filled by
 * Firestore or Gson by field name. The snake_case fields and their accessors keep their names so
 * they match the stored keys. The type string is passed along as it is; nothing in this class
 * checks its value.
 */
package streamplayer.blue.playermusic.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist (a chart, genre, mood, search hit ...): its type tells where its tracks come from.
 * Parcelable for Intents and Bundles; Firestore and Gson fill it through its fields and setters.
 */
public class PlaylistBean implements Parcelable {

    private String id;
    private String title;
    private String thumbnail;
    private String type;
    private String description;
    private String create_date;
    private String update_date;
    /**
     * A count kept as text; nothing here turns it into a number.
     */
    private String count;
    /**
     * Starts as an empty list, so a bean built with the no-argument constructor never hands back
     * null here; the setter can still store null.
     */
    private List<MusicBean> musicBeanList = new ArrayList<>();

    public PlaylistBean() {
    }

    /**
     * Reads in the order writeToParcel writes: id, title, thumbnail, type, description, both
     * dates, count, then the tracks. If the order differs on either side, every later field gets
     * the wrong value.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        type = in.readString();
        description = in.readString();
        create_date = in.readString();
        update_date = in.readString();
        count = in.readString();
        // Replaces the initial empty list with an ArrayList of the tracks that were written, or
        // with null if a null list was written.
        musicBeanList = in.createTypedArrayList(MusicBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(create_date);
        dest.writeString(update_date);
        dest.writeString(count);
        dest.writeTypedList(musicBeanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR; Intents and Bundles rebuild a
     * PlaylistBean through it.
     */
    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<MusicBean> getMusicBeanList() {
        return musicBeanList;
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }
}
