package streamplayer.blue.playermusic.app;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.google.firebase.storage.h_2;

import java.io.InputStream;

public class MyAppGlideModule extends com.bumptech.glide.o.a {


    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, Registry registry) {
        // Registers an extra model loader that yields InputStream data for h_2 models.
        registry.a(h_2.class, InputStream.class, new e.f.a.a.a.a.a_2());
    }

}
