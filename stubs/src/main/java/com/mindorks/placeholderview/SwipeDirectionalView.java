// Stand-in for PlaceHolderView's directional swipe view: only its option type, named as a binder's
// type argument.
package com.mindorks.placeholderview;

public class SwipeDirectionalView {

    public static class SwipeDirectionalOption {
    }
}
