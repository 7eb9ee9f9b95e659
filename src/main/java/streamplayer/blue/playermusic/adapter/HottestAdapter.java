/*
 * Shows chart rows, each with a cover from Firebase Storage and the first three song titles
 * fetched from the YouTube Data API. Binding a row calls loadTopSongs, which takes one of two
 * request paths. With a preview URL, it lists that playlist's items and then fetches their video
 * details. Without one, it fetches details for the first genre entries, used as video ids. Both
 * paths map replies to MusicBeans on an io thread, then on the main thread hand them to
 * showTopThreeTitles, which trims the titles and writes them numbered 1 to 3. Taps pass the row's
 * item to ResultCallback.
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

import java.util.List;

import app.util.ImageLoader;
import app.youtube.ApiParams;
import app.youtube.ApiService;
import app.youtube.ResponseMapper;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.network.YoutubeHosts;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.home.ChartTrack;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistItemModule;
import streamplayer.blue.playermusic.module.VideoModule;

public class HottestAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    private List<T> items;
    private Context context;
    private String title;
    private ResultCallback listener;
    FirebaseStorage storage;
    StorageReference storageRef;
    Retrofit retrofit;
    /**
     * One ApiService built in the constructor serves every row and both request paths.
     */
    ApiService apiService;

    public HottestAdapter(final Context context, RecyclerView recyclerView, List<T> items,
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
        apiService = retrofit.create(ApiService.class);
    }


    @Override
    public int getItemViewType(int position) {
        // every row is an item row (33); the header type 22 is not used here
        return 33;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 22) {
            View view = LayoutInflater.from(context).inflate(R.layout.head_title, parent, false);
            viewHolder = new HotHeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.hot_item, parent, false);
            viewHolder = new HotItemViewHolder(view);
        }

        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // There is no header row here, so adapter positions are item indexes as they stand.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HottestAdapter.HotItemViewHolder) {
            ((HottestAdapter.HotItemViewHolder) holder).bind(items.get(position), position);
        }
    }

    public class HotHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_head)
        TextView mTextView;

        public HotHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mTextView.setText(title);
        }
    }

    public class HotItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mImageView;
        @BindView(R.id.tv_song_one)
        TextView mTextViewOne;
        @BindView(R.id.tv_song_two)
        TextView mTextViewTwo;
        @BindView(R.id.tv_song_three)
        TextView mTextViewThree;
        int position;

        public HotItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rl_hot_item)
        void onHotItemClick() {
            // Uses the position stored by the last bind, which equals the item index.
            listener.accept(items.get(position));
        }

        private void bind(T t, int position) {
            this.position = position;
            if (t instanceof ChartTrack) {
                ChartTrack track = (ChartTrack) t;
                String path = "music/utunes_image/" + track.getSongTitle();
                StorageReference songImageRef = storageRef.child(path);
                ImageLoader.loadStorageImage(context, songImageRef, mImageView);

                // The three titles are not cleared first, so a recycled row shows its old titles
                // until a reply arrives, and keeps them if none does.
                loadTopSongs(mTextViewOne, mTextViewTwo, mTextViewThree, track);
            }
        }

    }

    private void loadTopSongs(final TextView titleOne, final TextView titleTwo,
                              final TextView titleThree, final ChartTrack track) {
        // The views remember the track they show, so a reply for a track that a recycled row no
        // longer shows is dropped.
        titleOne.setTag(track);
        // The preview URL is sent as the playlist whose items are listed.
        if (track.getPreviewUrl() != null) {
            apiService.fetchPlaylistItems("playlistItems", ApiParams.buildPlaylistItemsParams(track.getPreviewUrl(), null, 3))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new io.reactivex.functions.Function<PlaylistItemModule, io.reactivex.ObservableSource<VideoModule>>() {
                        @Override
                        public io.reactivex.ObservableSource<VideoModule> apply(PlaylistItemModule playlistItemModule) throws Exception {
                            List<String> videoIdList = ResponseMapper.extractVideoIds(playlistItemModule);
                            return apiService.fetchVideos("videos", ApiParams.buildVideoDetailsParams(videoIdList));
                        }
                    })
                    .map(new io.reactivex.functions.Function<VideoModule, List<MusicBean>>() {
                        @Override
                        public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                            return ResponseMapper.toMusicBeans(videoModule);
                        }
                    })
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<List<MusicBean>>() {
                        // The Disposable is not kept, so a request runs to its end after the row
                        // is recycled; the tag check in onNext is what drops the late reply.
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        }

                        @Override
                        public void onNext(List<MusicBean> videos) {
                            // This is a reference comparison: the reply is used only if this exact
                            // ChartTrack object is still the tag, so a rebind to an equal but
                            // different object also drops it.
                            if (titleOne.getTag() != track) return;
                            // A reply with fewer than three videos makes showTopThreeTitles throw;
                            // the catch leaves all three titles as they were.
                            try {
                                showTopThreeTitles(titleOne, titleTwo, titleThree, videos);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Up to the first three genre entries; with fewer, showTopThreeTitles throws in the
            // reply and the catch leaves the titles.
            List<String> videoIdList = track.getGenres().subList(0, Math.min(3, track.getGenres().size()));
            apiService.fetchVideos("videos", ApiParams.buildVideoDetailsParams(videoIdList))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new io.reactivex.functions.Function<VideoModule, List<MusicBean>>() {
                        @Override
                        public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                            return ResponseMapper.toMusicBeans(videoModule);
                        }
                    })
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<List<MusicBean>>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        }

                        @Override
                        public void onNext(List<MusicBean> videos) {
                            // Same stale-reply check as in the playlist path.
                            if (titleOne.getTag() != track) return;
                            try {
                                showTopThreeTitles(titleOne, titleTwo, titleThree, videos);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void showTopThreeTitles(TextView titleOne, TextView titleTwo, TextView titleThree,
                                    List<MusicBean> beans) {
        String titles[] = new String[3];
        // With fewer than three beans this throws before any TextView changes.
        titles[0] = beans.get(0).getTitle();
        titles[1] = beans.get(1).getTitle();
        titles[2] = beans.get(2).getTitle();
        // keep the part after "-" and before "(" or "[", stop at the first title that fails
        for (int i = 0; i < 3; i++) {
            try {
                String title = titles[i];
                // indexOf gives -1 without a dash, so the cut starts at 0. Example: "Artist - Song
                // (Official Video)" has its dash at 7 and "(" at 14, and substring(8, 14) gives "
                // Song " with its spaces kept.
                int dashIndex = title.indexOf("-") + 1;
                int parenIndex = title.indexOf("(");
                int bracketIndex = title.indexOf("[");
                // "(" is checked before "[", so "A - B [x] (y)" is cut at "(" and gives " B [x] ".
                if (parenIndex != -1) {
                    titles[i] = title.substring(dashIndex, parenIndex);
                } else if (bracketIndex != -1) {
                    titles[i] = title.substring(dashIndex, bracketIndex);
                } else {
                    titles[i] = title.substring(dashIndex);
                }
            } catch (Exception e) {
                // substring throws when "(" or "[" comes before the first dash: "Song (feat. X-Y)"
                // has "(" at 5 and its cut start at 14. That title and every later one stay
                // untrimmed.
                break;
            }
        }
        // Each title gets a rank prefix, so " Song " shows as "1  Song ".
        titleOne.setText("1 " + titles[0]);
        titleTwo.setText("2 " + titles[1]);
        titleThree.setText("3 " + titles[2]);
    }
}
