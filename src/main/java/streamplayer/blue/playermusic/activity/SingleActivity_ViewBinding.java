/*
 * Binds the toolbar and fragment container of SingleActivity by id, and sets both fields to null
 * on unbind.
 */
package streamplayer.blue.playermusic.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

@SuppressWarnings("unchecked")
public class SingleActivity_ViewBinding implements Unbinder {
  private SingleActivity target;

  /**
   * Each lookup throws if its id is missing from the layout or its view has a different type.
   */
  public SingleActivity_ViewBinding(SingleActivity target, View source) {
    this.target = target;

    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  /**
   * A second unbind throws, because target is already cleared.
   */
  @Override
  public void unbind() {
    SingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingToolbar = null;
    target.mFragmentContainer = null;
  }
}
