/*
 * Shows the daily notification and then arms the ten-hour alarm handled by MusicUpdateReceiver, on
 * any broadcast it receives.
 */
package streamplayer.blue.playermusic.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg) {
        DailyNotificationHelper.sendDailyNotification(context);
        DailyNotificationHelper.scheduleUpdateAlarm(context);
    }
}
