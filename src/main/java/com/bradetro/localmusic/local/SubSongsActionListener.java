package com.bradetro.localmusic.local;

import app.resources.StringIds;
import com.bradetro.localmusic.view.AddToPlaylistFragment;

/**
 * Row actions for SubSongsActivity. Remove-from-playlist is empty because mode 0 rows never offer
 * it.
 */
class SubSongsActionListener implements LocalSongAdapter.SongActionListener {
    final SubSongsActivity activity;

    SubSongsActionListener(SubSongsActivity subSongsActivity) {
        this.activity = subSongsActivity;
    }

    @Override
    public void onDeleteSong(LocalSong song) {
        // Deletion asks first. The song is removed only when DeleteConfirmListener is called; the
        // other callback does nothing.
        e.a.a.f_2.d_2 materialDialogBuilder = new e.a.a.f_2.d_2(this.activity);
        materialDialogBuilder.e(StringIds.dialog_delele_title);
        materialDialogBuilder.a(StringIds.dialog_delele_content);
        materialDialogBuilder.b(new DeleteConfirmListener(this, song));
        materialDialogBuilder.a(new e.a.a.f_2.m() {
            @Override
            public void a(e.a.a.f_2 dialog, e.a.a.b which) {
            }
        });
        materialDialogBuilder.d(StringIds.delete);
        materialDialogBuilder.c(StringIds.cancel);
        materialDialogBuilder.c();
    }

    @Override
    public void onAddToPlaylist(LocalSong song) {
        AddToPlaylistFragment.newInstance(song).a(activity.i(), "add");
    }

    @Override
    public void onRemoveFromPlaylist(LocalSong song) {

    }
}
