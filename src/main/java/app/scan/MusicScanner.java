/*
 * Reads every row of the media store's external audio table, sorted by TITLE_KEY, and builds one
 * LocalSong per row from eight columns. It returns only the songs larger than 800000 bytes. All
 * working values live in static fields shared by every call, and the returned list is the same
 * object as the public songs field.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradetro.localmusic.local.LocalSong;

import java.util.ArrayList;
import java.util.List;

public class MusicScanner {
    /**
     * These static scratch fields are overwritten on each row. After loadSongs returns, they hold
     * the last row read, whether or not that row was kept.
     */
    private static String title;
    private static long songId;
    private static String artist;
    private static String path;
    private static int duration;
    private static long size;
    private static long albumId;
    private static String album;
    /**
     * A new list is assigned to this field at the start of every call. Callers holding an earlier
     * result keep the old list, which later calls do not change.
     */
    public static List<LocalSong> songs;
    /**
     * After a call, this holds the LocalSong built from the last row, even if its size left it out
     * of songs.
     */
    public static LocalSong song;

    static {
        Uri.parse("content://media/external/audio/albumart");
    }

    public static List<LocalSong> loadSongs(Context context) {
        songs = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String songOrder = MediaStore.Audio.Media.TITLE_KEY;
        // A null projection requests all columns, and a null selection matches every row.
        Cursor songCursor = contentResolver.query(songUri, null, null, null, songOrder);

        // If the query returns null, no rows are read and the new empty list is returned.
        if (songCursor != null) {
            while (songCursor.moveToNext()) {
                song = new LocalSong();
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the
                // named column, which ends the loop before close is reached.
                title = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                songId = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                artist = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                path = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                duration = songCursor.getInt(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                size = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                albumId = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                album = songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.setName(title);
                song.setSinger(artist);
                song.setPath(path);
                song.setDuration(duration);
                song.setSize(size);
                song.setSongId(songId);
                song.setAlbumId(albumId);
                song.setAlbumName(album);
                // Chỉ thêm bài hát vào danh sách nếu kích thước lớn hơn 800,000 byte
                if (size > 800000){
                    // The test is strict, so a file of exactly 800000 bytes is dropped while one
                    // of 800001 bytes is kept.
                    songs.add(song);
                }
            }
            songCursor.close();
        }
        return songs;
    }
}
