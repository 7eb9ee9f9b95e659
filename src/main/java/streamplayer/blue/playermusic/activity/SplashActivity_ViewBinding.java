/*
 * Binds SplashActivity's view fields and its enter-layout click handler from a root view, and
 * undoes that binding. The constructor looks up each required view by id and casts it to the
 * field's type. enter_layout is looked up once, stored both in the activity field and in
 * enterLayoutView, and given a listener that calls onViewClicked. unbind clears every field and
 * detaches that listener.
 */
package streamplayer.blue.playermusic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SplashActivity_ViewBinding implements Unbinder
{
    private SplashActivity activity;

    /**
     * Kept so that unbind can detach the click listener after the activity fields are cleared.
     */
    private View enterLayoutView;

    public SplashActivity_ViewBinding(final SplashActivity activity, View view)
    {
        this.activity = activity;

        // findRequiredViewAsType fails with an exception that names the field if the id is missing
        // from the layout or has another type.
        activity.mAppBackground = Utils.findRequiredViewAsType(view, R.id.app_background, "field 'mAppBackground'", RelativeLayout.class);
        View enterLayoutView = Utils.findRequiredView(view, R.id.enter_layout, "field 'mEnterLayout' and method 'onViewClicked'");
        activity.mEnterLayout = Utils.castView(enterLayoutView, R.id.enter_layout, "field 'mEnterLayout'", LinearLayout.class);
        this.enterLayoutView = enterLayoutView;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to
        // onViewClicked.
        enterLayoutView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                activity.onViewClicked();
            }
        });
        activity.mTopLayout = Utils.findRequiredViewAsType(view, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
        activity.mAdContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
        activity.mTvTimeCount = Utils.findRequiredViewAsType(view, R.id.tv_time_count, "field 'mTvTimeCount'", TextView.class);
        activity.mArrow = Utils.findRequiredViewAsType(view, R.id.arrow, "field 'mArrow'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        SplashActivity activity = this.activity;
        if (activity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity is cleared first, so a second unbind call reaches the null check above and
        // throws IllegalStateException.
        this.activity = null;

        activity.mAppBackground = null;
        activity.mEnterLayout = null;
        activity.mTopLayout = null;
        activity.mAdContainer = null;
        activity.mTvTimeCount = null;
        activity.mArrow = null;

        enterLayoutView.setOnClickListener(null);
        enterLayoutView = null;
    }
}
