/*
 * Runs a foreground sleep-timer countdown. onCreate sets up the channel and the foreground
 * notification. Each start command reloads remainingSeconds from the "sleep_time" extra and
 * restarts a one-second Timer, and every tick decrements the count and refreshes the same
 * notification. At zero the service clears the notification, posts a Placeholder event on the
 * default EventBus and stops itself, and the static fields expose this state to other code.
 */
package streamplayer.blue.playermusic.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.model.Placeholder;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.SplashActivity;

public class SleepService extends Service {

    /**
     * Static so other components can check the timer without binding; it is set in onCreate and
     * cleared in onDestroy.
     */
    public static boolean isRunning = false;
    /**
     * Written on the Timer's background thread each tick and read for the notification text.
     */
    public static int remainingSeconds = 0;
    private Timer timer;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        isRunning = true;
        createNotificationChannel();
        // This runs before onStartCommand sets the count, so the first text shows whatever
        // remainingSeconds held, 0 in a fresh process, until the first tick replaces it.
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        cancelTimer();
        cancelNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Each start overwrites the count; a missing extra gives 0, which ends the timer on
            // the first tick.
            remainingSeconds = intent.getIntExtra("sleep_time", 0);
            startTimer();
        } else {
            // Without an intent there is no duration, so the service shuts down.
            cancelTimer();
            stopSelf();
        }

        // If the process is killed, the system restarts the service with the last intent, so the
        // countdown starts over from the full duration.
        return START_REDELIVER_INTENT;
    }

    private void startTimer() {
        // A new start replaces a running countdown instead of adding a second one.
        cancelTimer();
        timer = new Timer();
        // A delay of 0 makes the first tick immediate: sleep_time 3 shows 2, 1 and then 0,
        // stopping about two seconds later.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                updateNotification();
                // Clamping covers counts that start at 0 or below, which go negative on the first
                // decrement.
                if (remainingSeconds <= 0) {
                    remainingSeconds = 0;
                    cancelTimer();
                    cancelNotification();
                    EventBus.getDefault().post(new Placeholder());
                    stopSelf();
                }
            }
        }, 0, 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            // The field is not cleared, and Timer.cancel may be called again, so onDestroy can
            // call this after the countdown has already ended.
            timer.cancel();
        }
    }

    private void showForegroundNotification() {
        Intent notificationIntent = new Intent(SleepService.this, SplashActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(SleepService.this, 0, notificationIntent, 0);

        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(SleepService.this, "Sleep Timer By Music");
        localBuilder.setSmallIcon(R.drawable.ic_sleep_timer);
        localBuilder.setContentTitle(getString(R.string.sleep_timer));
        localBuilder.setContentText(formatTime(remainingSeconds));
        localBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        localBuilder.setContentIntent(pendingIntent);
        localBuilder.setAutoCancel(false);
        notificationBuilder = localBuilder;
        // Uses the same id as updateNotification and cancelNotification, so each tick rewrites the
        // foreground notification in place.
        startForeground(48745415, localBuilder.build());
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "Sleep Timer By Music";
            String name = "sleep timer music";
            String description = "sleep timer music";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);

            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void updateNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationBuilder.setContentText(formatTime(remainingSeconds));
        notificationManager.notify(48745415, notificationBuilder.build());
    }

    private void cancelNotification() {
        NotificationManagerCompat.from(this).cancel(48745415);
    }

    /**
     * Drops the hour field when it is zero: 90 gives "01:30", and 3725 is 1 h, 2 min, 5 s, giving
     * "01:02:05".
     */
    private String formatTime(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }
}
