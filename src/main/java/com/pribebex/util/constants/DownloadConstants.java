/*
 * Shared "Download" label and three distinct Integer constants named as notification IDs.
 */
package com.pribebex.util.constants;

public class DownloadConstants {

    public static final CharSequence downloadLabel = "Download";

    public static final  Integer appDownloadCompleteNotificationId = 143924;
    public static final  Integer appDownloadProgressNotificationId  = 8996;
    public static final  Integer courseUpdateNotificationId  = 561;
}
