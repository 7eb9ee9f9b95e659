/*
 * Data holder for a playlist's name, thumbnail, creation date and type, with getters, setters and
 * two constructors.
 */
package streamplayer.blue.playermusic.database.cloudstore.bean;

import java.util.Date;

public class UserPlaylist {

  private String mPlaylistName;

  private String mThumbnail;

  private Date mCreateDate;

  private String mType;


  /**
   * Leaves all four fields null; the setters fill them in one at a time.
   */
  public UserPlaylist() {

  }

  public Date getCreateDate() {
    return mCreateDate;
  }

  public String getPlaylistName() {
    return mPlaylistName;
  }

  public String getThumbnail() {
    return mThumbnail;
  }

  public String getType() {
    return mType;
  }

  public void setCreateDate(Date mCreateDate) {
    this.mCreateDate = mCreateDate;
  }

  public void setPlaylistName(String mPlaylistName) {
    this.mPlaylistName = mPlaylistName;
  }

  public void setThumbnail(String mThumbnail) {
    this.mThumbnail = mThumbnail;
  }

  public void setType(String mType) {
    this.mType = mType;
  }

  /**
   * Sets all four fields at once without checks. The Date is stored by reference, so later changes
   * to it show through getCreateDate.
   */
  public UserPlaylist(String playlistName, String thumbnail, Date createDate,
      String type) {
    mPlaylistName = playlistName;
    mThumbnail = thumbnail;
    mCreateDate = createDate;
    mType = type;
  }
}
