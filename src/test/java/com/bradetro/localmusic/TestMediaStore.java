/*
 * Serves a content provider under MediaStore's authority, backed by one static list of rows that
 * all instances share. install clears that list and registers the provider, so each test calls it
 * before addSong. addSong writes a silent WAV file and appends a row in COLUMNS order. query
 * returns every row sorted by title, ignoring case, and ignores its projection, selection and sort
 * order; delete removes each row whose _data path equals selectionArgs[0].
 */
package com.bradetro.localmusic;

import static streamplayer.blue.playermusic.Phone.waitFor;


import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The device's media store for the local music tests: a provider under MediaStore's authority that
 * answers the audio query from the rows a test adds, each for a real WAV file (silence, 16-bit mono
 * 48 kHz) written under the external storage directory; a delete by _data removes the row.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Every row array follows this order: index 1 is the title that query sorts by, and index 5 is
     * the _data path that delete compares.
     */
    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
    private static final List<Object[]> rows = new ArrayList<>();

    /** Registers the provider with no rows. */
    public static void install() {
        // Clearing first keeps rows from an earlier test in the same JVM out of this one.
        rows.clear();
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes folder/title.wav lasting the given seconds (96,000 bytes a second) and adds its row. */
    public static File addSong(String folder, String title, String artist, double seconds) throws IOException {
        // The folder sits under the app's external files directory; the result of mkdirs is
        // ignored, so a folder that already exists is fine.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".wav");
        // PCM byte count: the sample count is truncated first, then doubled for 2-byte samples; 9
        // seconds gives 432,000 samples and 864,000 bytes.
        int data = (int) (seconds * 48000) * 2;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian, so each number is byte-reversed into the
            // little-endian order that WAV needs; the RIFF size is the 36 header bytes after this
            // field plus the data.
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            // The format chunk is 16 bytes: PCM code 1, one channel, 48000 Hz, a byte rate of
            // 96000 (48000 frames of 2 bytes), block align 2 and 16 bits a sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(48000));
            out.writeInt(Integer.reverseBytes(96000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            // The array is all zeros, so the audio is silence.
            out.write(new byte[data]);
        }
        // The id is the list size plus one, the album is the folder plus " album", every song gets
        // album id 7, and the duration is whole milliseconds (9 s gives 9000); the size includes
        // the 44 header bytes, so 9 s gives 864,044.
        rows.add(new Object[]{rows.size() + 1L, title, artist, folder + " album", 7L,
                file.getPath(), (int) (seconds * 1000), file.length()});
        return file;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        List<Object[]> sorted = new ArrayList<>(rows);
        // Sorting a copy leaves rows in insertion order; Blue, Alpha and Crow added in that order
        // come out as Alpha, Blue, Crow.
        sorted.sort((a, b) -> ((String) a[1]).compareToIgnoreCase((String) b[1]));
        for (Object[] row : sorted) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (Iterator<Object[]> it = rows.iterator(); it.hasNext(); ) {
            // Only the first selection argument is compared with column 5, and the selection text
            // is not read; removing through the iterator lets several matching rows go in one
            // pass.
            if (it.next()[5].equals(selectionArgs[0])) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
