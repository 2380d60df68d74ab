/*
 * Picks the first screen after the splash from the password and user type saved in
 * PreferenceStore, starts it, then finishes the splash activity. A missing or empty type, a
 * password of "0" or empty, or an unrecognised type leads to LoginActivity. A non-empty type with
 * no saved password leads to ChangePassword, whatever the type. Asha, ANM, BAC and MO/SMO each
 * open their own main screen.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import app.account.dialog.PreferenceStore;

import org.talbenix.ashaaccount.activities.ChangePassword;
import org.talbenix.ashaaccount.activities.LoginActivity;
import org.talbenix.ashaaccount.activities.SplashActivity;
import org.talbenix.ashaaccount.activities.anm.AnmMainActivity;
import org.talbenix.ashaaccount.activities.asha.AshaDashboardActivity;
import org.talbenix.ashaaccount.activities.back.BackMainActivity;

public class SplashNavigator implements Runnable {

    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String password, user_type;

        password = PreferenceStore.getInstance().getString(activity, "USER_PASSWORD");

        user_type = PreferenceStore.getInstance().getString(activity, "USER_Type");

        Log.d("splash_user.", "===============================" + user_type);

        // With no saved type, the user goes to login, whatever the password holds.
        if (user_type != null) {


            if (!user_type.equalsIgnoreCase("")) {
                // A saved type with no saved password sends the user to ChangePassword instead of
                // login.
                if (password != null) {
                    // A password of "0" or "" is treated as signed out, so the user goes to login.
                    if (password.equalsIgnoreCase("0") || password.equalsIgnoreCase("")) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    } else {

                        // Matching ignores case, so "ASHA" or "asha" also opens
                        // AshaDashboardActivity.
                        if (user_type.equalsIgnoreCase("Asha")) {
                            activity.startActivity(new Intent(activity, AshaDashboardActivity.class));
                        } else if (user_type.equalsIgnoreCase("ANM")) {
                            activity.startActivity(new Intent(activity, AnmMainActivity.class));
                        } else if (user_type.equalsIgnoreCase("BAC")) {
                            // BAC and MO/SMO both open BackMainActivity, and the intent is kept in
                            // activity.dashboardIntent.
                            activity.dashboardIntent = new Intent(activity, BackMainActivity.class);
                            activity.startActivity(activity.dashboardIntent);
                        } else if (user_type.equalsIgnoreCase("MO/SMO")) {
                            activity.dashboardIntent = new Intent(activity, BackMainActivity.class);
                            activity.startActivity(activity.dashboardIntent);
                        } else {
                            // Any other non-empty type, such as "XYZ", falls back to login.
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    }
                } else {
                    activity.startActivity(new Intent(activity, ChangePassword.class));
                }
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }


        // Reached on every branch, so the splash leaves the back stack and Back does not return to
        // it.
        activity.finish();
    }
}
