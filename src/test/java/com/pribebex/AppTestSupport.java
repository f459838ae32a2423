/*
 * Helpers that Robolectric tests chain into end-to-end scenarios. startServer points the app at a
 * local CourseServer. The sign-in and download helpers fill the app's database from that server.
 * The open, answer and pick helpers drive real activities built from the intents each screen
 * starts. Work that background threads post to the main looper runs only when a helper idles that
 * looper, so idleUntil is the common way to wait. startServer must run first, because it rewrites
 * the server preferences and then reinitialises the network client.
 */
package com.pribebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribebex.activity.CourseActivity;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.model.CourseGroup;
import com.pribebex.quiz.QuizActivity;
import com.pribebex.quiz.QuizQuestionFragment;

import courseserver.CourseServer;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: the course-server stand-in with the app pointed at it, waiting for work
 * that background threads post back to the main thread, and a signed-in user's way to the safety
 * course and its quizzes.
 */
public final class AppTestSupport {

    /**
     * Only static helpers, so no instances.
     */
    private AppTestSupport() {
    }

    /** Starts the stand-in on a free port and points the running app's server preferences at it. */
    public static CourseServer startServer(ApplicationManager app) throws IOException {
        CourseServer server = CourseServer.start(0);
        // Only the API URL gets the extra ApiDev/ path. The other three keys take the bare base
        // URL.
        app.getPrefs().putString("KEY_API_SERVER_URL", server.baseUrl() + "ApiDev/");
        app.getPrefs().putString("KEY_UPDATE_SERVER_URL", server.baseUrl());
        app.getPrefs().putString("KEY_APK_DIALOG_URL", server.baseUrl());
        app.getPrefs().putString("KEY_APK_SERVICE_URL", server.baseUrl());
        // Called after all four preference writes, so that any URL it reads from them already
        // points at this server.
        app.getNetworkCallManager().initRetrofit();
        return server;
    }

    /** Signs Anna in on the sign-in screen; returns the intent of the screen it opens next. */
    public static Intent signIn() {
        // setup() drives the activity through create, start and resume, so the data binding and
        // its views exist before the fields are filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getViewDataBinding().companyEditText.setText("acme");
        main.getViewDataBinding().usernameEditText.setText("1001");
        main.getViewDataBinding().firstNameEditText.setText("Anna");
        main.getViewDataBinding().lastNameEditText.setText("Berg");
        main.getViewDataBinding().passwordEditText.setText("secret1");
        main.getViewDataBinding().loginButton.performClick();
        // peek does not consume the intent, so the following getNextStartedActivity still returns
        // it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock deadline of 20,000 ms. The condition is tested before any idling, so a
        // condition that already holds returns without running the looper.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Runs every task queued on the main looper, which is where results posted back from
            // background threads land.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to produce the next result before
                // the looper is checked again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the runner can still see that the
                // thread was interrupted.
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
        signIn();
        // Drops any started-activity intents left over from sign-in, so later
        // getNextStartedActivity calls see only screens opened afterwards.
        shadowOf(app).clearNextStartedActivities();

        CourseGroup group = new CourseGroup();
        group.setCourseGroupId("CG-SAFETY");
        group.setSelected(true);
        // The group is written straight into the database rather than picked through the UI, so
        // the download service finds it already marked selected.
        app.getDownloadExecutor().getCourseGroupAccess().saveCourseGroups(Collections.singletonList(group));

        Intent intent = new Intent(app, DownloadJobForegroundService.class)
                .putExtra(DownloadJobForegroundService.KEY_API_REQUEST, true);
        ServiceController<DownloadJobForegroundService> service =
                Robolectric.buildService(DownloadJobForegroundService.class, intent).create().startCommand(0, 1);
        // The wait ends only when the service stops itself, so a service that never calls stopSelf
        // fails the test after 20 seconds.
        idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        // Destroying the controller runs onDestroy, so the service's teardown is part of the
        // scenario too.
        service.destroy();
    }

    /** Opens the course list and taps its first course; returns the course summary it opens, once its chapters show. */
    public static CourseSummaryActivity openFirstCourse() {
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class).setup().get();
        RecyclerView grid = courses.getViewDataBinding().recyclerView;
        // The grid has no children right after setup(). Rows appear only once queued looper work
        // has run.
        idleUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.cardView).performClick();
        // This consumes the intent the tap started and builds the summary screen from it, so the
        // course id travels exactly as the app sends it.
        Intent summary = shadowOf(courses).getNextStartedActivity();
        CourseSummaryActivity activity = Robolectric.buildActivity(CourseSummaryActivity.class, summary).setup().get();
        idleUntil(() -> activity.getViewDataBinding().chapterRecyclerView.getChildCount() > 0);
        return activity;
    }

    /**
     * The order must match the order of the summary's rows. openSafetyCourseAt counts completed
     * contents by index, and openQuiz uses the index as the row position.
     */
    private static final String[] SAFETY_CONTENTS =
            {"D-SAFE-PDF", "D-SAFE-MP4", "D-SAFE-PPTX", "D-SAFE-DOCX", "Z-SAFE-QUIZ", "Z-SAFE-TEST"};

    /**
     * Opens the safety course for a user who completed the contents before contentId (so the
     * server says), which is then open to start.
     */
    public static CourseSummaryActivity openSafetyCourseAt(ApplicationManager app, CourseServer server, String contentId) {
        Map<String, String> done = new ConcurrentHashMap<>();
        // Example: for D-SAFE-MP4 (index 1), only D-SAFE-PDF is marked completed. An id not in the
        // list has index −1, so nothing is marked.
        for (int i = 0; i < Arrays.asList(SAFETY_CONTENTS).indexOf(contentId); i++) {
            done.put("C-SAFE-101/L-SAFE-1/" + SAFETY_CONTENTS[i], "completed");
        }
        // Keyed by 1001, the username signIn enters, and stored before sign-in so the progress is
        // already there when the app fetches it.
        server.savedProgress().put("1001", done);
        signInAndDownloadSafetyCourse(app);
        return openFirstCourse();
    }

    /** Taps the quiz or test quizId in the summary and returns its screen once its questions are loaded. */
    public static QuizActivity openQuiz(CourseSummaryActivity summary, String quizId) {
        // The position in SAFETY_CONTENTS is used as the child index. For Z-SAFE-QUIZ it taps
        // child 4, which works only while that row is laid out as a child of the RecyclerView.
        summary.getViewDataBinding().chapterRecyclerView.getChildAt(Arrays.asList(SAFETY_CONTENTS).indexOf(quizId)).performClick();
        Intent intent = shadowOf(summary).getNextStartedActivity();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // Waits until the loaded questions and the quiz data have the same size.
        idleUntil(() -> quiz.getQuestions().size() == quiz.getMQuizData().size());
        return quiz;
    }

    /**
     * Right after a status report: runs the main looper until its "Sending status" dialog (shown
     * only when online) is gone.
     */
    public static void idleUntilStatusSent() {
        // The dialog is captured before idling, so the wait follows the dialog this report showed
        // and not one opened later.
        Dialog sending = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> sending == null || !sending.isShowing());
    }

    /** Presses Start, then picks option picks[i] (0 = a) on question i, pressing Next in between. */
    public static void answer(QuizActivity quiz, int... picks) {
        // Pressing Start sends a status report, so its dialog has to be gone before any option is
        // tapped.
        quiz.findViewById(R.id.startQuiz).performClick();
        idleUntilStatusSent();
        for (int i = 0; i < picks.length; i++) {
            // Next is pressed only between picks. For picks (2, 0): Start, option c on question 0,
            // Next, option a on question 1. The last answer is left without a following Next.
            if (i > 0) {
                quiz.findViewById(R.id.nextQuestion).performClick();
                // The pager must reach the new page first, because pick finds its question through
                // getCurrentItem.
                settle(quiz);
            }
            pick(quiz, picks[i]);
        }
    }

    /** Picks option (0 = a) on the question page the pager shows. */
    public static void pick(QuizActivity quiz, int option) {
        int current = ((ViewPager) quiz.findViewById(R.id.questionPager)).getCurrentItem();
        for (Fragment fragment : quiz.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuizQuestionFragment && ((QuizQuestionFragment) fragment).getPosition() == current) {
                // Only four option ids exist, so option must be 0 to 3. Any other value throws
                // ArrayIndexOutOfBoundsException.
                int[] options = {R.id.rbOne, R.id.rbTwo, R.id.rbThree, R.id.rbFour};
                fragment.getView().findViewById(options[option]).performClick();
                // Runs the work the click queued, so the answer is recorded before the caller
                // moves on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no page for question " + current);
    }

    /** Lets the pager's scroll to a new page run to its end, drawing frames as a screen would. */
    public static void settle(QuizActivity quiz) {
        // Moves the looper's clock forward a second, so the pager's timed scroll steps run to
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A 1-by-1 bitmap is enough because only the draw pass matters here, not the pixels.
        quiz.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the dialog fragment the activity shows. */
    public static View shownDialog(FragmentActivity activity) {
        // Returns the first dialog fragment with a view, in fragment-manager order. A dialog
        // fragment whose view is not yet created is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
