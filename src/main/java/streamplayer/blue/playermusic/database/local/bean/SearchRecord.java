package streamplayer.blue.playermusic.database.local.bean;

/**
 * greenDAO entity of table SEARCH_RECORD: one search text, which is also its key (RECORD).
 */
public class SearchRecord {

    private String record;

    public SearchRecord() {
    }

    public SearchRecord(String record) {
        this.record = record;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
