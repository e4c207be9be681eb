/*
 * Formats epoch times as year/month/day strings, converting seconds to milliseconds first and
 * creating a new SimpleDateFormat, in the default time zone, on each call.
 */
package com.seldaro.makeupassistant.analysis2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    public static String formatEpochSeconds(long epochTime) {
        return formatEpochMillis(1000 * epochTime);
    }

    public static String formatEpochMillis(long epochMillis) {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(epochMillis));
    }
}
