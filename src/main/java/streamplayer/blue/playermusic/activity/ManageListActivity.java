/*
 * Lets the user pick saved playlists, other than favorites and history, and delete them. onCreate
 * loads the folders from FolderManager and seeds selectedItems with one false entry per position.
 * The view holders, the select-all toggle and updateSelectionState all read and write that shared
 * map, keyed by adapter position, and keep the select-all label and the delete button styling in
 * step with it. Pressing delete removes every checked folder through FolderManager and closes the
 * screen. Each row shows the folder's name and a cover chosen by folder type.
 */
package streamplayer.blue.playermusic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.folder.FolderManager;
import app.util.CountryUtil;
import app.util.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.Folder;
import streamplayer.blue.playermusic.dialog.ToastHelper;
import streamplayer.blue.playermusic.module.MusicBean;

public class ManageListActivity extends BaseActivity {


    /**
     * Loaded once in onCreate; index i here is the same position used as key i in selectedItems,
     * so the two must stay in the same order.
     */
    List<Folder> folders;

    ManageListActivity.PlaylistAdapter adapter;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout mLlSelectAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_nothing)
    LinearLayout mLlNothing;
    /**
     * Mirrors whether every row is checked; flipped by the select-all button and recomputed by
     * updateSelectionState after single-row clicks.
     */
    boolean allSelected = false;
    /**
     * Position-to-checked map. onCreate puts a key for every position 0..n-1, so size() equals the
     * folder count and the loops can treat index i as key i.
     */
    SparseBooleanArray selectedItems = new SparseBooleanArray();
    FirebaseStorage storage;
    StorageReference storageRoot;

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        List<String> deleteFolder = new ArrayList<>();
        // Walks positions in order and deletes each checked folder; finish() then closes the
        // screen, so the list never has to be refreshed afterwards.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i)) {
                FolderManager.deleteFolder(folders.get(i));
                deleteFolder.add(folders.get(i).getFolder_name());
            }
        }
        finish();
    }

    @OnClick(R.id.ll_select_all)
    public void onMLlSelectAllClicked() {
        // 全选
        allSelected = !allSelected;

        // The new state sets both the button label and the delete styling: selecting all makes
        // delete look active, clearing all greys it out.
        if (allSelected) {
            mTvSelectAll.setText(R.string.un_select_all);
            mTvDelete.setTextColor(getResources().getColor(R.color.colorPrimaryPink));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.bottom_color));
        } else {
            mTvSelectAll.setText(R.string.select_all);
            mTvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.bottom_delect_null));
        }

        // Every key is overwritten with the new state, then notifyDataSetChanged rebinds the rows
        // so each checkbox picks its value up in bind.
        for (int i = 0; i < selectedItems.size(); i++) {
            selectedItems.put(i, allSelected);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Recomputes the label and delete styling after one row changes. With 3 folders, checking all
     * 3 gives count 3 == size, so the label offers un-select-all and allSelected becomes true,
     * making the next select-all press clear everything; with 2 checked the label offers
     * select-all and delete still looks active because the count is above 0.
     */
    private void updateSelectionState() {

        int selectedCount = 0;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i)) {
                selectedCount++;
            }
        }
        if (selectedCount == selectedItems.size()) {
            mTvSelectAll.setText(R.string.un_select_all);
            allSelected = true;
        } else {
            mTvSelectAll.setText(R.string.select_all);
            allSelected = false;
        }

        if (selectedCount > 0) {
            mTvDelete.setTextColor(getResources().getColor(R.color.colorPrimaryPink));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.manage_drawable));
        } else {
            mTvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            mIvDelete.setBackground(getResources().getDrawable(R.drawable.bottom_delect_null));
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the @BindView fields in
        // this layout; both must precede any use of mToolbar or the list views.
        setContentView(R.layout.activity_manage_list);
        //注册ButterKnife绑定
        ButterKnife.bind(this);

        /**
         * Firebase storage instance
         */
        storage = FirebaseStorage.getInstance();
        storageRoot = storage.getReference();

        mToolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(mToolbar);
        //显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Favorites and history are left out, so they can never be selected for deletion here.
        folders = FolderManager.getFoldersExceptFavoritesAndHistory();
        // One false entry per folder, so every row starts unchecked and size() matches
        // folders.size().
        for (int i = 0; i < folders.size(); i++) {
            selectedItems.put(i, false);
        }
        //设置适配器
        if (folders.size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvPlaylist.setLayoutManager(layoutManager);
            adapter = new ManageListActivity.PlaylistAdapter();
            mRvPlaylist.setAdapter(adapter);
        } else {

            // With no folders the adapter is never created; hiding select-all and delete keeps
            // their handlers, which use adapter and folders, from running.
            mLlSelectAll.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.GONE);
            mLlNothing.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads folders straight from the activity; it is only created when folders is non-empty.
     */
    private class PlaylistAdapter extends RecyclerView.Adapter<ManageListActivity.FolderViewHolder> {
        @Override
        public void onBindViewHolder(ManageListActivity.FolderViewHolder holder, int position) {
            holder.bind(position);
        }


        @Override
        public int getItemCount() {
            return folders.size();
        }

        @Override
        public ManageListActivity.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.play_list_item_manage, parent, false);
            return new ManageListActivity.FolderViewHolder(v);
        }
    }

    /**
     * Holds one row. The click listeners are set once in the constructor but read the position
     * field at click time, so a recycled holder acts on the row it was last bound to.
     */
    private class FolderViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView nameView;
        int position;
        AppCompatCheckBox checkBox;
        Folder folder;
        LinearLayout layout;

        public FolderViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_item);
            cover = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_select);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled itself when this runs, so its current
                    // isChecked value is stored as it is.
                    getOuter().selectedItems.put(position, checkBox.isChecked());
                    updateSelectionState();
                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap elsewhere in the row toggles the stored value and pushes it into the
                    // checkbox, keeping the two in step.
                    boolean selected = getOuter().selectedItems.get(FolderViewHolder.this.position);

                    getOuter().selectedItems.put(FolderViewHolder.this.position, !selected);
                    checkBox.setChecked(getOuter().selectedItems.get(FolderViewHolder.this.position));
                    updateSelectionState();
                }
            });

        }

        /**
         * Records the position for the listeners and restores the checkbox from selectedItems,
         * which reused holders need. It then fills the name and cover according to the folder
         * type.
         */
        public void bind(int position) {
            this.position = position;
            folder = folders.get(position);
            checkBox.setChecked(selectedItems.get(FolderViewHolder.this.position));

            if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())) {
                nameView.setText(folder.getFolder_name());

                MusicBean bean = FolderManager.getLatestBean(folder);
                String image_url = folder.getThumbnail();

                // Cover priority for user folders: the stored thumbnail, else the thumbnail from
                // FolderManager.getLatestBean, else the bundled album cover.
                if (image_url != null && !image_url.isEmpty()) {
                    // Values containing http load as URLs. Anything else is a Firebase Storage
                    // file name with .png swapped for .webp, e.g. cover.png becomes
                    // music/utunes_image/cover.webp.
                    if (image_url.contains("http")) {
                        ImageLoader.loadUrlImage(getApplicationContext(), image_url, cover);
                    } else {
                        String image_name = image_url.replace(".png", ".webp");
                        StorageReference imageRef = FirebaseStorage.getInstance().getReference().child("music/utunes_image/" + image_name);
                        ImageLoader.loadStorageImage(getApplicationContext(), imageRef, cover);
                    }
                } else if (bean != null) {
                    ImageLoader.loadUrlImage(getApplicationContext(), bean.getThumbnails(), cover);
                } else {
                    cover.setImageResource(R.drawable.ic_small_album_cover);
                }
            } else if ("FOLDER_TYPE_DATABASE".equals(folder.getFolder_type())) {
                String name = folder.getFolder_name();

                // For country_topvideo folders the stored name goes through
                // CountryUtil.getCountryName and its result is shown instead.
                if (folder.getDb_type().equals("country_topvideo")) {
                    name = CountryUtil.getCountryName(folder.getFolder_name());
                }
                nameView.setText(name);
                String image_url = folder.getThumbnail();
                if (!TextUtils.isEmpty(image_url)) {
                    if (image_url.contains("http")) {
                        ImageLoader.loadUrlImage(getApplicationContext(), image_url, cover);
                    } else {
                        String image_name = image_url.replace(".png", ".webp");
                        // Same storage path as the user branch, resolved from the root reference
                        // kept in storageRoot.
                        StorageReference imageRef = storageRoot.child("music/utunes_image/" + image_name);

                        ImageLoader.loadStorageImage(ManageListActivity.this, imageRef, cover);
                    }
                } else {
                    // No thumbnail: the placeholder, which a null model gives, not the last cover.
                    ImageLoader.loadUrlImage(getApplicationContext(), null, cover);
                }
            } else if ("FOLDER_TYPE_YOUTUBE".equals(folder.getFolder_type())) {
                // YouTube folders, such as artists saved from NewArtistListActivity, pass their
                // thumbnail straight to the URL loader.
                nameView.setText(folder.getFolder_name());
                ImageLoader.loadUrlImage(getApplicationContext(), folder.getThumbnail(),
                        cover);
            } else {
                // An unknown folder type shows an error toast and closes the whole screen, not
                // just the row.
                ToastHelper.showMessage("Application Error");
                finish();
            }
        }

        /**
         * Lets the anonymous listeners reach the enclosing activity's selectedItems.
         */
        final ManageListActivity getOuter() {
            return ManageListActivity.this;
        }
    }
}
