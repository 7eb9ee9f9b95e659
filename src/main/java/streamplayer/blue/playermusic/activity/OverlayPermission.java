/*
 * Checks whether the app may draw over other apps, asks the user about it through a dialog, and
 * opens the system screen where the permission is granted. The dialog does not open that screen
 * itself: each button only passes true or false to the callback, and the caller decides what to do
 * next. openSettings can be called on its own at any time.
 */
package streamplayer.blue.playermusic.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import music.app.core.util.PermissionUtils;
import streamplayer.blue.playermusic.R;

public class OverlayPermission {

    /**
     * Before API 23 (M) overlay drawing is granted at install, so the check is true without asking
     * Settings; canDrawOverlays exists only from M on.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Tells why the player needs to draw over other apps; the answer goes to the callback.
     */
    public static void showPermissionDialog(AppCompatActivity activity, final PermissionUtils.Callback callback) {
        // The dialog stays cancelable, so closing it with back or an outside tap calls neither
        // listener and the callback gets no result at all.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.overlay_permission_title)
                .setMessage(R.string.overlay_permission_content)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                    }
                })
                .show();
    }

    /**
     * Opens the system screen where the user lets this app draw over other apps.
     */
    public static void openSettings(AppCompatActivity activity) {
        // The "package:" URI opens the settings screen on this app's own entry rather than on the
        // list of all apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
