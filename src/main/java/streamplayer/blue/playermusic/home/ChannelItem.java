/*
 * Holds four strings and carries them across a Parcel. The Parcel constructor and writeToParcel
 * must handle the fields in the same order, because a Parcel stores no field names, only values in
 * sequence.
 */
package streamplayer.blue.playermusic.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A YouTube channel found by a channel search (ResponseMapper.toSearchChannels), shown by
 * PlaylistViewHolder and handed to ChannelActivity as a Parcelable extra.
 */
public class ChannelItem implements Parcelable {

    private String channelId;
    private String title;
    private String thumbnailUrl;
    private String channelTitle;

    public ChannelItem() {
    }

    /**
     * Reads in the order that writeToParcel writes: id, title, thumbnail URL, channel title. A
     * field added on one side only must be added on the other side at the same place, or every
     * later field shifts.
     */
    protected ChannelItem(Parcel in) {
        channelId = in.readString();
        title = in.readString();
        thumbnailUrl = in.readString();
        channelTitle = in.readString();
    }

    /**
     * Android rebuilds a ChannelItem from an Intent extra through this object; Parcelable looks
     * for a public static field named CREATOR.
     */
    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel in) {
            return new ChannelItem(in);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(title);
        dest.writeString(thumbnailUrl);
        dest.writeString(channelTitle);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }
}
