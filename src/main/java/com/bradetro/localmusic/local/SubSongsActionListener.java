/*
 * Carries out the row menu actions of SubSongsActivity, whose songs list and adapter
 * DeleteConfirmListener changes later.
 */
package com.bradetro.localmusic.local;

import app.resources.StringIds;
import com.bradetro.localmusic.view.AddToPlaylistFragment;

class SubSongsActionListener implements LocalSongAdapter.SongActionListener {
    final SubSongsActivity activity;

    SubSongsActionListener(SubSongsActivity subSongsActivity) {
        this.activity = subSongsActivity;
    }

    @Override
    public void onDeleteSong(LocalSong song) {
        // Asks for confirmation first. The song is deleted only from the positive button, through
        // DeleteConfirmListener.
        com.afollestad.materialdialogs.MaterialDialog.Builder materialDialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this.activity);
        materialDialogBuilder.title(StringIds.dialog_delele_title);
        materialDialogBuilder.content(StringIds.dialog_delele_content);
        materialDialogBuilder.onPositive(new DeleteConfirmListener(this, song));
        // The negative button does nothing more.
        materialDialogBuilder.onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
            }
        });
        materialDialogBuilder.positiveText(StringIds.delete);
        materialDialogBuilder.negativeText(StringIds.cancel);
        materialDialogBuilder.show();
    }

    @Override
    public void onAddToPlaylist(LocalSong song) {
        // Opens AddToPlaylistFragment for this song under the fragment tag "add".
        AddToPlaylistFragment.newInstance(song).show(activity.getSupportFragmentManager(), "add");
    }

    /**
     * Left empty because SubSongsActivity uses mode 0, whose menu never calls this callback.
     */
    @Override
    public void onRemoveFromPlaylist(LocalSong song) {

    }
}
