/*
 * Last step of the cover chain: sets the blurred drawable as the root layout's background.
 */
package streamplayer.blue.playermusic.lock;

class BackgroundSetter implements Runnable {
    final BackgroundApplier applier;

    BackgroundSetter(BackgroundApplier applier) {
        this.applier = applier;
    }

    @Override
    public void run() {
        applier.callback.activity.rootLayout.setBackground(applier.background);
    }
}
