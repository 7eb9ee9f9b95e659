/*
 * Shows short, vertically centred toasts using a custom layout inflated from the application
 * context. One method shows the fixed playback error string and the other shows caller text; each
 * call builds a new Toast.
 */
package streamplayer.blue.playermusic.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.app.AppContext;

public class ToastHelper {

    public static void showPlaybackError() {
        // The view is inflated with no parent because the toast hosts it.
        View layout = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.toast, null);
        ((TextView) layout.findViewById(R.id.tv_message)).setText(AppContext.getAppContext().getString(R.string.playback_error));
        Toast toast = new Toast(AppContext.getAppContext());
        // The toast is centred vertically with no offset, rather than placed at its default
        // position.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    public static void showMessage(String msg) {
        // Same steps as the error toast, with the caller's text in the message view.
        View layout = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.toast, null);
        ((TextView) layout.findViewById(R.id.tv_message)).setText(msg);
        Toast toast = new Toast(AppContext.getAppContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
