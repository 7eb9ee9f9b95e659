package streamplayer.blue.playermusic.app;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import app.network.YoutubeHosts;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {


    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // Registers an extra model loader that yields InputStream data for StorageReference models.
        registry.append(StorageReference.class, InputStream.class, new com.firebase.ui.storage.images.FirebaseImageLoader.Factory());
        // Images load through OkHttp, with the youtube.address setting applied to YouTube's image host.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(YoutubeHosts.client()));
    }

}
