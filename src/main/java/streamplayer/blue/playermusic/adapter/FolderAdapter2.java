/*
 * Shows a list of Folder records as rows with a cover image and a name, and reports a tapped row
 * to a FolderClickListener. The adapter holds the caller's list by reference, along with a root
 * Firebase Storage reference. Each FolderViewHolder reads that list when it binds and again when
 * it is tapped, so the list should keep the same entry at an index until rows are rebound. A cover
 * comes either from a full URL or from a file below a fixed storage path. For country-type folders
 * the stored name is shown as a country name.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import app.util.CountryUtil;
import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.database.local.bean.Folder;

public class FolderAdapter2 extends RecyclerView.Adapter<FolderAdapter2.FolderViewHolder> {
    private List<Folder> folders;
    private RecyclerView recyclerView;
    private FolderClickListener listener;
    private Context context;

    /**
     * Root of the default Firebase Storage bucket; bind resolves each non-URL thumbnail name
     * against it.
     */
    StorageReference storageRef;

    public FolderAdapter2(Context context, List<Folder> folders, RecyclerView recyclerView,
                          FolderClickListener listener) {

        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.folders = folders;
        FirebaseStorage storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.new_my_muisc_item, parent, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverImage;
        TextView nameView, countView;
        Folder folder;
        /**
         * Adapter position saved by bind; onClick uses it to fetch the folder from the shared list
         * again.
         */
        int position;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(this);
        }

        public void bind(int pos) {
            position = pos;
            folder = folders.get(pos);


            // The count view is hidden on every row, whatever the folder holds.
            countView.setVisibility(View.GONE);
            String name = folder.getFolder_name();
            // For the "country_topvideo" type the stored name goes through
            // CountryUtil.getCountryName, and that result is what the row shows.
            if ("country_topvideo".equals(folder.getDb_type())) {
                name = CountryUtil.getCountryName(folder.getFolder_name());
            }
            nameView.setText(name);
            String thumbnail = folder.getThumbnail();
            // A null thumbnail leaves the image view untouched, so a recycled row keeps whatever
            // cover it showed before.
            if (thumbnail != null) {
                // Any value containing "http" is loaded as a URL. Any other value is a file name
                // below music/utunes_image/ with ".png" rewritten to ".webp", so "rock.png" loads
                // music/utunes_image/rock.webp.
                if (thumbnail.contains("http")) {
                    ImageLoader.loadUrlImage(context, thumbnail, coverImage);
                } else {
                    thumbnail = thumbnail.replace(".png", ".webp");
                    Log.d("FolderAdapter", "bindData: thumbnail = " + thumbnail);
                    StorageReference ref = storageRef.child("music/utunes_image/" + thumbnail);
                    ImageLoader.loadStorageImage(context, ref, coverImage);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Looks the folder up by the saved position rather than using the bound folder field,
            // so the result is whatever the list holds at that index at tap time.
            listener.onFolderSelected(folders.get(position));
        }
    }

    public interface FolderClickListener {
        void onFolderSelected(Folder folder);
    }
}
