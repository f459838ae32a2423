/*
 * Formats the current instant as a UTC timestamp with no zone suffix.
 */
package com.pribebex.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the content screens.
 */
public class CommonUtil {

    /**
     * The current time in UTC, for the createdOn/modifiedOn of a stage, e.g. "2024-03-01T09:00:00".
     */
    public static String getUTCDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Without the UTC zone, the same instant would be printed in the device's local time.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(Calendar.getInstance().getTime());
    }
}
