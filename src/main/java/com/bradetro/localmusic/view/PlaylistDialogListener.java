/*
 * Callbacks PlaylistDialog fires after dismissing: onCreate for Create, onCancel for Cancel.
 */
package com.bradetro.localmusic.view;

public interface PlaylistDialogListener {
    void onCreate();
    void onCancel();

}
