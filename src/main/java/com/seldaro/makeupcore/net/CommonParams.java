/*
 * Fills a shared UrlParams with common request fields through chained calls: each add method
 * appends one key, or none for the timestamp outside tester builds, and returns this, so callers
 * pick the fields they need in one expression. Values are read from the config, region, location
 * and app version helpers at the moment each method runs. UrlParams appends rather than replaces,
 * so calling the same method twice sends the key twice.
 */
package com.seldaro.makeupcore.net;

import com.seldaro.countrylocation.LocationBean;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.system.AppUtils;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.location.LocationChecker;
import com.seldaro.makeupcore.location.LocationStorage;
import com.seldaro.makeupcore.util.RegionUtils;

import java.util.Date;

public class CommonParams {

    private UrlParams params;

    public CommonParams(UrlParams URLParams) {
        this.params = URLParams;
    }

    public CommonParams addSoftId() {
        params.putInt("softid", 2);
        return this;
    }

    public CommonParams addPage(int page) {
        params.putInt("page", page);
        return this;
    }

    public CommonParams addLang() {

        params.putString("lang", RegionUtils.getDefaultRegion());
        return this;
    }

    public CommonParams addTestFlag() {

        params.putInt("istest", ConfigManager.getConfig().isForTester() ? 1 : 0);
        return this;
    }

    public CommonParams addTimestamp() {

        // 发测试包的时候加时间戳
        if (ConfigManager.getConfig().isForTester()) {
            // Epoch milliseconds from the current Date; outside tester builds no t key is added at
            // all.
            params.putLong("t", (new Date()).getTime());
        }

        return this;
    }

    public CommonParams addArea(){

        // Sends 1 when LocationChecker reports the default region type and 2 for any other.
        params.putInt("area", LocationChecker.isRegionTypeDefault() ? 1 : 2);

        return this;
    }

    public CommonParams addVersion() {
        params.putInt("version", AppUtils.getVersionCode());
        return this;
    }

    public CommonParams addContinents() {
        params.putString("continents", LocationStorage.getContinent2());
        return this;
    }

    public CommonParams addType() {
        params.putInt("type", 2);
        return this;
    }

    public CommonParams addCountryCode() {
        LocationBean locationBean;
        // The stored location is read on every call and its country code passed on as is; a null
        // code is kept by putString and later left out by encode.
        locationBean = LocationStorage.loadLocation();
        String countryCode = locationBean.getCountry_code();
        params.putString("country_code", countryCode);
        Debug.info("hsl", "=====locationBean.getCountry_code()===" + locationBean.getCountry_code());
        return this;
        }


}
