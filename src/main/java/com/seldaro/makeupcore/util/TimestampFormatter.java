/*
 * Formats epoch milliseconds with SimpleDateFormat patterns in the default locale and time zone,
 * for example as a 14-digit yyyyMMddHHmmss string.
 */
package com.seldaro.makeupcore.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampFormatter {

    public static String TIMESTAMP_FORMAT = "yyyyMMddHHmmss";

    public static String TIMESTAMP_MILLIS_FORMAT = "yyyyMMddHHmmssSS";

    public static String formatTimestamp(long timestamp) {
        return formatTimestampWith(TIMESTAMP_FORMAT, timestamp);
    }

    public static String formatTimestampWith(String format, long timestamp) {
        // Creates a new formatter on each call, since SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(format);
        return timeStampFormat.format(new Date(timestamp));
    }
}
