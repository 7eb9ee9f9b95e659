/*
 * Single-method callback that receives a selected CountryInfo entry.
 */
package app.ui.country.listener;

import app.ui.country.CountryInfo;

public interface OnCountryClickListener {

    void onCountrySelected(CountryInfo info);
}
