/*
 * Describes one country by name, ISO code, dial code and flag drawable ID, and builds the sorted
 * list of chart countries. A flag ID of -1 means the flag has not been looked up yet, and loadFlag
 * fills it in.
 */
package app.ui.country;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.util.CountryUtil;

public class CountryInfo {

    private String countryName;
    private String isoCode;
    private String dialCode;
    private int flagResId;

    /**
     * Leaves flagResId at 0, which loadFlag treats as already looked up.
     */
    CountryInfo() {  }

    public String getIsoCode() {
        return isoCode;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlagResId() {
        return flagResId;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * The fifth argument is not stored.
     */
    CountryInfo(String code, String name, String dialCode, int flagDrawableResID, String unused) {
        this.isoCode = code;
        this.countryName = name;
        this.dialCode = dialCode;
        this.flagResId = flagDrawableResID;
    }

    /**
     * The countries whose charts CountryUtil knows, by name in the device's language, each with its
     * flag still to be looked up (-1).
     */
    public static List<CountryInfo> chartCountries() {
        List<CountryInfo> countries = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            String code = iso.toLowerCase(Locale.ENGLISH);
            if (code.equals(CountryUtil.findCountryCode(code))) {
                countries.add(new CountryInfo(iso, CountryUtil.getCountryName(code), null, -1, null));
            }
        }
        // String.compareTo orders by character code rather than by the locale's collation, so a
        // name starting with Ö sorts after Z.
        Collections.sort(countries, (a, b) -> a.countryName.compareTo(b.countryName));
        return countries;
    }

    public void loadFlag(Context context) {
        if (flagResId != -1) {
            return;
        }
        try {
            // getIdentifier returns 0 when no flag_<code> drawable exists; 0 is not -1, so the
            // miss is cached and not retried.
            flagResId = context.getResources()
                    .getIdentifier("flag_" + isoCode.toLowerCase(Locale.ENGLISH), "drawable",
                            context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();

            flagResId = -1;
        }
    }
}
