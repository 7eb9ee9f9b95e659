/*
 * Builds an alert dialog for naming a new user playlist; the caller must show the returned dialog.
 * Create saves a folder only when the name field is non-empty, then closes the dialog and calls
 * onCreateClicked. Cancel closes the dialog and calls onCancelClicked.
 */
package streamplayer.blue.playermusic.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import app.data.folder.FolderManager;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.Folder;

public class CreatePlaylistDialog {


    public static AlertDialog build(final Activity activity, final PlaylistDialogListener listener, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // The layout is inflated with no parent because the alert dialog supplies its own
        // container through setView.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_create_playlist, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        final AppCompatEditText text = view.findViewById(R.id.et_name);
        // Every callback is empty, so typing has no effect until Create is pressed.
        text.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        final Button cancel = view.findViewById(R.id.cancel);
        final Button create = view.findViewById(R.id.create);

        // The dialog closes before the listener runs, so the listener sees it already dismissed.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                listener.onCancelClicked();
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // An empty name closes the dialog without creating a playlist.
                if (!TextUtils.isEmpty(text.getEditableText().toString())) {
                    Folder folder = new Folder();
                    folder.setFolder_name(text.getEditableText().toString());
                    // Both times are stored as decimal strings of epoch milliseconds; they come
                    // from two separate clock reads and can differ by a millisecond.
                    folder.setCreate_time("" + System.currentTimeMillis());
                    folder.setUpdate_time("" + System.currentTimeMillis());
                    // This type string marks the folder as one the user created.
                    folder.setFolder_type("FOLDER_TYPE_USER");

                    // The new folder is handed to the folder manager to be stored.
                    FolderManager.resolveFolder(folder);

                }
                dialog.dismiss();
                // The listener is called even when the name was empty and nothing was saved.
                listener.onCreateClicked();
            }
        });

        return dialog;
    }

}
