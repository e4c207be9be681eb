/*
 * Saves the user's manually chosen country through LocationStorage. Only its code is stored, so
 * readers get a code back, not the Country.
 */
package com.seldaro.makeup.country;

import com.seldaro.makeupcore.bean.Country;
import com.seldaro.makeupcore.location.LocationStorage;

/**
 * The country the user picks by hand; it is kept beside the located one.
 */
public final class CountrySettings {

    private CountrySettings() {
    }

    public static void changeCountry(Country country) {
        LocationStorage.saveSelectCountryCode(country.getCode());
    }
}
