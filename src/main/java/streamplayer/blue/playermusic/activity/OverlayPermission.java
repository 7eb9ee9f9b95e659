package streamplayer.blue.playermusic.activity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermission {

    public static boolean hasOverlayPermission(Context context) {
        // Before Android M no runtime grant is needed to draw overlays, so this returns true
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
