/*
 * Fills the toolbar and ad container fields of a TopListActivity from its layout, and clears them
 * again on unbind. The binding keeps its target only until the first unbind, so a second unbind
 * call throws.
 */
package streamplayer.blue.playermusic.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class TopListActivity_ViewBinding implements Unbinder {
    private TopListActivity target;

    public TopListActivity_ViewBinding(TopListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the quoted field in the message.
        target.mGenresToolbar = Utils.findRequiredViewAsType(source, R.id.genres_toolbar, "field 'mGenresToolbar'", Toolbar.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGenresToolbar = null;
        target.mAdContainer = null;
    }
}
