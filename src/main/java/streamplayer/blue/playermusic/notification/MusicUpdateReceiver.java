/*
 * Handles the alarm set by DailyNotificationHelper; only when AppPrefs.isBaseKey7Set is true does
 * it notify and re-arm, otherwise the alarm chain ends.
 */
package streamplayer.blue.playermusic.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs.AppPrefs;

public class MusicUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppPrefs.isBaseKey7Set(context)) {
			DailyNotificationHelper.sendDailyNotification(context);
			DailyNotificationHelper.scheduleUpdateAlarm(context);
		}
	}
}
