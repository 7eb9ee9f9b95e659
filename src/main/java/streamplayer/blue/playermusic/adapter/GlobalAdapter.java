/*
 * Backs one chart section in a RecyclerView. Position 0 is a header showing the title, and each
 * later position shows one item: a cover from Firebase Storage and the artist name. Adapter
 * positions are therefore one ahead of indexes into items. Tapping the header starts
 * LoadAllActivity with a copy of the items. Tapping an item hands it to ResultCallback.accept. The
 * constructor also builds a Retrofit client for the YouTube Data API.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.youtube.ApiService;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.network.YoutubeHosts;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.home.ChartTrack;
import streamplayer.blue.playermusic.home.LoadAllActivity;

public class GlobalAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    private List<T> items;
    private Context context;
    private String title;
    private ResultCallback listener;
    FirebaseStorage storage;
    StorageReference storageRef;
    Retrofit retrofit;

    /**
     * The type argument becomes the header title and the title passed to LoadAllActivity.
     */
    public GlobalAdapter(final Context context, RecyclerView recyclerView, List<T> items,
                         String type, ResultCallback listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
        this.title = type;
        this.listener = listener;
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.googleapis.com/youtube/v3/")
                .client(YoutubeHosts.client())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
    }


    @Override
    public int getItemViewType(int position) {
        // 22: header row, 33: item row
        return position == 0 ? 22 : 33;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 22) {
            View view = LayoutInflater.from(context).inflate(R.layout.head_title, parent, false);
            viewHolder = new HotHeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.hot_global_item, parent, false);
            viewHolder = new HotItemViewHolder(view);
        }

        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 items give 6 rows and an empty list still shows the
        // header.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: position 3 binds items.get(2) with index 2. The header holder needs no binding
        // because its text is set in its constructor.
        if (holder instanceof GlobalAdapter.HotItemViewHolder) {
            ((GlobalAdapter.HotItemViewHolder) holder).bind(items.get(position - 1), position - 1);
        }
    }

    public class HotHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_head)
        TextView mTextView;

        public HotHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The title is set once, when the holder is created, since the header never shows
            // other data.
            mTextView.setText(title);
            // The header opens the whole chart: the tracks shown here, then the next pages.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast is unchecked, so the elements are copied as they are; the copy
                    // keeps later changes to items from reaching the started screen.
                    LoadAllActivity.start(context, new ArrayList<>((List<ChartTrack>) items), title);
                }
            });
        }
    }

    public class HotItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mImageView;
        @BindView(R.id.tv_title)
        TextView mTextTitle;
        /**
         * This is already an index into items, shifted past the header, so onItemClick uses it
         * directly.
         */
        int position;

        public HotItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.global_item)
        void onItemClick() {
            listener.accept(items.get(position));
        }

        private void bind(T t, int position) {
            this.position = position;
            if (t instanceof ChartTrack) {
                ChartTrack track = (ChartTrack) t;
                // The song title is used as the storage file name, e.g. title "X" loads
                // "music/utunes_image/X". Items that are not ChartTrack bind nothing and keep the
                // row's old content.
                String path = "music/utunes_image/" + track.getSongTitle();
                StorageReference songImageRef = storageRef.child(path);
                ImageLoader.loadStorageImage(context, songImageRef, mImageView);
                mTextTitle.setText(track.getArtistName());
            }
        }
    }
}
