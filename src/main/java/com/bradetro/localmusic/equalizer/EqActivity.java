/*
 * On each creation the screen keeps the static Equalizer if it still belongs to the player's
 * current audio session, and otherwise releases it and attaches a new one. It then adds one label
 * and one seek bar per band to eq_bands, and each bar writes its band's level straight to that
 * shared effect.
 */
package com.bradetro.localmusic.equalizer;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetro.localmusic.ExoPlay.PlaylistManager;

import streamplayer.blue.playermusic.R;

/**
 * Equalizer over the audio session of the local player (the id LocalMusicPlayerService hands to
 * PlaylistManager): one seek bar per band, from the lowest to the highest level. The equalizer
 * outlives this screen, so its levels stay while the session plays.
 */
public class EqActivity extends AppCompatActivity {
    /**
     * Static, so the effect and its band levels survive this activity; only onCreate replaces it.
     */
    private static Equalizer equalizer;
    /**
     * The session id the current equalizer was made for, compared on each visit with the player's
     * id to tell when a rebuild is needed.
     */
    private static int equalizerSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq);
        int session = PlaylistManager.getInstance().getAudioSessionId();
        // When the session id differs, the old effect is released before a new one with priority 0
        // is attached to the new session.
        if (equalizer == null || equalizerSession != session) {
            if (equalizer != null) {
                equalizer.release();
            }
            equalizer = new Equalizer(0, session);
            equalizerSession = session;
        }
        equalizer.setEnabled(true);
        LinearLayout bands = findViewById(R.id.eq_bands);
        // Holds the lowest and highest level in millibels, for example {-1500, 1500}. A bar then
        // runs from 0 to 3000, and a level of 0 sits at progress 1500.
        final short[] range = equalizer.getBandLevelRange();
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(this);
            // getCenterFreq gives milliHertz, so dividing by 1000 gives Hz: 60000 shows as 60.
            label.setText(getString(R.string.local_eq_band, equalizer.getCenterFreq(band) / 1000));
            SeekBar bar = new SeekBar(this);
            bar.setMax(range[1] - range[0]);
            bar.setProgress(equalizer.getBandLevel(band) - range[0]);
            // band changes as the loop runs, so each listener keeps its own final copy.
            final short b = band;
            // The listener is attached after the first setProgress, so filling in the bar does not
            // write the level back.
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps progress back to a level: with range[0] = -1500, progress 1500 sets the
                    // band to 0.
                    equalizer.setBandLevel(b, (short) (progress + range[0]));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(bar);
        }
    }
}
