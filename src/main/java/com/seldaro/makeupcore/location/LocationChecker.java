/*
 * Answers region questions from the location saved in LocationStorage and from the code returned
 * by RegionUtils.getCountryCode. Continent checks read the loaded location bean, country checks
 * read either its country code or the separately stored code, and the region type combines the
 * continent with that code through isOverseasRegion. Every call reads storage again, so results
 * follow the latest saved values.
 */
package com.seldaro.makeupcore.location;

import com.seldaro.countrylocation.LocationBean;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.util.RegionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SqlHelper;

public class LocationChecker {
    /**
     * 日志TAG
     */
    private static final String TAG = SqlHelper.appendClassName(LocationChecker.class, SqlHelper.newBuilder("Debug_"));

    /**
     * 美国及美国领地国家代码
     * "美国",
     * "美国本土外小岛屿",
     * "美属萨摩亚",
     * "美属维尔京群岛",
     * "关岛",
     * "波多黎各",
     * "北马里亚纳群岛"
     */
    private static List<String> usTerritoryCodes = new ArrayList<String>(Arrays.asList("US", "UM", "AS", "VI", "GU", "PR", "MP"));

    /**
     * 洲代码
     */
    private static List<String> continentCodes = new ArrayList<String>(Arrays.asList("1870000", "1470000", "1200000", "1300000"));

    /**
     * 欧盟国家代码（奥地利 比利时  保加利亚  塞浦路斯 克罗地亚  捷克 丹麦 爱沙尼亚 芬兰 法国 德国 希腊 匈牙利 爱尔兰 意大利 拉脱维亚 立陶宛
     * 卢森堡  马耳他 荷兰 波兰 葡萄牙  罗马尼亚  斯洛伐克  斯洛文尼亚  西班牙  瑞典  英国）
     */
    private static List<String> euCountryCodes = new ArrayList<String>(Arrays.asList("AT", "BE", "BG", "CY", "HR", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB"));

    /**
     * True when getRegionType yields 1, meaning isOverseasRegion returned false.
     */
    public static boolean isRegionTypeDefault() {
        return getRegionType() == 1;
    }

    /**
     * 是否为特定洲代码
     */
    public static boolean isContinentCodeListed(int continentCode) {
        // The int is turned into its decimal string before the lookup, so 1870000 matches the
        // stored entry "1870000".
        return continentCodes.contains(String.valueOf(continentCode));
    }

    /**
     * 是否非亚洲
     */
    public static boolean isNotAsiaLocation() {
        return !isAsiaLocation2();
    }

    /**
     * 是否为在亚洲地区
     */
    public static boolean isAsiaLocation2() {
        LocationBean locationBean = LocationStorage.loadLocation();
        // loadLocation never returns null; with no saved location it supplies continent code 1, so
        // this check returns true.
        int continentCode = locationBean.getContinent_code();
        // 1代表亚洲
        Debug.info(TAG, "isAsiaLocation()...locationBean==" + locationBean);
        return continentCode == 1;
    }

    /**
     * 是否为海外地区
     */
    public static boolean isOverseasRegion() {
        // Three cases. With code "en", the region is overseas outside Asia. For any other code
        // outside Asia, it is overseas unless the code is one listed in isAsianLanguage. Inside
        // Asia, only codes listed in isEuropeanLanguage count. Example: continent code 1 with code
        // "fr" reaches the last branch and returns true, so getRegionType gives 2.
        if (RegionUtils.getCountryCode().toLowerCase().equals("en")) {
            return !isAsiaLocation2();
        } else if (isNotAsiaLocation()) {
            return !isAsianLanguage();
        } else {
            return isEuropeanLanguage();
        }
    }

    /**
     * 欧洲语言
     */
    public static boolean isEuropeanLanguage() {
        String country = RegionUtils.getCountryCode();
        // The code is lowercased before each comparison, so "FR" and "fr" both match.
        return country.toLowerCase().equals("pt") || country.toLowerCase().equals("es") || country.toLowerCase().equals("de") || country.toLowerCase().equals("fr") || country.toLowerCase().equals("it");
    }

    /**
     * 是否为亚洲语言
     */
    public static boolean isAsianLanguage() {
        String country = RegionUtils.getCountryCode();
        return country.toLowerCase().equals("ja") || country.toLowerCase().equals("zh") || country.toLowerCase().equals("ko") || country.toLowerCase().equals("th") || country.toLowerCase().equals("id") || country.toLowerCase().equals("vi");
    }

    /**
     * 是否亚洲外的地区英文
     */
    public static boolean isEnglishOutsideAsia() {
        // Returns false whenever the stored continent is Asia, including the default location used
        // when nothing has been saved.
        if (!isNotAsiaLocation()) {
            return false;
        }
        String country = RegionUtils.getCountryCode();
        return country.toLowerCase().equals("en");
    }

    /**
     * 是否为亚洲地区英文
     */
    public static boolean isAsiaEnglishLocation() {
        Debug.info(TAG, "isAsiaLocationEnLanguage()...");
        if (!isAsiaLocation2()) {
            return false;
        }
        String country = RegionUtils.getCountryCode();
        return country.toLowerCase().equals("en");
    }

    /**
     * 是否为印度地区
     */
    public static boolean isIndiaLocation() {
        String cc = LocationStorage.loadLocation().getCountry_code();
        // The comparison ignores case; the default location has code CN, so this returns false
        // when nothing has been saved.
        if (cc != null && cc.equalsIgnoreCase("IN")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为中国地区
     */
    public static boolean isChinaLocation() {
        String cc = LocationStorage.loadLocation().getCountry_code();
        // With no saved location the default bean carries CN, so this returns true.
        if (cc != null && cc.equalsIgnoreCase("CN")) {
            Debug.info(TAG, "isCNLocation()...true");
            return true;
        }
        return false;
    }

    /**
     * 地理位置是否为美国或美国领地
     */
    public static boolean isUsTerritory() {
        String countryCode = LocationStorage.getCountryCode();
        // The match is exact and case-sensitive, so a lowercase "us" is not found; the default
        // location's CN gives false.
        return usTerritoryCodes.contains(countryCode);
    }

    /**
     * 地理位置是否在欧盟
     */
    public static boolean isEuCountry() {
        // Tester configs use the loaded location's country code, and other configs use the
        // separately stored code, which defaults to CN. The lookup is case-sensitive.
        String cc = ConfigManager.getConfig().isForTester() ? LocationStorage.getCountryCode() : LocationStorage.getSeparateCountryCode();
        if (cc == null || !euCountryCodes.contains(cc)) {
            return false;
        }
        return true;
    }

    /**
     * 地理位置是否为美国
     */
    public static boolean isUsCountry() {
        // The comparison ignores case and uses the separately stored code, which defaults to CN
        // when never saved.
        return "US".equalsIgnoreCase(LocationStorage.getSeparateCountryCode());
    }

    /**
     * 地区类型：海外地区为 2，否则为 1
     */
    private static int getRegionType() {
        return isOverseasRegion() ? 2 : 1;
    }
}
