/*
 * Takes the safety course's quiz screens through answering, submitting and being recreated, on a
 * 360 by 900 dp screen with a course server per test. A test opens the course at one quiz, answers
 * by zero-based option index, submits, and waits until the status has reached the server. It then
 * checks the result screen, what the server saved under TEST_KEY for user 1001, and the results
 * and stage status stored locally. Z-SAFE-TEST is a three-question graded test and Z-SAFE-QUIZ a
 * two-question quiz that explains wrong picks.
 */
package com.pribebex.quiz;

import static com.pribebex.AppTestSupport.answer;
import static com.pribebex.AppTestSupport.idleUntilStatusSent;
import static com.pribebex.AppTestSupport.openQuiz;
import static com.pribebex.AppTestSupport.openSafetyCourseAt;
import static com.pribebex.AppTestSupport.pick;
import static com.pribebex.AppTestSupport.settle;
import static com.pribebex.AppTestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.model.QuizResultData;
import com.pribebex.model.StagesData;
import com.pribebex.util.CustomDialogFragment;

import courseserver.CourseServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class QuizActivityTest {

    /**
     * Key under which the server keeps this test's contents and progress: the course, lesson and
     * quiz ids joined by slashes.
     */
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
    public void testAnsweredAllRightPassesAndReportsItsScoreAndAnswers() {
        QuizActivity quiz = openQuiz(openSafetyCourseAt(app, server, "Z-SAFE-TEST"), "Z-SAFE-TEST");
        assertEquals("Safety test", text(quiz, R.id.tvName));
        assertEquals("3 Questions", text(quiz, R.id.tvQuestionCount));
        assertEquals("Final test. You need 60% to pass.", text(quiz, R.id.tvInstructionText).trim());
        assertEquals("Start Test", text(quiz, R.id.startQuiz));
        // Picks options 0, 0 and 1, which reach the server as Q1-O1, Q2-O1 and Q3-O2. The screen
        // stays on the last question with submit showing.
        answer(quiz, 0, 0, 1);
        assertEquals("Question 3 of 3", text(quiz, R.id.quizQuestion));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.submitButton).getVisibility());
        quiz.findViewById(R.id.submitButton).performClick();
        // Waits until the status has been sent before reading the result views and the server.
        idleUntilStatusSent();

        assertEquals("100%", text(quiz, R.id.tvScore));
        // The result text keeps its leading space.
        assertEquals(" Pass", text(quiz, R.id.tvResult));
        assertEquals("3 Correct", text(quiz, R.id.tvCorrect));
        JsonObject sent = server.savedContents().get("1001").get(TEST_KEY);
        assertEquals("completed", sent.get("Status").getAsString());
        assertEquals("pass", sent.get("QuizResult").getAsString());
        assertEquals("100", sent.get("QuizScore").getAsString());
        List<String> answers = List.of("Z-SAFE-TEST-Q1=Z-SAFE-TEST-Q1-O1", "Z-SAFE-TEST-Q2=Z-SAFE-TEST-Q2-O1",
                "Z-SAFE-TEST-Q3=Z-SAFE-TEST-Q3-O2");
        List<String> sentAnswers = new ArrayList<>();
        for (JsonElement pick : sent.getAsJsonArray("Quiz")) {
            sentAnswers.add(pick.getAsJsonObject().get("QuestionId").getAsString() + "=" + pick.getAsJsonObject().get("OptionId").getAsString());
        }
        // Sent answers are compared in question order.
        assertEquals(answers, sentAnswers);
        List<String> storedAnswers = new ArrayList<>();
        for (QuizResultData result : app.getDownloadExecutor().getQuizResultAccess().getQuizResults(
                "Z-SAFE-TEST", "1.0", "1001", "C-SAFE-101", "2", "L-SAFE-1", "1")) {
            storedAnswers.add(result.getQuestionID() + "=" + result.getOptionID());
        }
        // The locally stored results are sorted first, since their order is not fixed here.
        Collections.sort(storedAnswers);
        assertEquals(answers, storedAnswers);
        StagesData stage = app.getDownloadExecutor().getStagesAccess().getStage("Z-SAFE-TEST", "1.0", "1001",
                "C-SAFE-101", "2", "L-SAFE-1", "1");
        assertEquals("completed", stage.getStatus());
        assertEquals("pass", stage.getQuizResult());

        quiz.findViewById(R.id.okButton).performClick();
        // OK closes the result screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
    }

    @Test
    public void wrongAnswersBelowThePassGradeFailTheTestAndResetTheLesson() {
        QuizActivity quiz = openQuiz(openSafetyCourseAt(app, server, "Z-SAFE-TEST"), "Z-SAFE-TEST");
        // Only the first pick is right, so 1 of 3 shows as 33%, under the 60% pass grade.
        answer(quiz, 0, 1, 0);
        quiz.findViewById(R.id.submitButton).performClick();
        idleUntilStatusSent();

        assertEquals("33%", text(quiz, R.id.tvScore));
        assertEquals(" Fail", text(quiz, R.id.tvResult));
        assertEquals("1 Correct", text(quiz, R.id.tvCorrect));
        assertEquals("2 Incorrect", text(quiz, R.id.tvICorrect));
        assertEquals("fail", server.savedContents().get("1001").get(TEST_KEY).get("QuizResult").getAsString());
        // The fail dialog says the lesson's progress was cleared.
        assertEquals("Lesson Progress is cleared for re-attempt the test.", text(shownDialog(quiz), R.id.secondText));
        // Every stage in the lesson goes back to "new". Only D-SAFE-PDF is left open (1) and all
        // others are closed (0); the library id is the failure message.
        for (StagesData stage : app.getDownloadExecutor().getStagesAccess().getStagesByKeys("C-SAFE-101", "2", "L-SAFE-1", "1")) {
            assertEquals(stage.getLibraryID(), "new", stage.getStatus());
            assertEquals(stage.getLibraryID(), stage.getLibraryID().equals("D-SAFE-PDF") ? 1 : 0, stage.getIsOpen());
        }
    }

    @Test
    public void wrongPickInAQuizShowsTheRightAnswer() {
        QuizActivity quiz = openQuiz(openSafetyCourseAt(app, server, "Z-SAFE-QUIZ"), "Z-SAFE-QUIZ");
        // Option 0 on the first question is wrong, so the answer dialog appears.
        answer(quiz, 0);

        View dialog = shownDialog(quiz);
        // One the system recreates (empty constructor, no builder) closes instead of failing.
        new CustomDialogFragment().show(quiz.getSupportFragmentManager(), "recreated");
        shadowOf(Looper.getMainLooper()).idle();
        // It must be gone after a single idle.
        assertNull(quiz.getSupportFragmentManager().findFragmentByTag("recreated"));
        assertEquals("Answer : The assembly point", text(dialog, R.id.tvAnswer));
        assertEquals("Explanation : Everyone meets at the assembly point for the roll call.",
                text(dialog, R.id.tvExplanation));
        // Closing the dialog moves on to question two.
        dialog.findViewById(R.id.yesText).performClick();
        settle(quiz);
        assertEquals("Question 2 of 2", text(quiz, R.id.quizQuestion));

        // Option 2 is right, giving one right, one wrong and none unanswered.
        pick(quiz, 2);
        quiz.findViewById(R.id.submitButton).performClick();
        idleUntilStatusSent();
        assertEquals("1", text(quiz, R.id.answer));
        assertEquals("1", text(quiz, R.id.wrong));
        assertEquals("0", text(quiz, R.id.unAnswer));

        // A question page the system recreates from its saved state shows its own question.
        FragmentManager fm = quiz.getSupportFragmentManager();
        for (Fragment page : fm.getFragments()) {
            if (page instanceof QuizQuestionFragment && ((QuizQuestionFragment) page).getPosition() == 1) {
                QuizQuestionFragment recreated = new QuizQuestionFragment();
                // The new page starts from the saved instance state of the page at position 1 and
                // must show the same question text.
                recreated.setInitialSavedState(fm.saveFragmentInstanceState(page));
                fm.beginTransaction().add(recreated, "recreated").commitNow();
                assertEquals(text(page.getView(), R.id.tvQuestion), text(recreated.getView(), R.id.tvQuestion));
            }
        }
    }

    @Test
    public void aQuizRestoredFromItsSavedStateStartsAgainAtItsInstructions() {
        QuizActivity quiz = openQuiz(openSafetyCourseAt(app, server, "Z-SAFE-QUIZ"), "Z-SAFE-QUIZ");
        // Starts the quiz with no picks, so the questions are showing when the state is saved.
        answer(quiz);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(quiz, state);

        // As after process death: a fresh screen gets the state of the one showing the questions.
        QuizActivity restored = Robolectric.buildActivity(QuizActivity.class, quiz.getIntent()).setup(state).get();
        // Waits until every question of the quiz is loaded before checking the screen.
        AppTestSupport.idleUntil(() -> restored.getQuestions().size() == restored.getMQuizData().size());
        // The restored screen shows the instructions page with the question count, not the
        // question that was showing.
        assertEquals("2 Questions", text(restored, R.id.tvQuestionCount));
        answer(restored);
        assertEquals("Question 1 of 2", text(restored, R.id.quizQuestion));
        // One more answer call reaches question 1 with next showing, as on a fresh start.
        assertEquals(View.VISIBLE, restored.findViewById(R.id.nextQuestion).getVisibility());
    }

    @Test
    public void submitWithAMandatoryQuestionUnansweredIsRefused() {
        QuizActivity quiz = openQuiz(openSafetyCourseAt(app, server, "Z-SAFE-TEST"), "Z-SAFE-TEST");
        // Two picks followed by next leave question three on screen, unanswered.
        answer(quiz, 0, 0);
        quiz.findViewById(R.id.nextQuestion).performClick();
        settle(quiz);
        quiz.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("You have to select one of the option.", text(shownDialog(quiz), R.id.secondText));
        // No result view is inflated, the server progress stays "started", and nothing is stored
        // locally.
        assertNull(quiz.findViewById(R.id.tvScore));
        assertEquals("started", progress().get(TEST_KEY));
        assertEquals(0, app.getDownloadExecutor().getQuizResultAccess().getQuizResults(
                "Z-SAFE-TEST", "1.0", "1001", "C-SAFE-101", "2", "L-SAFE-1", "1").size());
    }

    private Map<String, String> progress() {
        // The server's progress map for user 1001, keyed like TEST_KEY.
        return server.savedProgress().get("1001");
    }

    private static String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
