/*
 * Holds one chart entry that Firestore fills through document.toObject and that Android components
 * can pass to each other as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Each nullable number is preceded by a presence byte. CREATOR is how
 * the platform rebuilds instances from a Parcel.
 */
package streamplayer.blue.playermusic.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChartTrack implements Parcelable {

    private String documentId;
    private Long timestamp;
    private Integer rank;
    private String artistName;
    private String songTitle;
    private String coverUrl;
    private List<String> genres;
    private String previewUrl;

    /**
     * The no-argument constructor is what document.toObject(ChartTrack.class) needs to build
     * instances in ChartsFragment and LoadAllActivity.
     */
    public ChartTrack() {

    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getRank() {
        return rank;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public List<String> getGenres() {
        return genres;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.documentId);
        if (this.timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.timestamp);
        }
        dest.writeString(this.artistName);
        dest.writeString(this.songTitle);
        dest.writeString(this.coverUrl);
        if (this.rank == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rank);
        }
        dest.writeString(this.previewUrl);
        // Paired with createStringArrayList in the reader, so a null genres list comes back as
        // null rather than empty.
        dest.writeStringList(this.genres);
    }

    /**
     * Called only through CREATOR.
     */
    protected ChartTrack(Parcel in) {
        this.documentId = in.readString();
        if (in.readByte() == 0) {
            this.timestamp = null;
        } else {
            this.timestamp = in.readLong();
        }
        this.artistName = in.readString();
        this.songTitle = in.readString();
        this.coverUrl = in.readString();
        if (in.readByte() == 0) {
            this.rank = null;
        } else {
            this.rank = in.readInt();
        }
        this.previewUrl = in.readString();
        this.genres = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ChartTrack> CREATOR = new Parcelable.Creator<ChartTrack>() {
        @Override
        public ChartTrack createFromParcel(Parcel source) {
            return new ChartTrack(source);
        }

        @Override
        public ChartTrack[] newArray(int size) {
            return new ChartTrack[size];
        }
    };

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setSongTitle(String name) {
        this.songTitle = name;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}
