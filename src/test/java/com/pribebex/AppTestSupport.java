package com.pribebex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.activity.CourseActivity;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.databinding.PasswordSignupBindingBase;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.model.CourseGroup;

import courseserver.CourseServer;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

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

    /**
     * Signs Anna Berg (acme/1001) in through the sign-in screen, selects the CG-SAFETY course
     * group and lets the download service fetch and store the stand-in's courses and files.
     */
    public static void signInAndDownloadSafetyCourse(ApplicationManager app) {
        System.out.println("T0 " + System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("T1 " + System.currentTimeMillis());
        PasswordSignupBindingBase form = main.getViewDataBinding();
        form.companyEditText.setText("acme");
        form.usernameEditText.setText("1001");
        form.firstNameEditText.setText("Anna");
        form.lastNameEditText.setText("Berg");
        form.passwordEditText.setText("secret1");
        form.loginButton.performClick();
        idleUntil(() -> !app.getPrefs().getString("user-token", "").isEmpty());
        System.out.println("T2 " + System.currentTimeMillis());
        shadowOf(app).clearNextStartedActivities();

        CourseGroup group = new CourseGroup();
        group.setCourseGroupId("CG-SAFETY");
        group.setSelected(true);
        app.getDownloadExecutor().getCourseGroupAccess().saveCourseGroups(Collections.singletonList(group));

        Intent intent = new Intent(app, DownloadJobForegroundService.class)
                .putExtra(DownloadJobForegroundService.KEY_API_REQUEST, true);
        ServiceController<DownloadJobForegroundService> service =
                Robolectric.buildService(DownloadJobForegroundService.class, intent).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        System.out.println("T3 " + System.currentTimeMillis());
    }

    /** Opens the course list and taps its first course; returns the course summary it opens. */
    public static CourseSummaryActivity openFirstCourse() {
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class).setup().get();
        RecyclerView grid = courses.getViewDataBinding().recyclerView;
        idleUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.cardView).performClick();
        Intent summary = shadowOf(courses).getNextStartedActivity();
        CourseSummaryActivity activity = Robolectric.buildActivity(CourseSummaryActivity.class, summary).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
