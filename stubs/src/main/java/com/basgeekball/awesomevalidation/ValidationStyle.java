// Stand-in for AwesomeValidation's ValidationStyle: how errors are shown.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
