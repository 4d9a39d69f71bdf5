package com.miroza.ptandroid.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TollEventUtils {

    /**
     * The pattern gives month/day/year, a 12-hour clock with AM/PM, and the zone's short name, in
     * the device locale.
     */
    public static final String POST_DATE_WITH_TZ_FORMAT = "MM/dd/yyyy h:mm a z";

    private TollEventUtils() {
    }

    /**
     * Passes a null zone, so the output uses the device's default time zone.
     */
    public static String formatDateWithTimezone(long seconds) {
        return TollEventUtils.longToDateTime(seconds, null, POST_DATE_WITH_TZ_FORMAT);
    }

    /**
     * Input is Unix seconds. For example, 90 becomes 90000 ms. Values above Long.MAX_VALUE / 1000
     * overflow when multiplied.
     */
    public static String longToDate(long unixSeconds, TimeZone tz) {
        // convert seconds to milliseconds
        Date date = new Date(unixSeconds * 1000L);
        // format of the date
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        if (tz != null)
            sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    public static String longToDateTime(long unixSeconds, String tz, String dateFormat) {
        // convert seconds to milliseconds
        Date date = new Date(unixSeconds * 1000L);
        // format of the date
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // An unrecognised zone ID makes TimeZone.getTimeZone fall back to GMT rather than to the
        // device zone.
        if (tz != null && !tz.equals("")) // only if we have a valid timezone
            sdf.setTimeZone(TimeZone.getTimeZone(tz));
        return sdf.format(date);
    }

    public static String longToTime(long unixSeconds, String tz) {
        // convert seconds to milliseconds
        Date date = new Date(unixSeconds * 1000L);
        // format of the date
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.getDefault());
        if (tz != null && !tz.equals("")) // only if we have a valid timezone
            sdf.setTimeZone(TimeZone.getTimeZone(tz));
        return sdf.format(date);
    }

}
