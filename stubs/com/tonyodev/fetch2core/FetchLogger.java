// Stand-in for the Fetch2 download library (com.tonyodev:fetch2core, not served here): a Logger
// that writes to android.util.Log under a tag while enabled.
package com.tonyodev.fetch2core;

import android.util.Log;

public class FetchLogger implements Logger {

    private volatile boolean enabled;
    private final String tag;

    public FetchLogger(boolean enabled, String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void logDebug(String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    @Override
    public void logDebug(String message, Throwable throwable) {
        if (enabled) {
            Log.d(tag, message, throwable);
        }
    }

    @Override
    public void logError(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    @Override
    public void logError(String message, Throwable throwable) {
        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }

}
