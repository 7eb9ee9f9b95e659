/*
 * Runs on its own thread. It deletes the song's file through MusicFileDeleter, passing the
 * activity as context, and then deletes its database row.
 */
package com.bradetro.localmusic.local;

import app.scan.MusicFileDeleter;
import com.bradetro.localmusic.localdb.LocalDBHelper;

class DeleteSongTask implements Runnable {
    final DeleteConfirmListener confirm;

    DeleteSongTask(DeleteConfirmListener deleteConfirmListener) {
        this.confirm = deleteConfirmListener;
    }

    @Override
    public void run() {
        MusicFileDeleter.deleteSong(this.confirm.listener.activity, this.confirm.song);
        LocalDBHelper.deleteSongFromTable(this.confirm.song);
    }
}
