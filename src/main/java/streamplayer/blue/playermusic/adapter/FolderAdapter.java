/*
 * Lists Folder entries as rows with a cover and a name, and passes the tapped folder to an
 * OnFolderClickListener. bindFolder picks the cover in one of three ways: a fixed drawable for the
 * favorites folder, a URL load when the thumbnail contains "http", or otherwise a Firebase Storage
 * file under music/utunes_image with .png swapped for .webp. The holder keeps its bound Folder, so
 * a tap reports the row's current folder.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.app.GlideProvider;
import streamplayer.blue.playermusic.database.local.bean.Folder;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    List<Folder> folders;
    Context mContext;
    OnFolderClickListener listener;

    public FolderAdapter(List<Folder> folders, Context mContext, OnFolderClickListener listener) {
        this.folders = folders;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.play_list_item, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        holder.bindFolder(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * 文件夹ViewHolder
     */
    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout container;
        ImageView coverView;
        TextView nameView;
        Folder folder;

        public FolderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_item);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            // Taps are caught on the inner ll_item container, not on the whole itemView.
            container.setOnClickListener(this);
        }

        public void bindFolder(int position) {
            // Kept so onClick reports the folder this row shows right now.
            folder = folders.get(position);
            // A recycled row drops the cover, the background and any cover load still on its way
            // from the folder it showed before.
            GlideProvider.getRequestManager(mContext).clear(coverView);
            coverView.setImageDrawable(null);
            coverView.setBackground(null);
            // This is an exact match, heart character included; that folder gets a fixed
            // background and no image load.
            if ("Favorites ♥".equals(folder.getFolder_name())) {
                coverView.setBackgroundResource(R.drawable.menu_love);
            } else {
                String path = folder.getThumbnail();
                // A null thumbnail loads nothing, so the cover stays empty.
                if (path != null) {
                    // contains rather than startsWith, so any path with "http" anywhere in it is
                    // loaded as a URL.
                    if (path.contains("http")) {
                        ImageLoader.loadUrlImage(mContext, path, coverView);
                    } else {
                        // String.replace swaps every ".png", so "chart_top.png" becomes the
                        // storage child "music/utunes_image/chart_top.webp".
                        String chartImage = path.replace(".png", ".webp");
                        StorageReference chartImageRef = FirebaseStorage.getInstance()
                                .getReference().child("music/utunes_image/" + chartImage);
                        ImageLoader.loadStorageImage(mContext, chartImageRef, coverView);
                    }
                }
            }
            nameView.setText(folder.getFolder_name());
        }

        @Override
        public void onClick(View v) {
            // Called without a null check, so the adapter must be given a listener.
            listener.onFolderClick(folder);
        }
    }

    public interface OnFolderClickListener {
        public void onFolderClick(Folder folder);
    }
}
