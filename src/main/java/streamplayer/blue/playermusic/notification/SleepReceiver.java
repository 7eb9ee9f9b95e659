/*
 * Forwards any received broadcast as a Placeholder event on the default EventBus, the same event
 * SleepService posts when its countdown ends.
 */
package streamplayer.blue.playermusic.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.Placeholder;

import org.greenrobot.eventbus.EventBus;

public class SleepReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        EventBus.getDefault().post(new Placeholder());

    }
}
