/*
 * Runs on the UI thread once the cover is blurred, and queues a BackgroundSetter on the root
 * layout to apply the drawable.
 */
package streamplayer.blue.playermusic.lock;

import android.graphics.drawable.Drawable;

class BackgroundApplier implements Runnable {
    final CoverLoadCallback callback;
    final Drawable background;

    BackgroundApplier(CoverLoadCallback callback, Drawable background) {
        this.callback = callback;
        this.background = background;
    }

    @Override
    public void run() {
        callback.activity.rootLayout.post(new BackgroundSetter(this));
    }
}
