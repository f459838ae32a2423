/*
 * Thin wrapper over an injected SharedPreferences instance, scoped @Singleton for dependency
 * injection. Each put opens its own editor and calls apply(), which updates memory at once and
 * writes to disk in the background, so several puts are not batched into one commit.
 */
package com.pribebex.util.data;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferences {

    private SharedPreferences preferences;

    @Inject
    public AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String stringKey, String defaultString) {
        return preferences.getString(stringKey, defaultString);
    }

    public void putString(String stringKey, String stringValue){
        preferences.edit().putString(stringKey, stringValue).apply();
    }

    /**
     * Returns the boxed value of getInt, so it is never null.
     */
    public Integer getInt(String string,int defaultInt ) {
        return preferences.getInt(string,defaultInt);
    }

    public void putInt(String intKey, int intValue){
        preferences.edit().putInt(intKey, intValue).apply();
    }

    public Boolean getBoolean(String string,boolean defaultBool ) {
        return preferences.getBoolean(string,defaultBool);
    }

    public void putBoolean(String booleanKey, boolean booleanValue){
        preferences.edit().putBoolean(booleanKey, booleanValue).apply();
    }

    /**
     * Builds the bearer authorization header from the value stored under "user-token"; putString
     * with that key is what sets it.
     */
    public String getAuthHeader() {
        return "Bearer " + getString("user-token", "");
    }

    /**
     * Exposes the raw preferences for callers that need other types or listeners.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

}
