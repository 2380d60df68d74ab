/*
 * Checks start-up routing, sign-in, password visibility and the password flows: a forced first
 * change, forgotten password and voluntary change. pref and store wrap the PreferenceStore
 * singleton. Values written there stay until the test ends, so each test sets the keys it depends
 * on before launching screens. splashTarget runs the splash to the end of its delay and returns
 * the class it started. The service is stopped last in several tests, so the server_error check
 * comes after all successful calls.
 */
package org.talbenix.ashaaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.talbenix.ashaaccount.activities.ChangePassword;
import org.talbenix.ashaaccount.activities.ForgotPaswordActivity;
import org.talbenix.ashaaccount.activities.LoginActivity;
import org.talbenix.ashaaccount.activities.SplashActivity;
import org.talbenix.ashaaccount.activities.anm.AnmMainActivity;
import org.talbenix.ashaaccount.activities.asha.AshaDashboardActivity;
import org.talbenix.ashaaccount.activities.back.BackMainActivity;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;

public class StartAndSignInTest extends AppTestBase {

    private static String pref(String key) {
        return PreferenceStore.getInstance().getString(RuntimeEnvironment.getApplication(), key);
    }

    private static void store(String key, String value) {
        PreferenceStore.getInstance().putString(RuntimeEnvironment.getApplication(), key, value);
    }

    private static String splashTarget() {
        SplashActivity splash = launch(SplashActivity.class);
        // The clock must advance by the full delay, or the splash neither finishes nor starts its
        // next screen.
        idleFor(SplashActivity.SPLASH_DELAY_MS);
        assertTrue(splash.isFinishing());
        return startedClass(splash);
    }

    @Test
    public void splashOpensSignInForAFreshInstall() {
        assertEquals(LoginActivity.class.getName(), splashTarget());
    }

    @Test
    public void splashOpensTheStoredUsersDashboardUnlessThePasswordIsUnchanged() {
        // "1" in USER_PASSWORD means the password has been changed, so routing depends only on
        // USER_Type.
        store("USER_PASSWORD", "1");
        String[][] routes = {{"Asha", AshaDashboardActivity.class.getName()}, {"ANM", AnmMainActivity.class.getName()},
                {"BAC", BackMainActivity.class.getName()}, {"MO/SMO", BackMainActivity.class.getName()},
                {"Other", LoginActivity.class.getName()}};
        for (String[] route : routes) {
            store("USER_Type", route[0]);
            // The type is the assertion message, so a failure names the role that was routed
            // wrongly. An unknown type such as "Other" falls back to sign-in.
            assertEquals(route[0], route[1], splashTarget());
        }
        // "0" means the first password is still in use, and the splash then always sends the user
        // to sign-in.
        store("USER_PASSWORD", "0");
        assertEquals(LoginActivity.class.getName(), splashTarget());
    }

    @Test
    public void signInStoresTheProfileAndOpensTheDashboard() {
        Activity next = signIn("asha1", "asha@123");
        assertTrue(next instanceof AshaDashboardActivity);
        // A successful sign-in stores the whole profile. USER_PASSWORD is "1" because this account
        // has already changed its password.
        assertEquals("101", pref("USER_ID"));
        assertEquals("1", pref("ROLE_ID"));
        assertEquals("Asha", pref("USER_Type"));
        assertEquals("asha1", pref("USER_NAME"));
        assertEquals("सीता देवी", pref("USER_NAME_VALUE"));
        assertEquals("उपकेंद्र केंद्री", pref("HealthSubcentre"));
        assertEquals("केंद्री", pref("village"));
        assertEquals("5101", pref("AshaANMBacId"));
        assertEquals("1", pref("USER_PASSWORD"));
    }

    @Test
    public void signInRefusesMissingFieldsAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.submit_button);
        assertEquals(login.getString(R.string.missing_user_id), dialogMessage());
        type(login, R.id.login_id_edittext, "asha1");
        click(login, R.id.submit_button);
        assertEquals(login.getString(R.string.missing_password), dialogMessage());
        type(login, R.id.password_edittext, "wrong");
        click(login, R.id.submit_button);
        // A wrong password shows the server's message as it arrives, starts no screen and stores
        // no user type.
        assertEquals("लॉगिन आईडी या पासवर्ड गलत है", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("USER_Type"));
    }

    @Test
    public void passwordToggleShowsAndHidesThePassword() {
        LoginActivity login = launch(LoginActivity.class);
        // Each tap swaps between showing and hiding the characters.
        click(login, R.id.show_pass_btn);
        assertEquals(android.text.method.HideReturnsTransformationMethod.getInstance(),
                login.passwordEditText.getTransformationMethod());
        click(login, R.id.show_pass_btn);
        assertEquals(PasswordTransformationMethod.getInstance(),
                login.passwordEditText.getTransformationMethod());
    }

    @Test
    public void aFirstPasswordMustBeChangedBeforeTheDashboard() {
        // An account still on its first password lands on ChangePassword with USER_PASSWORD "0".
        // After the change, the flag becomes "1", the dashboard is started and the new password
        // signs in.
        Activity next = signIn("asha3", "first@123");
        assertTrue(next instanceof ChangePassword);
        assertEquals("0", pref("USER_PASSWORD"));
        type(next, R.id.old_pass_val, "first@123");
        type(next, R.id.new_pass_val, "new@123");
        type(next, R.id.new_cnfrm_pass_val, "new@123");
        click(next, R.id.change_password_submit);
        assertEquals("1", pref("USER_PASSWORD"));
        assertEquals(AshaDashboardActivity.class.getName(), startedClass(next));
        assertTrue(next.isFinishing());
        assertTrue(signIn("asha3", "new@123") instanceof AshaDashboardActivity);
    }

    @Test
    public void forgotPasswordAsksForTheLoginId() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forgot_password);
        Activity forgot = follow(login);
        assertTrue(forgot instanceof ForgotPaswordActivity);
        click(forgot, R.id.submit_button);
        assertEquals(forgot.getString(R.string.missing_user_id), dialogMessage());
        type(forgot, R.id.login_id_edittext, "asha1");
        click(forgot, R.id.submit_button);
        // The server's reply is shown as sent, with the mobile number masked.
        assertEquals("पासवर्ड आपके पंजीकृत मोबाइल नंबर XXXXXX0101 पर भेज दिया गया है", dialogMessage());
        type(forgot, R.id.login_id_edittext, "nobody");
        click(forgot, R.id.submit_button);
        assertEquals("लॉगिन आईडी गलत है", dialogMessage());
        service.stop();
        click(forgot, R.id.submit_button);
        assertEquals(forgot.getString(R.string.server_error), dialogMessage());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheCurrentPassword() {
        signIn("asha1", "asha@123");
        ChangePassword change = launch(ChangePassword.class);
        int[][] eyes = {{R.id.show_pass_btn, R.id.old_pass_val}, {R.id.show_pass_btn1, R.id.new_pass_val},
                {R.id.show_pass_btn2, R.id.new_cnfrm_pass_val}};
        // Each eye icon changes only its own field and icon. The other two fields stay hidden, and
        // a second tap hides its field again.
        for (int[] eye : eyes) {
            click(change, eye[0]);
            for (int[] other : eyes) {
                boolean shownNow = other == eye;
                assertEquals(shownNow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance(),
                        ((EditText) change.findViewById(other[1])).getTransformationMethod());
                assertEquals(shownNow ? R.drawable.password_show : R.drawable.password_hide,
                        shadowOf(((ImageView) change.findViewById(other[0])).getDrawable()).getCreatedFromResId());
            }
            click(change, eye[0]);
            assertEquals(PasswordTransformationMethod.getInstance(),
                    ((EditText) change.findViewById(eye[1])).getTransformationMethod());
        }
        // Validation goes in order: old, new and confirmation missing, then mismatch. The last
        // case differs only in letter case, so the comparison is case-sensitive.
        int[][] steps = {{R.string.old_missing}, {R.string.new_missing}, {R.string.cnfrm_new_missing}, {R.string.passwrd_not_match},
                {R.string.passwrd_not_match}};
        String[][] typed = {{"", "", ""}, {"x", "", ""}, {"x", "y", ""}, {"x", "y", "z"}, {"x", "y", "Y"}};
        for (int k = 0; k < steps.length; k++) {
            type(change, R.id.old_pass_val, typed[k][0]);
            type(change, R.id.new_pass_val, typed[k][1]);
            type(change, R.id.new_cnfrm_pass_val, typed[k][2]);
            click(change, R.id.change_password_submit);
            assertEquals(change.getString(steps[k][0]), dialogMessage());
        }
        // With matching new passwords but an old password the server refuses, the correct_old_pas
        // alert appears. The flag stays "1" and the screen stays open.
        type(change, R.id.new_cnfrm_pass_val, "y");
        click(change, R.id.change_password_submit);
        assertEquals(change.getString(R.string.correct_old_pas), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", pref("USER_PASSWORD"));
        assertTrue(!change.isFinishing());
        service.stop();
        click(change, R.id.change_password_submit);
        assertEquals(change.getString(R.string.server_error), dialogMessage());
    }

    @Test
    public void changePasswordFromTheDashboardReturnsThere() {
        Activity dashboard = signIn("asha1", "asha@123");
        click(dashboard, R.id.change_password_action);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("yes", intent.getStringExtra("from_dashboard"));
        // Launched with from_dashboard "yes", a successful change closes the screen, clears the
        // shared progress dialog and starts nothing, so the user falls back to the dashboard.
        ChangePassword change = launch(ChangePassword.class, intent);
        type(change, R.id.old_pass_val, "asha@123");
        type(change, R.id.new_pass_val, "asha@456");
        type(change, R.id.new_cnfrm_pass_val, "asha@456");
        click(change, R.id.change_password_submit);
        assertNull(AccountDialogs.progressDialog);
        assertTrue(change.isFinishing());
        assertNull(shadowOf(change).getNextStartedActivity());
        assertTrue(signIn("asha1", "asha@456") instanceof AshaDashboardActivity);
    }

    @Test
    public void backOnChangePasswordOutsideTheDashboardLogsOut() {
        signIn("asha3", "first@123");
        ChangePassword change = launch(ChangePassword.class);
        // Without from_dashboard, back offers a logout. Confirming it clears USER_Type and opens
        // sign-in, so the next splash also routes to sign-in.
        change.onBackPressed();
        idle();
        assertEquals(change.getString(R.string.logout), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", pref("USER_Type"));
        assertEquals(LoginActivity.class.getName(), startedClass(change));
        assertEquals(LoginActivity.class.getName(), splashTarget());
    }
}
