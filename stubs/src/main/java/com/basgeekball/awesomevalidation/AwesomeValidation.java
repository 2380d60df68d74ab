// Stand-in for AwesomeValidation: keeps each field's allowed range and error message.
package com.basgeekball.awesomevalidation;

import android.app.Activity;

import com.google.common.collect.Range;

import java.util.LinkedHashMap;
import java.util.Map;

public class AwesomeValidation {

    public final ValidationStyle style;
    public final Map<Integer, Range<Integer>> ranges = new LinkedHashMap<>();
    public final Map<Integer, Integer> errors = new LinkedHashMap<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(Activity activity, int viewId, Range<Integer> range, int errorMessage) {
        ranges.put(viewId, range);
        errors.put(viewId, errorMessage);
    }
}
