/*
 * Shows one row per ArtistBean with title, view count, rank, a rank-change icon and a cover image,
 * and reports row taps to an ArtistCallback. As a SectionIndexer it supports fast scrolling by
 * first letter. getSections builds both the letter list and the start positions that
 * getPositionForSection reads, so getSections has to run first. Item count and binding read
 * artists, while sections read displayedArtists. The constructor points both at the same list.
 */
package streamplayer.blue.playermusic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.callback.ArtistCallback;
import streamplayer.blue.playermusic.module.ArtistBean;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {

    private Context context;
    private List<ArtistBean> artists;
    /**
     * Same list object as artists after construction; only getSections reads it.
     */
    private List<ArtistBean> displayedArtists;
    private ArtistCallback listener;
    /**
     * Null until getSections has run; each getSections call replaces it.
     */
    private ArrayList<Integer> sectionStarts;

    public ArtistAdapter(Context context, List<ArtistBean> artists, int mode, ArtistCallback listener) {
        super();
        this.context = context;
        this.artists = artists;
        this.displayedArtists = artists;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.artist_item, parent, false);
        return new ArtistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ArtistBean artistBean = artists.get(position);
        if (holder instanceof ArtistViewHolder) {
            ((ArtistViewHolder) holder).bind(artistBean, position);
        }
    }

    @Override
    public Object[] getSections() {
        // one section per distinct upper-cased first letter, remembering where it starts
        List<String> sections = new ArrayList<>(26);
        sectionStarts = new ArrayList<>(26);
        int i = 0;
        int size = displayedArtists.size();
        while (i < size) {
            // Letters are taken in list order, so the list must already be sorted by title for
            // each letter to have one run: "adele", "Abba", "Beyonce" give sections A and B
            // starting at 0 and 2. An empty title throws on charAt(0).
            String section = String.valueOf(displayedArtists.get(i).getTitle().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                sectionStarts.add(i);
            }
            i++;
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Throws NullPointerException before any getSections call, and IndexOutOfBoundsException
        // for an index past the last letter.
        return sectionStarts.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    /**
     * 歌手ContentViewHolder
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView viewCountView;
        TextView rankView;
        ImageView rankIconView;
        ImageView coverView;
        ArtistBean artist;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            viewCountView = itemView.findViewById(R.id.tv_view_count);
            rankView = itemView.findViewById(R.id.tv_rank);
            coverView = itemView.findViewById(R.id.iv_cover);
            rankIconView = itemView.findViewById(R.id.iv_rank);
            // The listener is set once per holder and reads the artist field at tap time, so it
            // reports whichever bean was bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // instanceof is false for null, so a row bound to a null bean ignores taps.
                    if (artist instanceof ArtistBean) {
                        if (listener != null) {
                            listener.onArtistSelected(artist);
                        }
                    }
                }
            });

        }

        void bind(ArtistBean artistBean, int position) {

            artist = artistBean;
            if (artist instanceof ArtistBean) {
                titleView.setText(artistBean.getTitle());
                viewCountView.setText(artistBean.getViewCount() + " views");
                String thumbnail = artistBean.getThumbnail();
                if (artistBean.getCurrentRanks() != null && artistBean.getPreviousRanks() != null) {
                    // A larger current number means the artist fell: current 5 and previous 3 give
                    // 2 > 0 and the down icon, while 3 and 5, or equal ranks, give the up icon.
                    // Non-numeric rank text throws NumberFormatException here.
                    if (Integer.parseInt(artistBean.getCurrentRanks()) - Integer.parseInt(artistBean.getPreviousRanks()) > 0) {
                        rankIconView.setImageResource(R.drawable.ic_discover_down_10dp);
                    } else {
                        rankIconView.setImageResource(R.drawable.ic_discover_up_10dp);
                    }
                } else {
                    rankIconView.setImageResource(R.drawable.default_dot);
                }
                rankView.setText(artistBean.getCurrentRanks());
                // With a null or empty thumbnail no load starts, and the ImageView keeps whatever
                // it showed last.
                if (!TextUtils.isEmpty(thumbnail)) {
                    ImageLoader.loadArtistImage(context, thumbnail, coverView);
                }
            }
        }
    }
}
