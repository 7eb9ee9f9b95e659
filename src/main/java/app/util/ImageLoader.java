/*
 * Loads images into ImageView targets through the shared request manager from GlideProvider, with
 * one method per source: Firebase Storage references, URLs, bundled assets and artist URLs. Each
 * call starts an asynchronous Glide load into the given view.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.storage.StorageReference;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.app.GlideProvider;

public class ImageLoader {

    /**
     * DiskCacheStrategy.ALL keeps both the original and the transformed image on disk, so a later
     * load of the same reference skips the download.
     */
    public static void loadStorageImage(Context context, StorageReference reference, ImageView into) {
        GlideProvider.getRequestManager(context)
                .load(reference)
                .placeholder(R.drawable.ic_small_album_cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(into);
    }



    /**
     * centerCrop scales the image until it fills the view and trims whatever overflows.
     */
    public static void loadUrlImage(Context context, String url, ImageView into) {
        GlideProvider.getRequestManager(context)
                .load(url)
                .placeholder(R.drawable.ic_small_album_cover)
                .centerCrop()
                .into(into);
    }

    public static void loadAssetImage(Context context, String file, ImageView into) {
        GlideProvider.getRequestManager(context)
                .load(Uri.parse("file:///android_asset/" + file))
                .into(into);
    }

    /**
     * Shows the artist placeholder instead of the album cover while loading, and applies no crop.
     */
    public static void loadArtistImage(Context context, String url, ImageView into) {
        GlideProvider.getRequestManager(context)
                .load(url)
                .placeholder(R.drawable.ic_artist)
                .into(into);
    }
}
