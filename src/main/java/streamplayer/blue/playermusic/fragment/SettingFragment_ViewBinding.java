/*
 * Wires a SettingFragment to the views of its settings layout and routes their clicks back into
 * it. The constructor looks up twelve views by id under a root view and stores each one in a field
 * of the fragment. Seven of them also get a click listener that calls a method on the fragment.
 * unbind() reverses this: it nulls the fragment fields and detaches the seven listeners, and it
 * may run only once.
 */
package streamplayer.blue.playermusic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import streamplayer.blue.playermusic.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() sets it to null, so a null value means the bindings
   * are already cleared.
   */
  private SettingFragment target;

  /**
   * Each of the seven view fields keeps a view that got a click listener, so unbind() can detach
   * that listener later.
   */
  private View rateUsView;

  private View powerSavingView;

  private View aboutUsView;

  private View shareAppView;

  private View privacyView;

  private View selectSizeView;

  private View sleepView;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the constructor throw.
   * The description string names the field, and the method where there is one, in that error.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // A view with a click handler is found untyped first. The same object is then cast for the
    // fragment field and kept as the listener target.
    view = Utils.findRequiredView(source, R.id.rate_us, "field 'mRateUs' and method 'onMRateUsClicked'");
    target.mRateUs = Utils.castView(view, R.id.rate_us, "field 'mRateUs'", RelativeLayout.class);
    rateUsView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs onMRateUsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMRateUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.power_saving, "field 'mPowerSaving' and method 'onMPowerSavingClicked'");
    target.mPowerSaving = Utils.castView(view, R.id.power_saving, "field 'mPowerSaving'", RelativeLayout.class);
    powerSavingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMPowerSavingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_rl, "field 'mAboutUsRl' and method 'onMAboutUsRlClicked'");
    target.mAboutUsRl = Utils.castView(view, R.id.about_us_rl, "field 'mAboutUsRl'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAboutUsRlClicked();
      }
    });
    // The share row calls the general onViewClicked method, not one named after the row.
    view = Utils.findRequiredView(source, R.id.share_app, "field 'mShareApp' and method 'onViewClicked'");
    target.mShareApp = Utils.castView(view, R.id.share_app, "field 'mShareApp'", RelativeLayout.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Views without a click handler are found and cast in one call, and no extra reference is kept
    // because unbind() only has to null the fragment field.
    target.mCbLock = Utils.findRequiredViewAsType(source, R.id.cb_lock, "field 'mCbLock'", SwitchCompat.class);
    target.mRlSignOut = Utils.findRequiredViewAsType(source, R.id.rl_sign_out, "field 'mRlSignOut'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.privacy, "field 'mPrivacy' and method 'onPrivacy'");
    target.mPrivacy = Utils.castView(view, R.id.privacy, "field 'mPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacy();
      }
    });
    target.mRlLock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'mRlLock'", RelativeLayout.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountry'", RelativeLayout.class);
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mIvCountry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_size, "field 'mSelectSize' and method 'onSelectSize'");
    target.mSelectSize = Utils.castView(view, R.id.select_size, "field 'mSelectSize'", RelativeLayout.class);
    selectSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep, "field 'mSleep' and method 'onSleep'");
    target.mSleep = Utils.castView(view, R.id.sleep, "field 'mSleep'", RelativeLayout.class);
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSleep();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local and nulling it first makes a second unbind() call throw rather
    // than run the clean-up twice.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRateUs = null;
    target.mPowerSaving = null;
    target.mAboutUsRl = null;
    target.mShareApp = null;
    target.mCbLock = null;
    target.mRlSignOut = null;
    target.mPrivacy = null;
    target.mRlLock = null;
    target.mCountry = null;
    target.mIvCountry = null;
    target.mSelectSize = null;
    target.mSleep = null;

    // Each anonymous listener captured the fragment, so clearing the listeners stops these views
    // from keeping the fragment reachable.
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    powerSavingView.setOnClickListener(null);
    powerSavingView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    selectSizeView.setOnClickListener(null);
    selectSizeView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
  }
}
