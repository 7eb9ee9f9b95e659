/*
 * Hooks the country picker sheet calls; three of them receive its view.
 */
package app.ui.country.listener;

import android.view.View;

public interface CountryPickerCallbacks {

     void onViewReady(View view);
     void onDismiss();
     void onSearchClicked(View view);
     void onFilterClicked(View view);
}
