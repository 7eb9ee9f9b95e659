/*
 * CountryAdapter calls this with the CountryInfo of the row that was tapped.
 */
package app.ui.country.listener;

import app.ui.country.CountryInfo;

public interface OnCountryChosenListener {

    void onCountryChosen(CountryInfo info);
}
