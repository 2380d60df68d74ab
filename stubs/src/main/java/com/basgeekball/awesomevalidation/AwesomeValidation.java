// Stand-in for AwesomeValidation: takes each field's allowed range and error message. The app never
// asks for a validation, so nothing is kept.
package com.basgeekball.awesomevalidation;

import android.app.Activity;

import com.google.common.collect.Range;

public class AwesomeValidation {

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, Range<Integer> range, int errorMessage) {
    }
}
