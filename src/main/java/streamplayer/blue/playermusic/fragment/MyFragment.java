/*
 * Builds the library screen: rows for history, favorites and local music, song counts for the
 * first two, and a list of the remaining folders that each open a matching screen. Views are bound
 * in onCreateView. The counts and the folder list are rebuilt in onResume and after a playlist is
 * created, so changes made on other screens show when this one returns. When an app preference
 * check passes, a native ad is loaded into the sign-in layout, which becomes visible only once the
 * ad loads while the fragment is still added.
 */
package streamplayer.blue.playermusic.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.AdUnitConfig;
import com.bradetro.lib_ads.NativeMiddleAdLoader;
import com.bradetro.localmusic.main.LocalMainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.data.folder.FolderManager;
import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.FolderActivity;
import streamplayer.blue.playermusic.activity.ManageListActivity;
import streamplayer.blue.playermusic.activity.NewArtistListActivity;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.adapter.FolderAdapter2;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.dialog.CreatePlaylistDialog;
import streamplayer.blue.playermusic.dialog.PlaylistDialogListener;
import streamplayer.blue.playermusic.module.ArtistBean;

public class MyFragment extends Fragment {

    @BindView(R.id.rl_recently)
    RelativeLayout mRlRecently;
    @BindView(R.id.rl_my_favorite)
    RelativeLayout mRlMyFavorite;
    @BindView(R.id.rl_local_music)
    RelativeLayout mRlLocalMusic;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.tv_history_song_num)
    TextView mTvHistorySongNum;
    @BindView(R.id.tv_favorite_song_num)
    TextView mTvFavoriteSongNum;
    @BindView(R.id.rl_create_folder)
    RelativeLayout mRlCreateFolder;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.ll_signin)
    LinearLayout mLlSignin;
    @BindView(R.id.iv_user_photo)
    CircleImageView mIvUserPhoto;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    FolderAdapter2 playlistAdapter;
    /**
     * Folders other than favorites and history, replaced on every loadPlaylists call.
     */
    List<Folder> folders;

    /**
     * Only onAdLoaded acts; failures, clicks and closes leave the layout as it is.
     */
    private void showBannerAd() {
        NativeMiddleAdLoader nativeMiddleLoader = new NativeMiddleAdLoader();
        nativeMiddleLoader.loadAd(getContext(), AdUnitConfig.INSTANCE.getNativeId(), mLlSignin, new AdCallback() {
            @Override
            public void onAdLoaded() {
                // The ad can arrive after the fragment has left its activity; in that case the
                // view is not touched.
                if (isAdded()) {
                    mLlSignin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Reads the folders and both counts again from FolderManager and builds a new FolderAdapter2
     * on every call instead of updating the old one; each count is the size of that folder's bean
     * list.
     */
    void loadPlaylists() {
        folders = FolderManager.getFoldersExceptFavoritesAndHistory();
        mTvHistorySongNum.setText(String.valueOf(FolderManager.getBeansInFolder(FolderManager.getHistoryFolder()).size()));
        mTvFavoriteSongNum.setText(String.valueOf(FolderManager.getBeansInFolder(FolderManager.getFavoritesFolder()).size()));
        playlistAdapter = new FolderAdapter2(getContext(), folders, mRvPlaylist, new FolderAdapter2.FolderClickListener() {
            @Override
            public void onFolderSelected(Folder folder) {
                // Artist folders open the artist screen with an ArtistBean built from the folder's
                // name, unique id and thumbnail; other folders go to FolderActivity when their
                // type is "FOLDER_TYPE_USER", and to TopListActivity otherwise.
                if ("artist".equals(folder.getDb_type())) {
                    ArtistBean artistBean = new ArtistBean();
                    artistBean.setTitle(folder.getFolder_name());
                    artistBean.setId(folder.getUnique_id());
                    artistBean.setThumbnail(folder.getThumbnail());
                    NewArtistListActivity.start(artistBean, getContext());

                } else {
                    if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())) {
                        FolderActivity.start(getContext(), folder);
                    } else {
                        TopListActivity.startWithFolder(getContext(), folder);
                    }
                }

            }
        });
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPlaylist.setAdapter(playlistAdapter);
    }

    @OnClick(R.id.rl_recently)
    void OnRecently() {
        FolderActivity.start(getContext(), FolderManager.getHistoryFolder());
    }

    @OnClick(R.id.rl_my_favorite)
    void OnMyFavorite() {
        FolderActivity.start(getContext(), FolderManager.getFavoritesFolder());
    }

    @OnClick(R.id.rl_local_music)
    void OnLocalMusic() {
        // Only the write permission is checked; when it is missing, read and write are both
        // requested and the local screen is not opened on this tap, only on a later tap once
        // access is granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4545);
        } else {
            startActivity(new Intent(getActivity(), LocalMainActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.new_my_fragment, container, false);
        // Binding has to come before showBannerAd and before onResume's loadPlaylists, since both
        // use the bound views.
        ButterKnife.bind(this, inflate);
        if (AppPrefs.isBaseKey1Set(getContext())){
            showBannerAd();
        }
        return inflate;
    }

    // Reloads the playlists every time this lifecycle callback runs.
    @Override
    public void onResume() {
        super.onResume();
        loadPlaylists();
    }



    @OnClick(R.id.rl_create_folder)
    void onCreateFolder() {
        // Creating a playlist reloads the list so the new one appears; cancelling changes nothing.
        CreatePlaylistDialog.build(getActivity(), new PlaylistDialogListener() {
            @Override
            public void onCreateClicked() {
                loadPlaylists();

            }

            @Override
            public void onCancelClicked() {

            }

        }, false).show();
    }

    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        // Edits made in the manage screen show here through the reload in onResume.
        startActivity(new Intent(getActivity(), ManageListActivity.class));
    }
}
