/*
 * Shows SettingFragment in the toolbar-and-container layout of SingleActivity, titled with the
 * settings string.
 */
package streamplayer.blue.playermusic.activity;

import androidx.fragment.app.Fragment;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.fragment.SettingFragment;

public class SettingActivity extends SingleActivity {

    @Override
    public Fragment createFragment() {
        return new SettingFragment();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.settings);
    }
}
