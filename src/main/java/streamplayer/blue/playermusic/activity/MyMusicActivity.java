/*
 * Shows MyFragment inside the single-fragment host SingleActivity, titled with the my-music
 * string.
 */
package streamplayer.blue.playermusic.activity;

import androidx.fragment.app.Fragment;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.fragment.MyFragment;

public class MyMusicActivity extends SingleActivity {
    @Override
    public Fragment createFragment() {
        return MyFragment.newInstance();
    }


    @Override
    public String getTitleText() {
        return getResources().getString(R.string.tap_my_music);
    }
}
