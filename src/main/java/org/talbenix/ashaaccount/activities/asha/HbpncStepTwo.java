package org.talbenix.ashaaccount.activities.asha;

import a.b.c.j;

import android.os.Bundle;

import org.talbenix.ashaaccount.R;

public class HbpncStepTwo extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hbpnc_step_two);
    }
}
