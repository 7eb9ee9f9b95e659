/*
 * Last step of the cover chain: sets the drawable carried by ApplyCoverRunnable as the root
 * layout's background.
 */
package streamplayer.blue.playermusic.player;

class SetBackgroundRunnable implements Runnable{
    final ApplyCoverRunnable applyRunnable;

    SetBackgroundRunnable(ApplyCoverRunnable applyRunnable) {
        this.applyRunnable = applyRunnable;
    }

    @Override
    public void run() {
        applyRunnable.callback.activity.mRootParent.setBackground(applyRunnable.background);
    }
}
