package music.app.core.country;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.country.CountryAdapter;
import app.ui.country.CountryInfo;
import app.ui.country.CountryPickerSheet;
import app.ui.country.listener.CountryPickerCallbacks;
import app.ui.country.listener.OnCountryChosenListener;
import app.ui.country.listener.OnCountryClickListener;
import streamplayer.blue.playermusic.R;

/**
 * The country picker of the charts: a bottom sheet (CountryPickerSheet) listing the countries of
 * CountryUtil with their flags. Choosing one reports it to the OnCountryClickListener and dismisses
 * the dialog; so does a cancel, without a choice.
 */
public class CountryDialog implements CountryPickerCallbacks, OnCountryChosenListener {

    private Context context;
    private OnCountryClickListener onCountryClickListener;
    private boolean cancelable;
    private int style;
    private CountryPickerSheet sheet;

    /**
     * Shows the sheet in the activity, this dialog setting up its views, and returns the sheet's
     * dialog, on which the caller sets its dismiss listener.
     */
    public Dialog createDialog(FragmentActivity activity) {
        if (context == null) context = activity;
        sheet = CountryPickerSheet.newInstance(style, this);
        sheet.setCancelable(cancelable);
        activity.getSupportFragmentManager().beginTransaction().add(sheet, "country_picker").commitNow();
        Dialog dialog = sheet.requireDialog();
        dialog.setOnCancelListener(cancelled -> removeSheet());
        return dialog;
    }

    @Override
    public void onViewReady(View view) {
        RecyclerView list = view.findViewById(R.id.rv_country);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new CountryAdapter(context, CountryInfo.chartCountries(), this, 0));
    }

    // The sheet has no search box, filter or close button: these set up nothing.
    @Override
    public void onSearchClicked(View view) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onFilterClicked(View view) {
    }

    @Override
    public void onCountryChosen(CountryInfo info) {
        onCountryClickListener.onCountrySelected(info);
        sheet.requireDialog().dismiss();
        removeSheet();
    }

    /** The dialog is dismissed by then; the caller's dismiss listener has been handed its message. */
    private void removeSheet() {
        sheet.getParentFragmentManager().beginTransaction().remove(sheet).commitAllowingStateLoss();
    }

    public static class Builder {
        private final CountryDialog dialog = new CountryDialog();

        public Builder setContext(Context context) {
            dialog.context = context;
            return this;
        }

        public Builder setOnCountryClickListener(OnCountryClickListener listener) {
            dialog.onCountryClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        /** The sheet's theme: 2 MaterialDialogStyle, any other DialogStyle2. */
        public Builder setStyle(int style) {
            dialog.style = style;
            return this;
        }

        public CountryDialog build() {
            return dialog;
        }
    }
}
