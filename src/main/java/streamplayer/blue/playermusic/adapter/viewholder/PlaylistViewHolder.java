/*
 * Fills a playlist-style row and picks the cover source from the item's data. Values containing
 * "http" load directly through Glide. A bare PlaylistBean thumbnail name is resolved as a child of
 * the Firebase Storage bucket root. That root reference is obtained once per holder, and a child
 * path is built on each bind. Taps on the row and on the more icon send the item at the last bound
 * position to the matching callback method. bind has to run before any click so that the stored
 * position matches the row.
 */
package streamplayer.blue.playermusic.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.adapter.BaseViewHolder;
import streamplayer.blue.playermusic.adapter.callback.ItemCallback;
import streamplayer.blue.playermusic.home.ChannelItem;
import streamplayer.blue.playermusic.home.ChartTrack;
import streamplayer.blue.playermusic.module.PlaylistBean;
import app.util.ImageLoader;

/**
 * Row for a PlaylistBean, a ChannelItem or a channel's playlist (ChartTrack). Any other type
 * leaves the view as it was last bound.
 */
public class PlaylistViewHolder<T> extends BaseViewHolder implements View.OnClickListener {

    private TextView titleText;
    private TextView channelText;
    private TextView countText;
    private ImageView coverImage;
    private View rootView;
    private Context context;
    private ImageView moreButton;
    private int position;

    private List<Object> items;

    private ItemCallback<T> listener;

    /**
     * Root of the default Firebase Storage bucket; bind derives a child reference from it for each
     * bare thumbnail name.
     */
    FirebaseStorage storage;
    StorageReference storageRef;


    public PlaylistViewHolder(View itemView, List<Object> items, Context context, ItemCallback<T> listener) {
        super(itemView);

        channelText = itemView.findViewById(R.id.channel_tv);
        coverImage = itemView.findViewById(R.id.iv_cover);
        titleText = itemView.findViewById(R.id.title_tv);
        countText = itemView.findViewById(R.id.tv_count);
        moreButton = itemView.findViewById(R.id.more_iv);
        rootView = itemView.findViewById(R.id.ll_root);

        this.items = items;
        this.context = context;
        this.listener = listener;

        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    public void bind(int position) {
        this.position = position;

        // The list is read again on each bind, so the row reflects the list's contents at bind
        // time.
        Object item = this.items.get(this.position);
        if (item instanceof PlaylistBean) {
            PlaylistBean playlist = (PlaylistBean) item;

            titleText.setText(playlist.getTitle());
            channelText.setText(playlist.getDescription());
            countText.setText(playlist.getCount());

            String thumbnailUrl = playlist.getThumbnail();
            if (thumbnailUrl != null) {
                if (thumbnailUrl.contains("http")) {
                    Glide.with(context).load(Uri.parse(thumbnailUrl)).into(coverImage);
                } else {
                    StorageReference spaceRef = storageRef.child("music/utunes_image/" + thumbnailUrl);
                    ImageLoader.loadStorageImage(context, spaceRef, coverImage);
                }
            }
        } else if (item instanceof ChannelItem) {
            ChannelItem channel = (ChannelItem) item;

            titleText.setText(channel.getTitle());
            channelText.setText(channel.getChannelTitle());
            // Channels have no count; a recycled row drops the one of the playlist it showed.
            countText.setText("");
            String thumbnailUrl = channel.getThumbnailUrl();
            // A null channel thumbnail, or one without "http", loads nothing, so the recycled
            // image stays.
            if (thumbnailUrl != null && thumbnailUrl.contains("http")) {
                Glide.with(context).load(Uri.parse(thumbnailUrl)).into(coverImage);
            }
        } else if (item instanceof ChartTrack) {
            // A channel's playlist as ResponseMapper.toPlaylists stores it: title in artistName,
            // cover URL in songTitle, channel in coverUrl.
            ChartTrack playlist = (ChartTrack) item;
            titleText.setText(playlist.getArtistName());
            channelText.setText(playlist.getCoverUrl());
            String coverUrl = playlist.getSongTitle();
            // The ChartTrack cover is parsed as a URI with no "http" test. countText is not
            // touched in this branch, so it keeps any value from a previous bind.
            if (coverUrl != null) {
                Glide.with(context).load(Uri.parse(coverUrl)).into(coverImage);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the root and the more icon are registered as listeners in the constructor, so no
        // other ids reach this switch.
        switch (view.getId()) {
            case R.id.ll_root:
                listener.onItemClick((T) items.get(this.position));
                break;
            case R.id.more_iv:
                listener.onMoreClick((T) items.get(this.position));
                break;
        }
    }

}
