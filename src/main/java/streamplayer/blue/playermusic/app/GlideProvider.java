/*
 * Gets Glide's manager for a context, cast to AppRequestManager, and throws ClassCastException
 * otherwise.
 */
package streamplayer.blue.playermusic.app;

import android.content.Context;

public final class GlideProvider {

    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
