/*
 * Builds an AlertDialog for entering a new folder name, with a white background and the Cancel and
 * Create buttons of dialog_create_playlist; the caller must call show(). Create saves a
 * LocalFolder through LocalDBHelper when the name is non-empty and saveFolder is true, then
 * dismisses and calls listener.onCreate. Cancel dismisses and calls onCancel.
 */
package com.bradetro.localmusic.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import streamplayer.blue.playermusic.R;

import com.bradetro.localmusic.localdb.LocalDBHelper;
import com.bradetro.localmusic.localdb.LocalFolder;

public class PlaylistDialog {

    public static AlertDialog createPlaylistDialog(Activity activity, PlaylistDialogListener listener, boolean saveFolder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_create_playlist, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // The window exists once create() has run, so its background can be set here, before
        // show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        Button cancel = dialogView.findViewById(R.id.cancel);
        Button create = dialogView.findViewById(R.id.create);
        AppCompatEditText et_name = dialogView.findViewById(R.id.et_name);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling back, so the listener runs with the dialog
                // already closing.
                dialog.dismiss();
                listener.onCancel();
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name skips saving but still dismisses and calls onCreate. For example,
                // tapping Create on an empty field makes callers refresh with nothing new.
                if (!TextUtils.isEmpty(et_name.getEditableText().toString())) {
                    if (saveFolder) {
                        LocalFolder folder = new LocalFolder();
                        folder.setID((long) folder.hashCode());
                        folder.setFolder_name(et_name.getEditableText().toString());
                        LocalDBHelper.createLocalFolder(folder);
                    }
                }
                dialog.dismiss();
                listener.onCreate();
            }
        });

        return dialog;
    }

}
