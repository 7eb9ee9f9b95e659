package app.network.config;

import com.google.android.gms.tasks.e_2;
import com.google.android.gms.tasks.i_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.l;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.module.MusicConfig;

public class MusicConfigLoader {

    public static void loadMusicConfig() {

        FirebaseFirestore.e().a("music_db_201905").b("music_config").a(b0.SERVER).
                a(new e_2<l>() {
                    @Override
                    public void a(i_2<l> task) {
                        if (!task.e()) {
                            return;
                        }
                        l documentSnapshot = task.b();
                        // A null snapshot writes nothing, so the previously saved value stays.
                        if (documentSnapshot != null) {
                            // HTML escaping is off, so characters such as <, > and & stay literal
                            // in the stored JSON.
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            MusicConfig musicConfig = documentSnapshot.a(MusicConfig.class);
                            // The whole serialized config is saved through setDbCheckTime.
                            AppPrefs.setDbCheckTime(AppContext.getAppContext(), gson.toJson(musicConfig));
                        }
                    }
                });

    }

}
