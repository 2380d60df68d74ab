package org.talbenix.ashaaccount;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.talbenix.ashaaccount.activities.SplashActivity;

/**
 * Starts the app as a user does: the stand-in web service, then the launcher activity, and prints
 * the text of the screen it leads to. Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        SplashActivity splash = launch(SplashActivity.class);
        idleFor(SplashActivity.SPLASH_DELAY_MS);
        Activity screen = follow(splash);
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + "\n");
        collect(screen.getActionBar().getCustomView(), out);
        collect(screen.findViewById(android.R.id.content), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.equals("null")) out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(shown).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
