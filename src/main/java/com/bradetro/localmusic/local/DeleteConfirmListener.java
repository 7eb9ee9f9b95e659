/*
 * Runs when the user confirms a delete in the dialog that SubSongsActionListener builds.
 */
package com.bradetro.localmusic.local;

import com.bradetro.localmusic.localdb.LocalModule;

class DeleteConfirmListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final SubSongsActionListener listener;
    final LocalSong song;

    DeleteConfirmListener(SubSongsActionListener subSongsActionListener, LocalSong localSong) {
        this.listener = subSongsActionListener;
        this.song = localSong;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Removes the song from LocalModule and from the open SubSongsActivity list first, so the
        // row disappears at once.
        LocalModule.getInstance().songDelete(this.song);
        this.listener.activity.songs.remove(this.song);
        this.listener.activity.adapter.notifyDataSetChanged();
        // The file and table deletions then run off the UI thread.
        new Thread(new DeleteSongTask(this)).start();
    }
}
