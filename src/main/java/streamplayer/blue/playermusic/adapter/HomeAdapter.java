/*
 * Builds the home screen from four channel rows, each holding a nested PlaylistAdapter grid filled
 * from one shared DiscoverModule. Control passes through three steps. getItemViewType turns a
 * position into a type code. onCreateViewHolder turns that code into a channel name, which fixes
 * the row's item layout and column count. onBindViewHolder then gives the row its title, its
 * playlist list and how many cells to show. Type code 11 creates a BannerViewHolder instead. Its
 * two tap areas open TopListActivity, one with a Today Hits playlist built from the latest music
 * and the other with the hot-charts playlist.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.TopListActivity;
import streamplayer.blue.playermusic.home.SectionClickListener;
import streamplayer.blue.playermusic.module.DiscoverModule;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.PlaylistBean;
import streamplayer.blue.playermusic.view.GridSpacingItemDecoration;

/**
 * Home screen list of channel rows. Each row holds its own nested grid of playlists taken from the
 * shared DiscoverModule. The view type from getItemViewType, the channel name chosen in
 * onCreateViewHolder and the data bound per position in onBindViewHolder must agree: position 0 is
 * Genres (type 17), position 1 is Top Charts (type 15), position 2 Top World (type 14) and
 * position 3 Mood (type 16).
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> banners = new ArrayList<>();
    private SectionClickListener listener;
    private Context context;
    private FirebaseStorage storage;
    /**
     * Source of every channel's playlists and of the banner's latest-music and hot-chart data; it
     * is read on each bind or tap, not copied.
     */
    private DiscoverModule discoverModule;

    public HomeAdapter(Context context, DiscoverModule discoverModule, SectionClickListener listener) {
        this.context = context;
        this.listener = listener;

        storage = FirebaseStorage.getInstance();
        storage.getReference();
        this.discoverModule = discoverModule;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Code 11 gives the banner row and every other code gives a channel row. A code outside 14
        // to 17 leaves the name empty, which ChannelViewHolder maps to its fallback two-column
        // home_grid_item layout.
        if (viewType == 11) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_banner_layout, parent, false);

            return new BannerViewHolder(itemView, context);
        } else {
            String channelName = "";
            if (viewType == 14) {
                channelName = "Top World";
            } else if (viewType == 16) {
                channelName = "Mood";
            } else if (viewType == 15) {
                channelName = "Top Charts";
            } else if (viewType == 17) {
                channelName = "Genres";
            }

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_item_layout, parent, false);

            return new ChannelViewHolder(itemView, listener, context, channelName);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            List<PlaylistBean> playlists = new ArrayList<>();
            // The third argument caps how many cells the nested grid reports: 30 for Genres, 9 for
            // Top Charts, 4 for Top World and 6 for Mood. In the three-column Genres grid, 30
            // cells fill 10 rows.
            if (position == 2) {
                viewHolder.bind("Top World", discoverModule.getTop_country(), 4);
            } else if (position == 3) {
                viewHolder.bind("Mood", discoverModule.getMood(), 6);
            } else if (position == 1) {
                viewHolder.bind("Top Charts", discoverModule.getTopcharts(), 9);
            } else if (position == 0) {
                viewHolder.bind("Genres", discoverModule.getGenres(), 30);
            }
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).refresh();
        }
    }

    @Override
    public int getItemCount() {
        // Always four channel rows, however much data the DiscoverModule holds.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0, 1 or 3 falls through to 14, which is Top World.
        if (position == 1)
            return 15;
        else if (position == 0)
            return 17;
        else if (position == 3)
            return 16;
        else {
            return 14;
        }
    }


    /**
     * Banner row with two tappable areas and a day-of-month image. Both click handlers read the
     * enclosing adapter's DiscoverModule at tap time, so they see its data as it is then.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout hotChartLayout, todayHitLayout;
        ImageView dayImage;
        Context context;

        public BannerViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            hotChartLayout = itemView.findViewById(R.id.rl_hot_chart);
            todayHitLayout = itemView.findViewById(R.id.rl_today_hit);
            dayImage = itemView.findViewById(R.id.iv_day);
            this.context = context;
            // The day icon is chosen once, when the holder is created, not on each bind.
            setDayIcon(dayImage);
            todayHitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Builds a playlist on the fly: the title is "Today Hits", both dates and
                        // the thumbnail come from the first latest-music entry, and the whole
                        // latest list becomes its songs. If the list is empty or null, the access
                        // throws and the catch only prints the trace, so the tap opens nothing.
                        List<MusicBean> musicBeanList = discoverModule.getLatest_music();
                        PlaylistBean playlist = new PlaylistBean();
                        MusicBean bean = musicBeanList.get(0);
                        playlist.setType("home_banner");
                        playlist.setTitle("Today Hits");
                        playlist.setCreate_date(bean.getDate());
                        playlist.setUpdate_date(bean.getDate());
                        playlist.setId(null);
                        playlist.setThumbnail(bean.getThumbnails());
                        playlist.setMusicBeanList(musicBeanList);
                        TopListActivity.start(context, playlist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            hotChartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the hot-charts playlist from the home banner data as it stands;
                    // nothing is built or changed before it is started.
                    TopListActivity.start(context, discoverModule.getHome_banner().getHot_charts());
                }
            });
        }

        private void refresh() {
            reset();
        }

        private void reset() {
        }

        // Shows the drawable named after the current day of the month
        private void setDayIcon(ImageView imageView) {
            Calendar c = Calendar.getInstance();
            // Calendar.DATE is the day of the month, 1 to 31, so on the 15th the drawable
            // "icon_today_15" is looked up. getIdentifier returns 0 when no drawable has that
            // name.
            int date = c.get(Calendar.DATE);
            String imageName = "icon_today_" + date;
            int id = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

            imageView.setImageResource(id);
        }

    }

    /**
     * Channel row made of a title, a view-all link and a nested grid. The grid's PlaylistAdapter,
     * layout manager and spacing decoration are set up once in the constructor, and bind only
     * swaps the title, cell count and list.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout channelContainer;
        private RecyclerView contentList;
        private PlaylistAdapter itemAdapter;
        private TextView titleView, viewAllView;
        private Context context;
        private String channelName;
        private SectionClickListener listener;

        public ChannelViewHolder(@NonNull View itemView, SectionClickListener listener, Context context, String name) {
            super(itemView);
            channelContainer = itemView.findViewById(R.id.rl_channel);
            contentList = itemView.findViewById(R.id.rv_content);
            titleView = itemView.findViewById(R.id.tv_channel);
            viewAllView = itemView.findViewById(R.id.tv_view_all);
            this.listener = listener;
            this.context = context;
            int spanCount = 0;
            int itemLayout;

            // The name picks the item layout and the grid's column count (spanCount): 2
            // columns for Top World and Top Charts, 3 for Mood and Genres. Top Charts also hides
            // its view-all link.
            if (name.equals("Top World")) {
                itemLayout = R.layout.country_item_playlist;
                channelName = "Top World";
                spanCount = 2;
            } else if (name.equals("Mood")) {
                itemLayout = R.layout.artist_item_new;
                channelName = "Mood";
                spanCount = 3;
            } else if (name.equals("Top Charts")) {
                itemLayout = R.layout.spot_playlist_item;
                channelName = "Top Charts";
                spanCount = 2;
                viewAllView.setVisibility(View.INVISIBLE);
            } else if (name.equals("Genres")) {
                itemLayout = R.layout.home_grid_item;
                channelName = "Genres";
                spanCount = 3;
            } else {
                itemLayout = R.layout.home_grid_item;
                spanCount = 2;
            }

            viewAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the name fixed in the constructor, not the title that bind sets.
                    listener.onSectionClick(channelName);
                }
            });

            itemAdapter = new PlaylistAdapter(context, listener, itemLayout);
            GridLayoutManager mGridLayoutManagerNew = new GridLayoutManager(context, spanCount);
            // The decoration is given the same span count as the layout manager, so the two must
            // be changed together.
            GridSpacingItemDecoration mGridSpacingItemDecorationNew = new GridSpacingItemDecoration(spanCount, context.getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new), true);
            // Added only in the constructor; each addItemDecoration call adds one more decoration,
            // so repeating it on every bind of a reused holder would stack the spacing.
            contentList.addItemDecoration(mGridSpacingItemDecorationNew);
            contentList.setAdapter(itemAdapter);
            contentList.setLayoutManager(mGridLayoutManagerNew);
        }

        /**
         * The count is set before the list because setPlaylists calls notifyDataSetChanged, and
         * the rebind has to see the new count.
         */
        public void bind(String name, List<PlaylistBean> playlist, int countList) {
            titleView.setText(name);
            itemAdapter.setItemCount(countList);
            itemAdapter.setPlaylists(playlist);
        }

    }
}
