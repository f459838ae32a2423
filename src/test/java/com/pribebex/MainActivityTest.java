/*
 * Drives the sign-in screen against a local course server that is started for each test. Each test
 * builds a fresh MainActivity, fills it through fill, clicks a button and then waits on the main
 * looper until the expected screen, toast or field error appears, because the server's answer
 * arrives asynchronously. Each test then checks which activity was started next and what the
 * shared AppPreferences hold: the login flag, user number, company and token. setUp must run first
 * so that app, prefs and server exist, and tearDown stops the server so the next test can start
 * its own.
 */
package com.pribebex;

import static com.pribebex.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribebex.activity.CourseActivity;
import com.pribebex.appstepper.StepperActivity;
import com.pribebex.databinding.PasswordSignupBindingBase;
import com.pribebex.util.data.AppPreferences;

import courseserver.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ApplicationManager app;
    private AppPreferences prefs;
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        // The cast holds only because the manifest's application class is ApplicationManager, and
        // prefs are taken from that same object, so the assertions read the values the activity
        // wrote.
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        prefs = app.getPrefs();
        // The server is started for this app object, which connects the app under test to it; it
        // keeps running until tearDown stops it.
        server = AppTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills the sign-in form of a user of acme. */
    private static PasswordSignupBindingBase fill(MainActivity activity, String pno, String first, String last, String password) {
        // The binding comes from the activity itself, so the setText calls change the same views
        // that the click handlers read.
        PasswordSignupBindingBase form = activity.getViewDataBinding();
        form.companyEditText.setText("acme");
        form.usernameEditText.setText(pno);
        form.firstNameEditText.setText(first);
        form.lastNameEditText.setText(last);
        form.passwordEditText.setText(password);
        return form;
    }

    /** The text of MsgUtils' latest toast. */
    private static String latestToastText() {
        // Reads the text from the toast's own view under R.id.toast_text; if no toast has been
        // shown this throws a NullPointerException, so callers first wait until one exists.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static Intent nextScreen(MainActivity activity) {
        // Waits with peek, which leaves the intent queued, and then takes it with get, which
        // removes it, so a second call sees the next started activity.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signingInOnFirstRunStoresTheSessionAndOpensTheStepper() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stepper flag is unset on a fresh install, so a successful sign-in must go to
        // StepperActivity and not to the course list.
        fill(activity, "1001", "Anna", "Berg", "secret1").loginButton.performClick();

        Intent next = nextScreen(activity);
        assertEquals(StepperActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // These key strings must match the ones the app writes; if a key is renamed in the app,
        // these assertions fail even though the screen still changes.
        assertTrue(prefs.getBoolean("USER_IS_LOGIN", false));
        assertEquals("1001", prefs.getString("user-pno", ""));
        assertEquals("acme", prefs.getString("user-company", ""));
        assertFalse(prefs.getString("user-token", "").isEmpty());
    }

    @Test
    public void aSignInAnsweredWhileTheScreenIsStoppedCompletesOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        fill(activity, "1001", "Anna", "Berg", "secret1").loginButton.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is captured before the pause, so the wait below can tell that the
        // server's answer was handled while the activity was stopped.
        controller.pause().stop();
        idleUntil(() -> !progress.isShowing());

        // The StepperActivity intent is only looked for after start and resume, which is the order
        // the screen goes through when the user returns.
        controller.start().resume();
        assertEquals(StepperActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertTrue(prefs.getBoolean("USER_IS_LOGIN", false));
    }

    @Test
    public void aSignedInUserSkipsTheFormAndGoesToTheCoursesOnceSetUp() {
        // Both flags are set before the activity is built, so onCreate already sees a signed-in
        // user who has finished the stepper.
        prefs.putBoolean("USER_IS_LOGIN", true);
        prefs.putBoolean("PREF_KEY_STEPPER_COMPLETED", true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // This is asserted straight after setup, without idling, so this route must start
        // CourseActivity synchronously during the lifecycle calls.
        assertEquals(CourseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongOrMissingPasswordIsRefusedWithTheServersMessage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PasswordSignupBindingBase form = fill(activity, "1001", "Anna", "Berg", "wrong");

        form.loginButton.performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast text comes from the server's refusal, so it tracks the server's wording and
        // not an app string.
        assertEquals("Invalid password", latestToastText());

        // The "check user" step (empty password) of a user with a password asks for it.
        form.passwordEditText.setText("");
        form.loginButton.performClick();
        // For this case the app sets an error on the password layout instead of showing a toast,
        // so the wait polls getError.
        idleUntil(() -> form.passwordLayout.getError() != null);
        assertEquals("Please enter your password", form.passwordLayout.getError().toString());

        // getNextStartedActivity returns null only when neither click queued any screen, and the
        // empty token shows that no session was stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.getBoolean("USER_IS_LOGIN", false));
        assertEquals("", prefs.getString("user-token", ""));
    }

    @Test
    public void aUserWithoutPasswordSetsOneAndIsSignedIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // User 1002 has no password on the server, so sending an empty password leads to the
        // set-password form rather than a refusal.
        PasswordSignupBindingBase form = fill(activity, "1002", "Ben", "Stone", "");

        form.loginButton.performClick();
        idleUntil(() -> form.setPasswordLayout.getVisibility() == View.VISIBLE);
        assertEquals("Please set your password", latestToastText());
        // The login button is hidden while the set-password layout is shown, so setPasswordButton
        // is the only way forward from here.
        assertEquals(View.GONE, form.loginButton.getVisibility());

        form.passwordEditText.setText("newpass");
        // "newpas" is one letter short of "newpass", and the error is asserted without idling, so
        // the mismatch must be caught locally before any request is sent.
        form.confirmPassEditText.setText("newpas");
        form.setPasswordButton.performClick();
        assertEquals(activity.getString(R.string.login_password_mismatch), form.confirmPassLayout.getError().toString());

        form.confirmPassEditText.setText("newpass");
        form.setPasswordButton.performClick();
        // Answered while the screen is stopped, it completes on return.
        Dialog progress = ShadowDialog.getLatestDialog();
        // This is the same stop-while-waiting order as the earlier test, now for the set-password
        // request; the dialog was captured before the pause.
        controller.pause().stop();
        idleUntil(() -> !progress.isShowing());
        controller.start().resume();

        Intent next = nextScreen(activity);
        assertEquals(StepperActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.getBoolean("USER_IS_LOGIN", false));
        // The user number and company stored here are the ones typed into the form.
        assertEquals("1002", prefs.getString("user-pno", ""));
        assertEquals("acme", prefs.getString("user-company", ""));
    }
}
