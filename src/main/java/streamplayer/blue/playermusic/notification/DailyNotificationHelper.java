/*
 * Posts a daily music notification and keeps it recurring through an exact wake-up alarm.
 * sendDailyNotification takes one of two paths. When AppPrefs reports fresh data, it decodes the
 * cached MusicConfig, downloads the featured song's thumbnail asynchronously and then shows a
 * big-picture notification through showNewSongNotification. When the data is stale, it posts a
 * text notification with a randomly chosen title and hint. scheduleUpdateAlarm arms a single alarm
 * for MusicUpdateReceiver about ten hours ahead, so the chain continues only while the receivers
 * call it again after each notification.
 */
package streamplayer.blue.playermusic.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.data.folder.FolderManager;
import app.network.YoutubeHosts;
import app.prefs.AppPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.SplashActivity;
import streamplayer.blue.playermusic.app.AppContext;
import streamplayer.blue.playermusic.module.MusicBean;
import streamplayer.blue.playermusic.module.MusicConfig;
import streamplayer.blue.playermusic.player.ImageUtils;

public class DailyNotificationHelper {
    /**
     * Channel id shared by the stale-data notification's builder and the channel created for it on
     * Android O and later; the two must match for the notification to appear there.
     */
    private static final String MUSIC_BAND_NOTIFICATION = "MUSIC_DAILY_NOTIFICATION";

    /**
     * Arms a one-shot alarm; repeats come only from callers invoking this again after each
     * delivery.
     */
    public static void scheduleUpdateAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            Intent intent = new Intent(context, MusicUpdateReceiver.class);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this request code and
            // intent, so an alarm armed with it before no longer delivers and only the newest
            // stays live.
            PendingIntent sender = PendingIntent.getBroadcast(context, 1234567, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Calendar calendar = Calendar.getInstance();
            // The calendar holds time since boot rather than wall-clock time, so alarmTime is that
            // elapsed value plus ten hours, matching the ELAPSED_REALTIME clock below; 5,000 ms
            // after boot gives 36,005,000 ms.
            calendar.setTimeInMillis(SystemClock.elapsedRealtime());
            calendar.add(Calendar.HOUR, 10);

            long alarmTime = calendar.getTimeInMillis();
            // setExactAndAllowWhileIdle lets the alarm fire during Doze on Android M and later,
            // and older versions fall back to setExact; the WAKEUP type wakes a sleeping device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, sender);
            } else {
                am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, sender);
            }
        }
    }

    public static void sendDailyNotification(final Context context) {
        // On the fresh-data path the notification appears only after the thumbnail downloads, and
        // nothing is shown if the JSON, the config or the bean is null.
        if (!AppPrefs.isDataStale()) {
            String jString = AppPrefs.getMusicConfigJson(AppContext.getAppContext());
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            if (jString != null) {
                MusicConfig musicConfig = gson.fromJson(jString, new TypeToken<MusicConfig>(){}.getType());
                if (musicConfig != null){
                    // The config carries the song as a nested JSON string, so it is parsed a
                    // second time into a MusicBean.
                    final MusicBean musicBean = gson.fromJson(musicConfig.getMusicBean(), MusicBean.class);
                    if (musicBean != null) {
                        String thumbnails = musicBean.getThumbnails();
                        // fall back to a placeholder image when there is no usable thumbnail URL
                        String thumbnailUrl = TextUtils.isEmpty(thumbnails) || !thumbnails.contains("http")
                                ? "https://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg" : thumbnails;
                        OkHttpClient okHttpClient = new OkHttpClient();
                        // The rebuilt client adds YoutubeHosts.INTERCEPTOR to every request it
                        // makes.
                        okHttpClient = okHttpClient.newBuilder().addInterceptor(YoutubeHosts.INTERCEPTOR).build();
                        Request.Builder builder = new Request.Builder();
                        builder.url(thumbnailUrl);
                        Call mCall = okHttpClient.newCall(builder.build());
                        // enqueue returns at once and the callbacks run later on an OkHttp worker
                        // thread, which is why context and musicBean are final captures.
                        mCall.enqueue(new Callback() {
                            // A failed download is dropped: no notification is shown and the show
                            // time is not recorded.
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Any decode or notification error is caught and printed, and
                                // finally closes the response on every path so its connection is
                                // released.
                                try {
                                    if (response.isSuccessful()) {
                                        Bitmap bitmap = ImageUtils.bytesToBitmap(response.body().bytes());
                                        showNewSongNotification(context, bitmap, musicBean);
                                        // The show time is stored only after the notification was
                                        // posted, using the config's data update time.
                                        AppPrefs.setShowTime(musicConfig.getData_update_time());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    response.close();
                                }
                            }
                        });
                    }
                }
            }
        } else {
            // Stale data gives a text-only notification with no network call.
            NotificationManager mNotificationManager;
            Intent notificationIntent = new Intent(context, SplashActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
            // random is 0, 1 or 2 and picks both the title suffix and the hint.
            int random = new Random().nextInt(3);
            String title = "";
            if (random == 0) {
                title += "Music just for you " + "\uD83C\uDFA7";
            } else if (random == 1) {
                title += "Music just for you " + "\uD83C\uDFB6";
            } else {
                title += "Music just for you " + "\uD83D\uDE0D";
            }
            String hint = "Tap to listen to new songs ~";
            MusicBean randomBean = FolderManager.getRandomBean();
            if (randomBean != null) {
                hint = "You've listened " + randomBean.getTitle() + ", wanna get a new one ? ";
            }
            // For 0 and 1 the random choice overrides the hint, so the listened-song hint survives
            // only for 2 with a bean; random 2 with a bean titled "Song A" gives "You've listened
            // Song A, wanna get a new one ? ", while random 2 with no bean keeps "Tap to listen to
            // new songs ~".
            if (random == 0) {
                hint = "Enjoy top pop songs of all time";
            } else if (random == 1) {
                hint = "Tap to listen to new songs ~";
            }
            NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(context, MUSIC_BAND_NOTIFICATION);
            localBuilder.setSmallIcon(R.drawable.noti_music);
            localBuilder.setContentTitle(title);
            localBuilder.setContentText(hint);
            localBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            localBuilder.setContentIntent(pendingIntent);
            // Auto-cancel dismisses the notification once tapped, which opens SplashActivity as a
            // fresh task.
            localBuilder.setAutoCancel(true);

            // On O and later the channel is registered before posting; the fixed notification id
            // makes each new stale-data notification replace the previous one rather than stack.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                String description = title;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(MUSIC_BAND_NOTIFICATION, name, importance);
                mChannel.setDescription(description);
                mNotificationManager = context.getSystemService(NotificationManager.class);
                mNotificationManager.createNotificationChannel(mChannel);
                mNotificationManager.notify(20190516, localBuilder.build());
            } else {
                NotificationManagerCompat.from(context).notify(20190516, localBuilder.build());
            }
        }
    }

    /**
     * Runs on the OkHttp callback thread and uses the downloaded thumbnail both as the collapsed
     * large icon and as the expanded big picture.
     */
    private static void showNewSongNotification(Context context, Bitmap bitmap, MusicBean musicBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "new songs";
            String name = "new song is coming";
            String description = "new song is coming";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);

            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "new songs");
        mBuilder.setSmallIcon(R.drawable.noti_music);
        mBuilder.setContentTitle(musicBean.getTitle());
        mBuilder.setContentText(musicBean.getChannelTitle());
        mBuilder.setLargeIcon(bitmap);
        mBuilder.setContentIntent(pendingIntent);

        NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
        bigPicStyle.bigPicture(bitmap);
        // Clearing the big large icon keeps the thumbnail from appearing twice in the expanded
        // view.
        bigPicStyle.bigLargeIcon((Bitmap) null);
        mBuilder.setStyle(bigPicStyle);

        Notification notification = mBuilder.build();
        // This id differs from the stale-data one, so both kinds can be shown at once, while a
        // later new-song notification replaces an earlier one.
        NotificationManagerCompat.from(context).notify(123321, notification);
    }
}
