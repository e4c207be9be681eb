/*
 * Persists location fields as strings in one preference file named by SPNAME and rebuilds them
 * into a LocationBean. saveLocation writes six descriptive fields. Coordinates and the separate,
 * selected and user country codes have their own setters and getters. The stored continent code
 * marks whether a location was saved: while it is empty, loadLocation returns a fixed default bean
 * instead of stored values. getCountryCode and getContinent2 rebuild the whole bean on each call.
 */
package com.seldaro.makeupcore.location;

import android.text.TextUtils;

import com.seldaro.countrylocation.LocationBean;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.PrefsUtils;

import unnamed.SqlHelper;

public class LocationStorage {

    public static final String SPNAME = "LocationSP";

    //详细地理位置信息
    private static final String CONTINENT_EN = "CONTINENT_EN";
    /**
     * Keys are plain strings in SPNAME's file; renaming one leaves values already saved under the
     * old key unread.
     */
    private static final String CONTINENT = "CONTINENT";
    //国家代码
    private static final String COUNTRY_CODE = "COUNTRY_CODE";
    //国家
    private static final String COUNTRY = "COUNTRY";
    //国家英文
    private static final String COUNTRY_EN = "COUNTRY_EN";
    //洲代码
    private static final String CONTINENT_CODE = "CONTINENT_CODE";
    //电话区号
    private static final String AREA_CODE = "AREA_CODE";
    // 是否有获取到地理位置信息
    private static final String HAS_GET_LOCATION = "HAS_GET_LOCATION";
    // 经度
    private static final String LONGITUDE = "LONGITUDE";
    // 纬度
    private static final String LATITUDE = "LATITUDE";
    // 真实国家代码
    private static final String SEPARATE_COUNTRY_CODE = "SEPARATE_COUNTRY_CODE";
    // 选择国家代码
    private static final String SELECT_COUNTRY_CODE = "SELECT_COUNTRY_CODE";
    //手动选择国家后是否需要重新 IP 查询 地理位置
    private static final String CHANGE_COUNTRY_RE_IP_LOOK = "CHANGE_COUNTRY_RE_IP_LOOK";
    //用户国家
    private static final String USER_COUNTRY = "USER_COUNTRY";

    public static String getUserCountry() {
        // Passes an empty string as the default when no user country was saved.
        return PrefsUtils.getStringPref(SPNAME, USER_COUNTRY, "");
    }

    public static void saveLongitude(double longitude) {
        // Stored as text; getLongitude parses it back and uses "0" when the key is absent.
        PrefsUtils.putStringPref(SPNAME, LONGITUDE, String.valueOf(longitude));
    }

    public static void saveLocation(LocationBean locationBean) {
        // locationBean.toString() runs first, so a null bean throws NullPointerException before
        // anything is written.
        Debug.info("dev", SqlHelper.newBuilder("=====locationBean===").append(locationBean.toString()).toString());
        saveLocationValue(CONTINENT_EN, locationBean.getContinent_en());
        saveLocationValue(CONTINENT, locationBean.getContinent());
        saveLocationValue(COUNTRY_CODE, locationBean.getCountry_code());
        saveLocationValue(COUNTRY, locationBean.getCountry());
        saveLocationValue(COUNTRY_EN, locationBean.getCountry_en());
        // The int is stored as decimal text so loadLocation can parse it back with
        // Integer.parseInt; loadLocation also treats this key as the marker that a location was
        // saved.
        saveLocationValue(CONTINENT_CODE, "" + locationBean.getContinent_code());
    }

    public static void saveUserCountry(String country_code) {
        PrefsUtils.putStringPref(SPNAME, USER_COUNTRY, country_code);
    }

    public static void saveLocationValue(String key, String value) {
        PrefsUtils.putStringPref(SPNAME, key, value);
    }

    public static void saveHasGetLocation(boolean has) {
        PrefsUtils.putBooleanPref(SPNAME, HAS_GET_LOCATION, has);
    }

    public static void saveLatitude(double latitude) {
        PrefsUtils.putStringPref(SPNAME, LATITUDE, String.valueOf(latitude));
    }

    public static void saveAreaCode(String areaCode) {
        PrefsUtils.putStringPref(SPNAME, AREA_CODE, areaCode);
    }

    public static void saveChangeCountryReIpLook(boolean reIpLook) {
        PrefsUtils.putBooleanPref(SPNAME, CHANGE_COUNTRY_RE_IP_LOOK, reIpLook);
    }

    public static boolean hasGetLocation() {
        return PrefsUtils.getBooleanPref(SPNAME, HAS_GET_LOCATION, false);
    }

    public static LocationBean loadLocation() {
        LocationBean locationBean = new LocationBean();
        String continent_en = getLocationValue(CONTINENT_EN);
        String continent = getLocationValue(CONTINENT);
        String country_code = getLocationValue(COUNTRY_CODE);
        String country = getLocationValue(COUNTRY);
        String country_en = getLocationValue(COUNTRY_EN);
        String continent_code = getLocationValue(CONTINENT_CODE);
        // An empty continent code means saveLocation has not run. The bean then gets fixed
        // defaults, including country code CN and continent code 1, and the coordinate keys are
        // not read.
        if (TextUtils.isEmpty(continent_code)) {
            locationBean.setCountry("\\u4e2d\\u56fd");
            locationBean.setCountry_code("CN");
            locationBean.setCountry_en("China");
            locationBean.setContinent_en("Asia");
            locationBean.setContinent_code(1);
            locationBean.setContinent("\\u4e9a\\u6d32");
        } else {
            locationBean.setContinent(continent);
            // A stored value that is not a decimal integer makes parseInt throw
            // NumberFormatException, which reaches every caller of loadLocation.
            locationBean.setContinent_code(Integer.parseInt(continent_code));
            locationBean.setContinent_en(continent_en);
            locationBean.setCountry(country);
            locationBean.setCountry_code(country_code);
            locationBean.setCountry_en(country_en);
            // Coordinates come from their own keys, written only by saveLongitude and
            // saveLatitude, not by saveLocation.
            locationBean.setLongitude(getLongitude());
            locationBean.setLatitude(getLatitude());
        }
        return locationBean;
    }

    public static String getLocationValue(String key) {
        // Passes an empty string as the default for absent keys.
        return PrefsUtils.getStringPref(SPNAME, key, "");
    }

    public static String getSeparateCountryCode() {
        // Defaults to CN when never saved; LocationChecker's EU and US checks read this value.
        return PrefsUtils.getStringPref(SPNAME, SEPARATE_COUNTRY_CODE, "CN");
    }

    public static void saveSeparateCountryCode(String scc) {
        PrefsUtils.putStringPref(SPNAME, SEPARATE_COUNTRY_CODE, scc);
    }

    public static String getCountryCode() {
        // Goes through loadLocation, so with no saved location this yields the default CN.
        LocationBean locationBean = loadLocation();
        return locationBean.getCountry_code();
    }

    public static void saveSelectCountryCode(String scc) {
        PrefsUtils.putStringPref(SPNAME, SELECT_COUNTRY_CODE, scc);
    }

    public static String getContinent2() {
        LocationBean locationBean = loadLocation();
        return locationBean.getContinent();
    }

    public static String getSelectCountryCode() {
        return PrefsUtils.getStringPref(SPNAME, SELECT_COUNTRY_CODE, "");
    }

    public static boolean isChangeCountryReIpLook() {
        return PrefsUtils.getBooleanPrefOrDefault(SPNAME, CHANGE_COUNTRY_RE_IP_LOOK, false);
    }

    public static double getLongitude() {
        String longitudeStr = PrefsUtils.getStringPref(SPNAME, LONGITUDE, "0");
        // An absent value defaults to "0" and parses to 0.0; a non-numeric stored string makes
        // parseDouble throw NumberFormatException.
        return Double.parseDouble(longitudeStr);
    }

    public static double getLatitude() {
        String latitudeStr = PrefsUtils.getStringPref(SPNAME, LATITUDE, "0");
        return Double.parseDouble(latitudeStr);
    }
}
