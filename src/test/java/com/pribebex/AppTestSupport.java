package com.pribebex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import courseserver.CourseServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the course-server stand-in with the app pointed at it, and waiting for work
 * that background threads post back to the main thread.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in on a free port and points the running app's server preferences at it. */
    public static CourseServer startServer(ApplicationManager app) throws IOException {
        CourseServer server = CourseServer.start(0);
        app.getPrefs().putString2("KEY_API_SERVER_URL", server.baseUrl() + "ApiDev/");
        app.getPrefs().putString2("KEY_UPDATE_SERVER_URL", server.baseUrl());
        app.getPrefs().putString2("KEY_APK_DIALOG_URL", server.baseUrl());
        app.getPrefs().putString2("KEY_APK_SERVICE_URL", server.baseUrl());
        app.getNetworkCallManager().initRetrofit();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
