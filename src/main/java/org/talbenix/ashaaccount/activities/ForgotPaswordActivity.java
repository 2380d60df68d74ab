package org.talbenix.ashaaccount.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;

import org.talbenix.ashaaccount.R;

public class ForgotPaswordActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText loginIdField;
public ImageView logoutAction;
public Button submitButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pasword);

        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);

        TextView mytext = ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title));
        mytext.setText(getResources().getString(R.string.forgot_screen));

        logoutAction= (ImageView)  getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
        logoutAction.setVisibility(View.GONE);

        loginIdField =findViewById(R.id.login_id_edittext);
        submitButton= (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit_button:
                if (loginIdField.getText().toString().length() == 0) {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.missing_user_id));
                }
                break;
        }

    }
}
