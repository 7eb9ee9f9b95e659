package streamplayer.blue.playermusic.module;

/**
 * The remote config document (music_config): the time its data was updated, the new track as a
 * MusicBean JSON string, and the switch that AppPrefs.setBaseKey1Set stores.
 */
public class MusicConfig {

    private long data_update_time;
    private String musicBean;
    private boolean base_key1;

    public long getData_update_time() {
        return data_update_time;
    }

    public void setData_update_time(long data_update_time) {
        this.data_update_time = data_update_time;
    }

    public String getMusicBean() {
        return musicBean;
    }

    public void setMusicBean(String musicBean) {
        this.musicBean = musicBean;
    }

    public boolean isBase_key1() {
        return base_key1;
    }

    public void setBase_key1(boolean base_key1) {
        this.base_key1 = base_key1;
    }
}
