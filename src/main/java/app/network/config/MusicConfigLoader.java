/*
 * Fetches the music config document from Firestore from the server only, never the local cache,
 * and stores it as JSON in AppPrefs. It also copies the base_key1 switch into AppPrefs and posts a
 * CountryEvent on EventBus when that switch goes from off to on. loadMusicConfig returns at once,
 * and all of this work happens later in the completion listener.
 */
package app.network.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;

import app.model.CountryEvent;
import app.prefs.AppPrefs;
import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.module.MusicConfig;

public class MusicConfigLoader {

    public static void loadMusicConfig() {

        FirebaseFirestore.getInstance().collection("music_db_201905").document("music_config").get(Source.SERVER).
                addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        // A failed fetch changes nothing, so the previously stored config and flag
                        // stay in place.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        DocumentSnapshot documentSnapshot = task.getResult();
                        if (documentSnapshot != null) {
                            // With HTML escaping off, characters such as < > & = are written
                            // literally rather than as unicode escapes.
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            // toObject gives null for a missing document; Gson then saves the text
                            // null, and the flag below is left unchanged.
                            MusicConfig musicConfig = documentSnapshot.toObject(MusicConfig.class);
                            // The whole serialized config is saved through setMusicConfigJson.
                            AppPrefs.setMusicConfigJson(AppContext.getAppContext(), gson.toJson(musicConfig));
                            // The config is where the app learns the switch that isBaseKey1Set reads.
                            if (musicConfig != null) {
                                // The old value is read before it is overwritten so the change can
                                // be seen: stored false with new true posts one event, while true
                                // and true posts none.
                                boolean chartsWereOn = AppPrefs.isBaseKey1Set(AppContext.getAppContext());
                                AppPrefs.setBaseKey1Set(AppContext.getAppContext(), musicConfig.isBase_key1());
                                // charts just switched on: the Top tab asks for their country
                                if (!chartsWereOn && musicConfig.isBase_key1()) {
                                    EventBus.getDefault().post(new CountryEvent());
                                }
                            }
                        }
                    }
                });

    }

}
