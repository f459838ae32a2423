/*
 * Static helpers that format a millisecond duration as a clock string and read a drawable from a
 * theme attribute.
 */
package com.pribebex.util.bettervideoplayer.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 *
 * These are some general utility methods for the player.
 */
public class PlayerUtils {

    /**
     * Each TimeUnit value is a total count, and subtracting the larger unit leaves the remainder.
     * Example: 3,725,000 ms gives 1 h, 62 min and 3725 s, which becomes "01:02:05". isNegative
     * only adds a leading "-".
     */
    public static String formatTime(long milliseconds, boolean isNegative) {
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds);

        if (hours > 0) {

            return String.format(Locale.getDefault(), "%s%02d:%02d:%02d", isNegative ? "-" : "", hours, minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes));

        } else {

            // Below one hour the minutes are shown without a cap, for example 125,000 ms becomes
            // "02:05"; digits follow the default locale.
            return String.format(Locale.getDefault(), "%s%02d:%02d", isNegative ? "-" : "", minutes, seconds - TimeUnit.MINUTES.toSeconds(minutes));

        }

    }

    /***Returns the drawable specified in the theme attribute**/
    public static Drawable getThemeDrawable(Context context, @AttrRes int themeAttributeId){
        return getThemeDrawableOrDefault(context,themeAttributeId,null);
    }

    /**
     * Returns defaultDrawable when the theme gives no drawable for the attribute; the finally
     * block recycles the TypedArray even if getDrawable throws.
     */
    private static Drawable getThemeDrawableOrDefault(Context context, @AttrRes int themeAttributeId,Drawable defaultDrawable){
        TypedArray icons = context.getTheme().obtainStyledAttributes(new int[]{themeAttributeId});
        try {
            Drawable drawable = icons.getDrawable(0);
            if(drawable == null)
                drawable= defaultDrawable;
            return drawable;
        }finally {
            icons.recycle();
        }
    }

}
