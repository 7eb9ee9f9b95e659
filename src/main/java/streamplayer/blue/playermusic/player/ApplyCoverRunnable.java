/*
 * Runs on the UI thread and posts SetBackgroundRunnable to the activity's root layout, so the
 * cover is applied on a later UI pass.
 */
package streamplayer.blue.playermusic.player;

import android.graphics.drawable.Drawable;

class ApplyCoverRunnable implements Runnable {
    final CoverCallback callback;
    final Drawable background;

    ApplyCoverRunnable(CoverCallback callback, Drawable background) {
        this.callback = callback;
        this.background = background;
    }

    @Override
    public void run() {
        callback.activity.mRootParent.post(new SetBackgroundRunnable(this));
    }
}
