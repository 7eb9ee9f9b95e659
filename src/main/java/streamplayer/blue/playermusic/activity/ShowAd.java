/*
 * Tries to show an interstitial ad and closes itself when none can be shown, or once it is resumed
 * a second time.
 */
package streamplayer.blue.playermusic.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.InterstitialManager;

import streamplayer.blue.playermusic.R;

public class ShowAd extends Activity {

    private int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ad);
        // When tryShow returns false, no ad is shown and the screen finishes at once.
        if (!InterstitialManager.Companion.getInstance(this, new AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        }).tryShow()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate and sets the count to 1. A later resume, such as
        // returning after another screen covered this one, reaches 2 and finishes the screen.
        resumeCount++;
        if (resumeCount >= 2) {
            finish();
        }
    }
}
