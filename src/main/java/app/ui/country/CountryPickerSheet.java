package app.ui.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.b;

import app.ui.country.listener.CountryPickerCallbacks;
import streamplayer.blue.playermusic.R;

public class CountryPickerSheet extends b {

  private CountryPickerCallbacks listener;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.country_picker, container, false);
  }

  @Override
  public void c(Bundle savedInstanceState) {
    super.c(savedInstanceState);
    final Bundle bundle = m();
    if (bundle == null) {
      a(0, R.style.DialogStyle2);
      return;
    }

    // A missing key reads as 0. Only theme 2 selects MaterialDialogStyle; any other value, or no
    // arguments at all, falls back to DialogStyle2.
    final int theme = bundle.getInt("theme", 0);
    if (theme == 2) {
      a(0, R.style.MaterialDialogStyle);
    } else {
      a(0, R.style.DialogStyle2);
    }
  }

  @Override public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    listener.onViewReady(view);
    listener.onSearchClicked(view);
    listener.onDismiss();
    listener.onFilterClicked(view);
  }
}
