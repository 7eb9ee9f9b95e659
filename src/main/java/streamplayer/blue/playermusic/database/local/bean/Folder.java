/*
 * Folder record with eight String fields that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * or values end up in the wrong fields after unparcelling. The eight-argument constructor takes
 * the same fields in a different order.
 */
package streamplayer.blue.playermusic.database.local.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Folder implements Parcelable {

    private String ID;
    private String folder_name;
    private String folder_type;
    private String thumbnail;
    private String unique_id;
    private String db_type;
    private String update_time;
    private String create_time;

    /**
     * Leaves every field null, and each field is written to the parcel even if it is null.
     */
    public Folder() {}

    public String getCreate_time() {
        return create_time;
    }

    public String getDb_type() {
        return db_type;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public String getFolder_type() {
        return folder_type;
    }

    public String getID() {
        return ID;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDb_type(String db_type) {
        this.db_type = db_type;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is ID, name, type, thumbnail, unique_id, db_type, update_time, create_time.
        // Adding a field means writing it here and reading it at the same position in
        // Folder(Parcel).
        dest.writeString(this.ID);
        dest.writeString(this.folder_name);
        dest.writeString(this.folder_type);
        dest.writeString(this.thumbnail);
        dest.writeString(this.unique_id);
        dest.writeString(this.db_type);
        dest.writeString(this.update_time);
        dest.writeString(this.create_time);
    }

    protected Folder(Parcel in) {
        // Reads strings in exactly the order writeToParcel wrote them. Swapping two reads still
        // compiles, because every field is a String.
        this.ID = in.readString();
        this.folder_name = in.readString();
        this.folder_type = in.readString();
        this.thumbnail = in.readString();
        this.unique_id = in.readString();
        this.db_type = in.readString();
        this.update_time = in.readString();
        this.create_time = in.readString();
    }

    /**
     * Android uses this static field to rebuild Folder objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }

        @Override
        public Folder[] newArray(int size) {
            // Returns an array with every slot null for the platform to fill.
            return new Folder[size];
        }
    };

    /**
     * Takes update_time and create_time before thumbnail, unlike the parcel order. Since all eight
     * are Strings, passing arguments in the wrong order still compiles and silently stores values
     * in the wrong fields.
     */
    public Folder(String ID, String folder_name, String folder_type,
            String update_time, String create_time, String thumbnail,
            String unique_id, String db_type) {
        this.ID = ID;
        this.folder_name = folder_name;
        this.folder_type = folder_type;
        this.update_time = update_time;
        this.create_time = create_time;
        this.thumbnail = thumbnail;
        this.unique_id = unique_id;
        this.db_type = db_type;
    }


}
