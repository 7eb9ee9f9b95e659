/*
 * Shows a splash screen that tries to show a native ad and then opens MainActivity. onCreate binds
 * the views, starts the ad request, records the status bar height and display size in PlayerModes,
 * and posts message 999 with an 8000 ms delay as a fallback. When the ad loads, that fallback is
 * dropped, the ad slides in, and a 6-second countdown runs in mTvTimeCount before the arrow
 * appears; the user leaves by tapping the enter layout or the ad. goToMain cancels the countdown
 * and pending messages before it starts MainActivity and finishes, so whichever path reaches it
 * first is the only one that navigates.
 */
package streamplayer.blue.playermusic.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.NativeAdLoader;
import com.bradetro.lib_ads.AdUnitConfig;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.main.MainActivity;
import streamplayer.blue.playermusic.player.PlayerModes;

public class SplashActivity extends BaseActivity
{
    @BindView(R.id.enter_layout)
    LinearLayout mEnterLayout;
    @BindView(R.id.app_background)
    RelativeLayout mAppBackground;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    @BindView(R.id.tv_time_count)
    TextView mTvTimeCount;
    @BindView(R.id.arrow)
    ImageView mArrow;

    /**
     * Null until an ad loads. goToMain and onDestroy both null-check it before cancelling.
     */
    CountDownTimer countDownTimer;
    /**
     * This handler is created with the activity on the main thread, so message 999 is handled on
     * the UI thread. onCreate posts it as the fallback, and goToMain, a loaded ad or onDestroy
     * removes it.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // 999 is the only message acted on. Any other message just passes to the base Handler.
            if (msg.what==999)
            {
                goToMain();
            }
        }
    };

    /**
     * onAdFailed jumps straight to the main screen only while this is true. When it is false, a
     * failed ad leaves the 8000 ms fallback message to open the main screen.
     */
    private boolean canSkipAd =false;

    /**
     * The countdown and any queued 999 message are cleared before navigating, so a pending timeout
     * cannot start MainActivity a second time. finish() removes the splash, so back from the main
     * screen does not return here.
     */
    private void goToMain()
    {
        if (countDownTimer!=null)
        {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadAd()
    {
        NativeAdLoader nativeAdLoader = new NativeAdLoader();
        // The ad is rendered into mAdContainer. Each callback checks isFinishing() first, so a
        // response that arrives after goToMain or back does not touch a closing activity.
        nativeAdLoader.loadAd(this, AdUnitConfig.INSTANCE.getNativeId(), mAdContainer, new AdCallback() {
            @Override
            public void onAdLoaded() {
                if (!isFinishing()) {

                    // the ad is shown, so the fallback timeout is no longer needed
                    handler.removeCallbacksAndMessages(null);
                    mAppBackground.setVisibility(View.GONE);
                    mTopLayout.setVisibility(View.VISIBLE);
                    mArrow.setVisibility(View.VISIBLE);
                    mTvTimeCount.setVisibility(View.GONE);
                    mAdContainer.setVisibility(View.VISIBLE);

                    // The container is made visible first, so the fade and slide in animateAdIn
                    // are seen.
                    animateAdIn(mAdContainer);

                    // While the countdown runs, its text replaces the arrow; onFinish swaps them
                    // back.
                    mArrow.setVisibility(View.GONE);
                    mTvTimeCount.setVisibility(View.VISIBLE);
                    // Runs 6000 ms in total with a tick every 1000 ms. It only updates the label
                    // and never navigates; when it finishes, the arrow is shown and the user still
                    // has to tap the enter layout.
                    countDownTimer = new CountDownTimer(6000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (!isFinishing()) {
                                // Integer division truncates, so 5400 ms left shows "5" and 900 ms
                                // shows "0".
                                mTvTimeCount.setText(millisUntilFinished / 1000 + "");
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (!isFinishing())
                            {
                                mArrow.setVisibility(View.VISIBLE);
                                mTvTimeCount.setVisibility(View.GONE);
                            }
                        }
                    }.start();
                }
            }

            @Override
            public void onAdFailed() {
                if (!isFinishing() &&canSkipAd){
                    handler.removeCallbacksAndMessages(null);
                    goToMain();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {
                // Clicking the ad also leaves the splash, so returning from the ad lands on the
                // main screen.
                if (!isFinishing()) goToMain();
            }


        });
    }

    /**
     * Stores the status bar height in PlayerModes.statusBarHeight, and the display width and height in
     * screenWidth and screenHeight.
     */
    private void initScreenMetrics()
    {
        Resources resources = getResources();
        // The platform's own dimension is looked up by name at runtime, because no public constant
        // exists for it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        PlayerModes.statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        // getSize fills the Point with the display width in x and the height in y, in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        PlayerModes.screenWidth = size.x;
        PlayerModes.screenHeight = size.y;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        loadAd();
        initScreenMetrics();

        // Depends on statusBarHeight having been set by initScreenMetrics just above; this pushes
        // the top layout below the status bar, so the two calls must stay in this order.
        mTopLayout.setPadding(0, PlayerModes.statusBarHeight, 0, 0);
        // open the main screen anyway if no ad arrives in time
        handler.sendEmptyMessageDelayed(999,8000);

    }

    /**
     * Bound by the view binding below through a debouncing listener, so a quick double tap does
     * not run goToMain twice.
     */
    @OnClick(R.id.enter_layout)
    public void onViewClicked()
    {
        goToMain();
    }

    /**
     * Leaving the splash, by back too, drops the fallback message and the countdown, so neither
     * opens the main screen later.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (countDownTimer!=null)
        {
            countDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Fades alpha from 0 to 1 while sliding the view up from 1000 px below its resting position.
     * Both animations last 1000 ms and are played together.
     */
    private void animateAdIn(View adView)
    {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(adView, "alpha", 0f, 1f).setDuration(1000) ;
        ObjectAnimator translateAnimator =ObjectAnimator.ofFloat(adView,"translationY",1000f,0f).setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn,translateAnimator);
        animatorSet.start();
    }
}
