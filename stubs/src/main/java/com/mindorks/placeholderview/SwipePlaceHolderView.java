// Stand-in for PlaceHolderView's swipe view: only the types the binders name, the frame a
// swipeable item's layout is shown in and its option type.
package com.mindorks.placeholderview;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipePlaceHolderView {

    public static class FrameView extends FrameLayout {

        public FrameView(Context context) {
            super(context);
        }
    }

    public static class SwipeOption {
    }
}
