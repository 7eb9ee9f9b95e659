/*
 * Settings screen that turns row clicks into dialogs, screens, share and store intents, and saves
 * choices through AppPrefs. onCreateView() binds the views, shows the stored lock state and region
 * flag, and shows the lock and country rows only when AppPrefs.isBaseKey1Set() holds. It then may
 * open a confirm dialog that leads to the country picker. Picking a country stores the region and
 * redraws the flag; closing the picker in any way calls AppPrefs.setBaseKey6Set() and tries an
 * interstitial. onDestroyView() unbinds the views bound in onCreateView().
 */
package streamplayer.blue.playermusic.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradetro.lib_ads.AdCallback;
import com.bradetro.lib_ads.InterstitialManager;

import org.greenrobot.eventbus.EventBus;

import music.app.core.country.CountryDialog;
import app.ui.country.CountryInfo;
import app.ui.country.listener.OnCountryClickListener;
import app.model.CountHolder;
import app.prefs.AppPrefs;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.activity.AboutusActivity;
import streamplayer.blue.playermusic.activity.PrivacyActivity;
import streamplayer.blue.playermusic.dialog.SleepTimerDialog;

public class SettingFragment extends Fragment {
    @BindView(R.id.rl_lock)
    RelativeLayout mRlLock;
    @BindView(R.id.power_saving)
    RelativeLayout mPowerSaving;
    @BindView(R.id.rl_sign_out)
    RelativeLayout mRlSignOut;
    /**
     * Returned by ButterKnife.bind() in onCreateView(); onDestroyView() uses it to release the
     * bound views and click handlers.
     */
    Unbinder unbinder;
    @BindView(R.id.share_app)
    RelativeLayout mShareApp;
    @BindView(R.id.rate_us)
    RelativeLayout mRateUs;
    @BindView(R.id.privacy)
    RelativeLayout mPrivacy;
    @BindView(R.id.about_us)
    RelativeLayout mAboutUsRl;
    @BindView(R.id.cb_lock)
    SwitchCompat mCbLock;
    @BindView(R.id.rl_sleep)
    RelativeLayout mSleep;
    @BindView(R.id.select_size)
    RelativeLayout mSelectSize;

    @BindView(R.id.rl_country)
    RelativeLayout mCountry;
    @BindView(R.id.iv_country)
    ImageView mIvCountry;

    private CountryDialog countryDialog;

    /**
     * Finds a drawable by name at run time: region code "US" looks up "flag_us" in this package.
     * It needs the fragment attached, since it uses getContext() and getResources().
     */
    private void updateCountryFlag() {
        String country = "flag_" + AppPrefs.getRegionCode().toLowerCase();
        int id = getContext().getResources().getIdentifier(country, "drawable", getContext().getPackageName());
        mIvCountry.setImageDrawable(getResources().getDrawable(id));
    }

    private void showCountryDialog() {
        CountryDialog.Builder builder = new CountryDialog.Builder();

        builder.setContext(getActivity());
        builder.setOnCountryClickListener(new OnCountryClickListener() {
            @Override
            public void onCountrySelected(CountryInfo countryInfo) {
                // The region is stored in lower case, and the flag row is redrawn at once from the
                // new value.
                AppPrefs.setRegionCode(countryInfo.getIsoCode().toLowerCase());
                AppPrefs.setBaseKey6Set();
                AppPrefs.setChangePending(true);
                updateCountryFlag();
            }
        });
        builder.setCancelable(true);
        builder.setStyle(1);
        countryDialog = builder.build();

        // The dismiss listener runs however the picker closes, after a selection or on cancel,
        // since the dialog is cancelable.
        Dialog dialog = countryDialog.createDialog(getActivity());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Exceptions from the preference or ad calls are caught and printed, so closing
                // the picker cannot crash the screen.
                try {
                    AppPrefs.setBaseKey6Set();
                    InterstitialManager.Companion.
                            getInstance(getActivity(), new AdCallback() {
                                @Override
                                public void onAdFailed() {

                                }

                                @Override
                                public void onAdLoaded() {

                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdClosed() {
                                }
                            }).tryShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }


    /**
     * Not cancelable, so the user must press a button: confirm opens the picker, whose dismissal
     * calls setBaseKey6Set(), and cancel calls setBaseKey6Set() directly.
     */
    private void showCountryConfirm() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        dialog.title(R.string.select_country);
        dialog.content(R.string.country_content);
        dialog.positiveText(R.string.dialog_confirm);
        dialog.negativeText(R.string.dialog_cancel);
        dialog.cancelable(false);

        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                showCountryDialog();
            }
        });
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                AppPrefs.setBaseKey6Set();
            }
        });
        dialog.show();
    }

    /**
     * Releases the views bound in onCreateView(); it relies on unbinder having been set there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.about_us)
    public void onMAboutUsRlClicked() {
        Intent intent = new Intent(getActivity(), AboutusActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.power_saving)
    public void onMPowerSavingClicked() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        dialog.title(R.string.power_saving_title);
        dialog.content(R.string.power_saving_content);
        dialog.positiveText(R.string.dialog_confirm);
        dialog.show();
    }

    @OnClick(R.id.rate_us)
    public void onMRateUsClicked() {
        rateApp(getActivity());
    }

    @OnClick(R.id.privacy)
    public void onPrivacy() {
        Intent intent = new Intent(getActivity(), PrivacyActivity.class);
        startActivity(intent);
    }

    /**
     * Maps the stored size to a list index to preselect: 160110 to 0, 210150 to 1, 260185 to 2,
     * and any other value to 0. A selection maps back the same way, is saved, and is posted on the
     * default EventBus as a CountHolder. For example, picking the second item stores and posts
     * 210150.
     */
    @OnClick(R.id.select_size)
    public void onSelectSize() {
        int size = AppPrefs.getSmallPlayerSize(getContext());
        int si = 0;
        if (size == 160110) {
            si = 0;
        } else if (size == 210150) {
            si = 1;
        } else if (size == 260185) {
            si = 2;
        }

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
        dialog.title(R.string.choose_size);
        dialog.items(R.array.pop_size);
        dialog.itemsCallbackSingleChoice(si, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // An index outside 0 to 2 keeps this first size.
                int size = 160110;
                if (which == 0) {
                    size = 160110;
                } else if (which == 1) {
                    size = 210150;
                } else if (which == 2) {
                    size = 260185;
                }
                AppPrefs.setSmallPlayerSize(getContext(), size);
                EventBus.getDefault().post(new CountHolder(size));
                return true;
            }
        });
        dialog.positiveText(R.string.dialog_confirm);
        dialog.negativeText(R.string.dialog_cancel);
        dialog.show();
    }

    @OnClick(R.id.rl_sleep)
    public void onSleep() {
        new SleepTimerDialog().show(getChildFragmentManager(), "sleep");
    }

    /**
     * Bound to the rl_sign_out row but shares text: a plain-text message naming the store page of
     * this app's package, offered through a chooser.
     */
    @OnClick(R.id.rl_sign_out)
    public void onViewClicked() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here's an app for you... \"Blue Music\", a third-party client that lets you stream unlimited music online from YouTube for FREE.\nhttps://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share link using"));
    }


    /**
     * Static, and returns at once for a null activity. It first targets the store app's URL
     * handler with a market: URI for this package. If the store app is not installed,
     * getLaunchIntentForPackage() returns null and the next call throws, which also lands in the
     * catch.
     */
    public static void rateApp(Activity context) {
        if (context == null) return;
        String packageName = context.getPackageName();
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            // Play Store missing or not launchable: open the store page in a browser
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A click listener, not a change listener, so the setChecked() call above does not write
        // the value back; by the time onClick runs, isChecked() already holds the new state.
        mCbLock.setChecked(AppPrefs.isLockEnabled(getContext()));

        mCbLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.setLockStatus(getContext(), mCbLock.isChecked());
            }
        });

        // The lock and country rows depend on the same preference and are shown or hidden
        // together.
        if (AppPrefs.isBaseKey1Set(getContext())) {
            mRlLock.setVisibility(View.VISIBLE);
            mCountry.setVisibility(View.VISIBLE);
        } else {
            mRlLock.setVisibility(View.GONE);
            mCountry.setVisibility(View.GONE);
        }

        updateCountryFlag();
        mCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountryDialog();
            }
        });

        // Offered on each view creation while isBaseKey6Set() is false, and only when the country
        // row itself is visible.
        if (AppPrefs.isBaseKey1Set(getContext()) && !AppPrefs.isBaseKey6Set()) {
            showCountryConfirm();
        }

        return view;
    }
}
