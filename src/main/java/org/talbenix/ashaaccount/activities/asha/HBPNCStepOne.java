/*
 * Activity that only inflates the activity_h_b_p_n_c_step_one layout and adds no behaviour of its
 * own.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import org.talbenix.ashaaccount.R;

public class HBPNCStepOne extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_b_p_n_c_step_one);
    }
}
