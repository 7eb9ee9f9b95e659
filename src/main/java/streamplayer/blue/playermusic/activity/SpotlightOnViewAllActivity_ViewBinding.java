/*
 * Binds SpotlightOnViewAllActivity's six view fields and its retry-button click handler from a
 * root view, and undoes that binding. The constructor looks up each required view by id and casts
 * it to the field's type. btn_retry is stored both in mBtnRetry and in retryView, and gets a
 * listener that calls onViewClicked. unbind clears each field and detaches the listener.
 */
package streamplayer.blue.playermusic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SpotlightOnViewAllActivity_ViewBinding implements Unbinder
{
    private SpotlightOnViewAllActivity activity;

    /**
     * Kept so that unbind can detach the retry listener after the activity fields are cleared.
     */
    private View retryView;

    public SpotlightOnViewAllActivity_ViewBinding(final SpotlightOnViewAllActivity activity, View view)
    {
        this.activity = activity;

        // findRequiredViewAsType fails with an exception that names the field if the id is missing
        // from the layout or has another type.
        activity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        activity.mToolBar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        activity.adContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
        View retryView = Utils.findRequiredView(view, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
        activity.mBtnRetry = Utils.castView(retryView, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
        this.retryView = retryView;
        // Repeat taps within the debounce window are dropped, so one burst of taps sends a single
        // retry request.
        retryView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                activity.onViewClicked();
            }
        });
        activity.mNetworkErrorLl = Utils.findRequiredViewAsType(view, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        SpotlightOnViewAllActivity activity = this.activity;
        if (activity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity is cleared first, so calling unbind twice throws IllegalStateException
        // instead of running twice.
        this.activity = null;

        activity.mProgressBar = null;
        activity.mToolBar = null;
        activity.mRecyclerView = null;
        activity.adContainer = null;
        activity.mBtnRetry = null;
        activity.mNetworkErrorLl = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }
}
