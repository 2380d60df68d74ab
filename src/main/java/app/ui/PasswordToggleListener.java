/*
 * Toggles the login screen's password field between masked and plain text on each click, and swaps
 * the LoginActivity's show-password button icon to match the new state.
 */
package app.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.LoginActivity;

public class PasswordToggleListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PasswordToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        // The field counts as masked only when its method is the PasswordTransformationMethod
        // singleton, and then it is unmasked; any other method goes to the else branch and becomes
        // masked.
        if (activity.passwordEditText.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            //Show Password
            activity.showPassButton.setImageResource(R.drawable.password_show);
            activity.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //Hide Password
            activity.showPassButton.setImageResource(R.drawable.password_hide);
            activity.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the cursor after the last character, so typing continues at the end after the
        // toggle.
        activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());

    }
}
