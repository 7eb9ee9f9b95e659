/*
 * Bottom sheet showing the country_picker layout. Its style comes from a theme number passed in
 * the arguments, which keeps that choice when the sheet is recreated. The sheet adds no content
 * logic of its own: once its view exists, it hands that view to a CountryPickerCallbacks that sets
 * it up.
 */
package app.ui.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ui.country.listener.CountryPickerCallbacks;
import streamplayer.blue.playermusic.R;

public class CountryPickerSheet extends BottomSheetDialogFragment {

  private CountryPickerCallbacks listener;

  /**
   * The sheet in the given theme (2: MaterialDialogStyle, any other: DialogStyle2), whose views the
   * given listener sets up once they are created.
   */
  public static CountryPickerSheet newInstance(int theme, CountryPickerCallbacks listener) {
    CountryPickerSheet sheet = new CountryPickerSheet();
    Bundle bundle = new Bundle();
    bundle.putInt("theme", theme);
    sheet.setArguments(bundle);
    // The listener is a plain field rather than part of the arguments, and only newInstance sets
    // it.
    sheet.listener = listener;
    return sheet;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.country_picker, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle bundle = getArguments();
    // With no arguments, the sheet takes DialogStyle2, the same as any theme other than 2.
    if (bundle == null) {
      setStyle(STYLE_NORMAL, R.style.DialogStyle2);
      return;
    }

    final int theme = bundle.getInt("theme", 0);
    if (theme == 2) {
      setStyle(STYLE_NORMAL, R.style.MaterialDialogStyle);
    } else {
      setStyle(STYLE_NORMAL, R.style.DialogStyle2);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // All four callbacks run at once, in this order, each time the view is created; none of them
    // waits for a tap, and onDismiss gets no view.
    listener.onViewReady(view);
    listener.onSearchClicked(view);
    listener.onDismiss();
    listener.onFilterClicked(view);
  }
}
