/*
 * Base for the Robolectric tests: a web service runs for each test, and helpers launch activities,
 * follow the intents they start, click views, and read or answer the latest alert dialog. Every
 * helper that acts on the UI idles the main looper afterwards, so posted work and AsyncTask
 * results have landed before the caller asserts.
 */
package org.talbenix.ashaaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.talbenix.ashaaccount.activities.LoginActivity;

import java.time.Duration;

import webservice.AshaWebService;

/**
 * Shared by the tests: starts the stand-in web service on a free loopback port, points the SOAP
 * client at it, and runs AsyncTasks on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new instance is started for each test. Tests stop it partway through to force failures.
     */
    protected AshaWebService service;

    @Before
    public void startService() throws Exception {
        service = AshaWebService.start(0);
        // The endpoint is set before any activity launches, so every SOAP call in the test goes to
        // this port.
        System.setProperty("ksoap2.endpoint", "http://127.0.0.1:" + service.port());
        // Background work of AsyncTasks runs synchronously on the thread that executes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        // The property is cleared so the next test does not point at this test's port.
        System.clearProperty("ksoap2.endpoint");
        service.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume before it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the given one started, launched with its intent. */
    protected static Activity follow(Activity from) {
        // Consumes the next started intent. If nothing was started, next is null and the
        // getComponent call throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure, so tests need no throws clause.
            throw new AssertionError(e);
        }
    }

    protected static String startedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null means the activity started nothing; tests use this to assert there was no
        // navigation.
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static AlertDialog dialog() {
        // Returns the most recently created alert dialog, which may already be dismissed.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String dialogMessage() {
        AlertDialog dialog = dialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static void press(int button) {
        // Presses the button on the latest dialog; the caller must make sure that is the dialog it
        // means.
        dialog().getButton(button).performClick();
        idle();
    }

    /** Signs in through the sign-in screen and returns the screen it opened. */
    protected static Activity signIn(String loginId, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_id_edittext, loginId);
        type(login, R.id.password_edittext, password);
        click(login, R.id.submit_button);
        // The activity that sign-in starts depends on the account's role, for example
        // AnmMainActivity for an ANM.
        return follow(login);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
