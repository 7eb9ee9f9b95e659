package streamplayer.blue.playermusic.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;

import app.model.FlagHolder;
import app.model.TitleHolder;

/**
 * Set up when YTService starts and released when it stops: while the service runs it hears the
 * screen turning off (posted as FlagHolder(true)) and the system's home and recent-apps keys, which
 * close the system dialogs with the reason "homekey" or "recentapps" (posted as TitleHolder "HOME"
 * or "RECENT").
 */
public class PlaybackHelper {

    private BroadcastReceiver systemReceiver;

    public void init(Context context) {
        systemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    EventBus.getDefault().post(new FlagHolder(true));
                } else if ("homekey".equals(intent.getStringExtra("reason"))) {
                    EventBus.getDefault().post(new TitleHolder("HOME"));
                } else if ("recentapps".equals(intent.getStringExtra("reason"))) {
                    EventBus.getDefault().post(new TitleHolder("RECENT"));
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(systemReceiver, filter);
    }

    public void release(Context context) {
        if (systemReceiver != null) {
            context.unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }
    }
}
