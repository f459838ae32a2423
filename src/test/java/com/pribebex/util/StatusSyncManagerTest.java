package com.pribebex.util;

import static com.pribebex.AppTestSupport.answer;
import static com.pribebex.AppTestSupport.idleUntil;
import static com.pribebex.AppTestSupport.openQuiz;
import static com.pribebex.AppTestSupport.openSafetyCourseAt;
import static com.pribebex.AppTestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.StagesData;
import com.pribebex.quiz.QuizActivity;

import courseserver.CourseServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Statuses recorded offline reach the server when ApplicationManager hears the network is back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class StatusSyncManagerTest {

    private static final String TEST_KEY = "C-SAFE-101/L-SAFE-1/Z-SAFE-TEST";

    private ApplicationManager app;
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void testFailedOfflineIsSentWhenTheNetworkReturnsAndItsLessonIsReset() {
        CourseSummaryActivity summary = openSafetyCourseAt(app, server, "Z-SAFE-TEST");
        QuizActivity quiz = openQuiz(summary, "Z-SAFE-TEST");
        setNetwork(false);
        answer(quiz, 0, 1, 0);
        quiz.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        quiz.findViewById(R.id.okButton).performClick();
        shadowOf(summary).receiveResult(quiz.getIntent(), shadowOf(quiz).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadScheduler.StagesAccess stages = app.getDownloadExecutor().getStagesAccess();
        assertEquals(1, stages.getStagesByFlag(false).size());

        RecyclerView chapters = summary.getViewDataBinding().chapterRecyclerView;
        assertEquals(View.VISIBLE, chapters.getChildAt(5).findViewById(R.id.tickView).getVisibility());
        chapters.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("To re-attempt the test, Please go online.",
                ((TextView) shownDialog(summary).findViewById(R.id.secondText)).getText().toString());
        assertNull(shadowOf(summary).getNextStartedActivity());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.savedProgress().get("1001").containsKey(TEST_KEY));

        // An expired session is refused: the user is told to sign in again, the status stays pending.
        String token = app.getPrefs().getString("user-token", "");
        app.getPrefs().putString("user-token", "expired");
        setNetwork(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> "Please login again.Token has expired.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stages.getStagesByFlag(false).size());
        app.getPrefs().putString("user-token", token);

        setNetwork(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> chapters.getChildAt(5).findViewById(R.id.tickView).getVisibility() != View.VISIBLE);

        assertEquals("completed", server.savedProgress().get("1001").get(TEST_KEY));
        assertEquals("fail", server.savedContents().get("1001").get(TEST_KEY).get("QuizResult").getAsString());
        assertEquals(3, server.savedContents().get("1001").get(TEST_KEY).getAsJsonArray("Quiz").size());
        assertTrue(stages.getStagesByFlag(false).isEmpty());
        List<StagesData> lesson = stages.getStagesByKeys("C-SAFE-101", "2", "L-SAFE-1", "1");
        assertEquals(6, lesson.size());
        for (StagesData stage : lesson) {
            assertEquals(stage.getLibraryID(), "new", stage.getStatus());
        }
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 0 ? 1f : 0.4f, chapters.getChildAt(i).getAlpha(), 0f);
        }
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
