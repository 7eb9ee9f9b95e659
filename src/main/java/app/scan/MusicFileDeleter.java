/*
 * Removes a song in two steps, in this order. First it deletes the file at the song's path. Then
 * it deletes the media-store audio row whose DATA column equals that same path.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradetro.localmusic.local.LocalSong;

import java.io.File;

public class MusicFileDeleter {
    public static void deleteSong(Context context, LocalSong song) {
        File file = new File(song.getPath());
        file.delete();

        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(song.getPath());
        // The path is passed through the ? placeholder and selectionArgs rather than being joined
        // into the selection text.
        String selection = MediaStore.Audio.Media.DATA + "=?";
        String[] selectionArgs = new String[]{song.getPath()};
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(contentUri, selection, selectionArgs);
    }
}
