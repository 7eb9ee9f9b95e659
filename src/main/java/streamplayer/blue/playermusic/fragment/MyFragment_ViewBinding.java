/*
 * Connects MyFragment's fields to views in the inflated layout and wires five of those views to
 * the fragment's click methods. Each click goes through DebouncingOnClickListener, which drops a
 * click that follows another too closely. Every clickable view is also kept in a field of its own
 * so that unbind can detach its listener. unbind nulls the fragment's view fields, then removes
 * the listeners, and may run only once.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import streamplayer.blue.playermusic.R;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * Each of these five views is kept only so that unbind can remove its click listener.
     */
    private View recentlyView;

    private View favoriteView;

    private View localMusicView;

    private View createFolderView;

    private View editView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.rl_recently, "field 'mRlRecently' and method 'OnRecently'");
        // castView then checks that the same view is a RelativeLayout before it is stored.
        target.mRlRecently = Utils.castView(view, R.id.rl_recently, "field 'mRlRecently'", RelativeLayout.class);
        recentlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnRecently();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_favorite, "field 'mRlMyFavorite' and method 'OnMyFavorite'");
        target.mRlMyFavorite = Utils.castView(view, R.id.rl_my_favorite, "field 'mRlMyFavorite'", RelativeLayout.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnMyFavorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_local_music, "field 'mRlLocalMusic' and method 'OnLocalMusic'");
        target.mRlLocalMusic = Utils.castView(view, R.id.rl_local_music, "field 'mRlLocalMusic'", RelativeLayout.class);
        localMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnLocalMusic();
            }
        });
        // Views without a click method are found and type-checked in a single call.
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        target.mTvHistorySongNum = Utils.findRequiredViewAsType(source, R.id.tv_history_song_num, "field 'mTvHistorySongNum'", TextView.class);
        target.mTvFavoriteSongNum = Utils.findRequiredViewAsType(source, R.id.tv_favorite_song_num, "field 'mTvFavoriteSongNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_create_folder, "field 'mRlCreateFolder' and method 'onCreateFolder'");
        target.mRlCreateFolder = Utils.castView(view, R.id.rl_create_folder, "field 'mRlCreateFolder'", RelativeLayout.class);
        createFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateFolder();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLlSignin = Utils.findRequiredViewAsType(source, R.id.ll_signin, "field 'mLlSignin'", LinearLayout.class);
        target.mIvUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'mIvUserPhoto'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment stops referring to views from the destroyed layout.
        target.mRlRecently = null;
        target.mRlMyFavorite = null;
        target.mRlLocalMusic = null;
        target.mRvPlaylist = null;
        target.mTvHistorySongNum = null;
        target.mTvFavoriteSongNum = null;
        target.mRlCreateFolder = null;
        target.mBtnEdit = null;
        target.mLlSignin = null;
        target.mIvUserPhoto = null;
        target.mTvUserName = null;
        target.mRlUserInfo = null;

        // Removing the listeners also drops the anonymous classes that hold target, so the views
        // no longer reach the fragment.
        recentlyView.setOnClickListener(null);
        recentlyView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        localMusicView.setOnClickListener(null);
        localMusicView = null;
        createFolderView.setOnClickListener(null);
        createFolderView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
