/*
 * Shows a full-screen layout with the window brightness nearly at minimum, and closes on the first
 * touch or when an EmptyHolder event arrives on the default EventBus. The system brightness read
 * at creation is reapplied to the window in onStop. The EventBus registration lasts from onCreate
 * until onDestroy.
 */
package streamplayer.blue.playermusic.player;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.model.EmptyHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.BaseActivity;

public class BlcakgroundActivity extends BaseActivity {

    private int savedBrightness;
    private LinearLayout rootLayout;
    /**
     * Returns the system brightness setting, on a 0 to 255 scale, or 0 if the setting cannot be
     * read.
     */
    private int getScreenBrightness() {
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
        }
        return screenBrightness;
    }

    public void setScreenBrightness(int screenBrightness) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 hands control back to the system. Other values are clamped to at least 1 and scaled
        // from 0–255 to 0–1, so 2 becomes about 0.0078 and a saved 0 is reapplied as 1/255.
        if (screenBrightness == -1) {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            screenBrightness = (screenBrightness > 0) ? screenBrightness : 1;
            layoutParams.screenBrightness = screenBrightness / 255.0f;
        }
        window.setAttributes(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePower(EmptyHolder eventHolder) {
        // Uses the base back handling directly; the touch listener also calls this, on the main
        // thread.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blcakground);
        rootLayout = (LinearLayout) findViewById(R.id.ll_all);
        // The system level is read before dimming, because the dimmed value exists only on this
        // window and the saved value is what onStop reapplies.
        savedBrightness = getScreenBrightness();
        setScreenBrightness(2);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closePower(new EmptyHolder());
                // Returning false leaves the touch unconsumed, but the activity is already
                // closing.
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reapplying in onStop returns the window to the saved level as soon as the activity is
        // hidden, not only when it is destroyed.
        setScreenBrightness(savedBrightness);
    }
}
