package streamplayer.blue.playermusic.app;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {


    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // Registers an extra model loader that yields InputStream data for h_2 models.
        registry.append(StorageReference.class, InputStream.class, new com.firebase.ui.storage.images.FirebaseImageLoader.Factory());
    }

}
