/*
 * Receives CreatePlaylistDialog's callbacks, each made after the dialog has closed itself.
 */
package streamplayer.blue.playermusic.dialog;

public interface PlaylistDialogListener {
    void onCancelClicked();

    void onCreateClicked();

}
