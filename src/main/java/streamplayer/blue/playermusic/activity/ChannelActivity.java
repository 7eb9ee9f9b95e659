/*
 * Opens one channel's page: start packs a ChannelItem into the intent, and onCreate reads it back,
 * titles the toolbar with it and hosts a SearchResultForChannel fragment built from the channel
 * id. Without a channel in the intent the screen stays bare, with neither title nor fragment.
 */
package streamplayer.blue.playermusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.fragment.SearchResultForChannel;
import streamplayer.blue.playermusic.home.ChannelItem;

public class ChannelActivity extends BaseActivity {

    /**
     * Key under which start stores the channel and onCreate reads it; both must use the same
     * value.
     */
    private static String EXTRA_CHANNEL = "HomeChannel";

    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    ChannelItem channel;

    /**
     * ChannelItem travels as a Parcelable, matching getParcelableExtra in onCreate.
     */
    public static void start(Context context, ChannelItem channel) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra(EXTRA_CHANNEL, channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            channel = getIntent().getParcelableExtra(EXTRA_CHANNEL);
        }
        if (channel != null) {
            mSettingToolbar.setNavigationIcon(R.drawable.g1);
            mSettingToolbar.setTitle(channel.getTitle());
            setSupportActionBar(mSettingToolbar);

            // add fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After a configuration change the fragment manager restores the fragment it already
            // holds, so a new one is added only when the container is empty; otherwise a second
            // copy would stack on top.
            Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment == null) {
                fragment = SearchResultForChannel.newInstance(channel.getChannelId());
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        }

    }

    /**
     * The home item finishes the screen; every item, handled or not, is still passed on to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
