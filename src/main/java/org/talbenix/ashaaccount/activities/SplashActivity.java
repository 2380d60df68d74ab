package org.talbenix.ashaaccount.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ui.SplashNavigator;

/**
 * The launcher: after a short pause SplashNavigator opens sign-in or the stored user's dashboard
 * and closes this screen.
 */
public class SplashActivity extends AppCompatActivity {

    public static final long SPLASH_DELAY_MS = 1500;

    /** The dashboard intent that SplashNavigator keeps for BAC and MO/SMO users. */
    public Intent dashboardIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this), SPLASH_DELAY_MS);
    }
}
