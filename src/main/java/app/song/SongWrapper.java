/*
 * The class's only constructor takes a LocalSong and does nothing with it.
 */
package app.song;

import com.bradetro.localmusic.local.LocalSong;

public class SongWrapper {
    public SongWrapper(LocalSong localSong) {
    }
}
