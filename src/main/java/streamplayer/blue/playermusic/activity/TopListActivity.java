/*
 * Opens a playlist screen for either a PlaylistBean or a Folder passed as an intent extra.
 * onCreate turns a playlist into a "FOLDER_TYPE_DATABASE" Folder with a db_type derived from the
 * playlist type, and a "search" playlist becomes a "FOLDER_TYPE_YOUTUBE" folder. A passed folder
 * is used as it is, and with both extras or neither the screen reports an error and closes.
 * setupFragment titles the toolbar and adds a TopListFragment built from the folder, or reuses the
 * fragment already in the container. The menu forwards play all, save and shuffle to that
 * fragment.
 */
package streamplayer.blue.playermusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.NativeBannerAdLoader;
import com.bradetro.lib_ads.AdUnitConfig;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import app.util.CountryUtil;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.dialog.ToastHelper;
import streamplayer.blue.playermusic.fragment.TopListFragment;
import streamplayer.blue.playermusic.module.PlaylistBean;

public class TopListActivity extends BaseActivity
{
    /**
     * The two start methods each put exactly one of these extras, and onCreate accepts only that
     * case.
     */
    private static String PLAYLIST_ARG_KEY = "ARG_HOME_PLAYLIST";
    private static String FOLDER_ARG_KEY = "ARG_FOLDER";
    private PlaylistBean playlist;

    private Folder folder;

    @BindView(R.id.genres_toolbar)
    Toolbar mGenresToolbar;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;

    TopListFragment fragment;

    public static void start(Context context, PlaylistBean playlist)
    {
        Intent intent = new Intent(context, TopListActivity.class);
        // Read back in onCreate with getParcelableExtra under the same key.
        intent.putExtra(PLAYLIST_ARG_KEY, playlist);
        context.startActivity(intent);
    }

    public static void startWithFolder(Context context, Folder folder)
    {
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra(FOLDER_ARG_KEY, folder);
        context.startActivity(intent);
    }

    private void loadAd()
    {
        NativeBannerAdLoader nativeAdLoader = new NativeBannerAdLoader();
        nativeAdLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), mAdContainer, new AdCallback()
        {
            @Override
            public void onAdLoaded()
            {

            }

            @Override
            public void onAdFailed()
            {

            }

            @Override
            public void onAdClosed()
            {

            }

            @Override
            public void onAdClicked()
            {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        ButterKnife.bind(this);

        setSupportActionBar(mGenresToolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        playlist = getIntent().getParcelableExtra(PLAYLIST_ARG_KEY);
        Folder f = getIntent().getParcelableExtra(FOLDER_ARG_KEY);

        // exactly one of the two extras is expected
        if (playlist != null && f == null)
        {
            folder = new Folder();
            folder.setFolder_type("FOLDER_TYPE_DATABASE");
            folder.setFolder_name(playlist.getTitle());
            folder.setUpdate_time(playlist.getUpdate_date());
            folder.setCreate_time(playlist.getCreate_date());
            folder.setThumbnail(playlist.getThumbnail());
            folder.setUnique_id(playlist.getId());
            // db_type starts as the raw playlist type. The chain below rewrites only
            // "spotlight_square" to "spotlighton" and "top_country" to "country_topvideo"; the
            // other listed types keep the same value.
            folder.setDb_type(playlist.getType());
            if (playlist.getType().equals("artist"))
            {
                folder.setDb_type("artist");
            } else if (playlist.getType().equals("genres"))
            {
                folder.setDb_type("genres");
            } else if (playlist.getType().equals("home_banner"))
            {
                folder.setDb_type("home_banner");
            } else if (playlist.getType().equals("spotlight_square"))
            {
                folder.setDb_type("spotlighton");

            }else if (playlist.getType().equals("top_country"))
            {
                folder.setDb_type("country_topvideo");
            }else if (playlist.getType().equals("mood"))
            {
                folder.setDb_type("mood");
            }
            else if (playlist.getType().equals("topcharts"))
            {
                folder.setDb_type("topcharts");
            }

            // Checked after the chain, so a "search" playlist ends up with both a different folder
            // type and db_type "search".
            if (playlist.getType().equals("search"))
            {
                folder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                folder.setDb_type("search");
            }
        } else if (f != null && playlist == null)
        {
            folder = f;
        } else
        {
            // The return skips setupFragment, which would otherwise read a null folder.
            ToastHelper.showMessage("Application Error");
            finish();
            return;
        }
        setupFragment();

        // The ad is loaded only when AppPrefs reports this key as set.
        boolean hidePrime = AppPrefs.isBaseKey1Set(getApplicationContext());
        if (hidePrime)
        {
            loadAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.play_choise, menu);
        MenuItem save_item = menu.findItem(R.id.menu_save);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_play_all:
                if (fragment != null)
                {
                    fragment.playAll();
                }
                break;
            case R.id.menu_save:
                if (fragment != null)
                {
                    // The folder is replaced with FolderManager.resolveFolder's result before
                    // savePlaylist runs, so getFolder returns the resolved folder from then on.
                    folder = FolderManager.resolveFolder(folder);
                    fragment.savePlaylist();
                }
                break;
            case R.id.menu_shuffle:
                if (fragment != null)
                {
                    fragment.playShuffled();
                }
                break;
            default:
                break;
        }
        // Every item, including the ones handled above, is also passed to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    public Folder getFolder()
    {
        return folder;
    }

    public void setupFragment()
    {

        String cname = folder.getFolder_name();
        // For country folders, the folder name is passed to CountryUtil.getCountryName to get the
        // toolbar title; other types show the folder name directly.
        if ("country_topvideo".equals(folder.getDb_type()))
        {
            cname = CountryUtil.getCountryName(folder.getFolder_name());
        }
        mGenresToolbar.setTitle(cname);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up the container first keeps a recreated activity from adding a second fragment.
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment == null)
        {
            // This mirrors the mapping in onCreate, copying the folder back into a PlaylistBean.
            // Playlist-started and folder-started screens therefore give the fragment the same
            // kind of argument.
            PlaylistBean playlistBean = new PlaylistBean();
            playlistBean.setCreate_date(folder.getCreate_time());
            playlistBean.setUpdate_date(folder.getUpdate_time());
            playlistBean.setId(folder.getUnique_id());
            playlistBean.setThumbnail(folder.getThumbnail());
            playlistBean.setTitle(folder.getFolder_name());
            playlistBean.setType(folder.getDb_type());
            // Songs already carried by a playlist are passed along. When the screen starts from a
            // folder, playlist is null and the bean's list is left untouched.
            if (playlist != null && playlist.getMusicBeanList().size() != 0)
                playlistBean.setMusicBeanList(playlist.getMusicBeanList());

            this.fragment = TopListFragment.newInstance(playlistBean);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, this.fragment);
            // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
            // state; the fragment is then not kept across a restore.
            ft.commitAllowingStateLoss();
        } else
        {
            // Restored after recreation: the menu's play all, save and shuffle act on it.
            this.fragment = (TopListFragment) fragment;
        }
    }
}
