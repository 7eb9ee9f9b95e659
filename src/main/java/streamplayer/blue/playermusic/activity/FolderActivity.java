/*
 * Lists the songs of one local folder: start passes a Folder, onCreate loads its songs through
 * FolderManager, names the toolbar and hosts a FolderListFragment with them, and the options menu
 * forwards shuffle, play all and refresh to that fragment. The fragment field links set-up and
 * menu; it stays null when the intent is missing, which the menu checks guard against. A native
 * banner ad is loaded into the ad container only when AppPrefs reports the base key as set.
 */
package streamplayer.blue.playermusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.NativeBannerAdLoader;

import java.util.ArrayList;
import java.util.List;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.fragment.FolderListFragment;
import streamplayer.blue.playermusic.module.MusicBean;

public class FolderActivity extends BaseActivity {

    @BindView(R.id.genres_toolbar)
    Toolbar mGenresToolbar;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    /**
     * Read from the intent's FOLDER_NAME extra; its folder name also chooses the toolbar title.
     */
    Folder folder;
    List<MusicBean> musicList;
    /**
     * Either the fragment added here or the one restored after recreation; null if onCreate had no
     * intent.
     */
    FolderListFragment fragment;

    public static void start(Context context, Folder folder) {
        Intent intent = new Intent(context, FolderActivity.class);
        intent.putExtra("FOLDER_NAME", folder);
        context.startActivity(intent);
    }

    /**
     * Every ad callback is left empty, so success or failure of the load changes nothing else on
     * the screen.
     */
    private void loadAd() {
        NativeBannerAdLoader nativeBannerAdLoader = new NativeBannerAdLoader();
        nativeBannerAdLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), adContainer, new AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);


        if (getIntent() != null) {
            folder = getIntent().getParcelableExtra("FOLDER_NAME");
            musicList = FolderManager.getBeansInFolder(folder);

            setSupportActionBar(mGenresToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The folder named History is titled with the localized recent-played string instead
            // of its raw name.
            if ("History".equals(folder.getFolder_name())) {
                mGenresToolbar.setTitle(getString(R.string.recent_played));
            } else {
                mGenresToolbar.setTitle(folder.getFolder_name());
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the restored fragment is reused, and the field points at it for the
            // menu actions below.
            if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
                // The fragment receives its own ArrayList copy of the songs, so later changes to
                // musicList do not reach it through this reference.
                fragment = FolderListFragment.newInstance(new ArrayList<MusicBean>(musicList), folder);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, fragment);
                // commitAllowingStateLoss does not throw if state was already saved; the
                // transaction may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragment = (FolderListFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            }
        }
        if (AppPrefs.isBaseKey1Set(getApplicationContext())) {
            loadAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.play_choise2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_shuffle:
                if (fragment != null)
                    fragment.shuffleAndPlay();
                break;
            case R.id.menu_play_all:
                if (fragment != null)
                    fragment.playAll();
                break;
            case R.id.menu_clean:
                if (fragment != null)
                    fragment.refresh();
        }
        return super.onOptionsItemSelected(item);
    }
}
