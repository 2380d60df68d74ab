// Stand-in for PlaceHolderView's swipe decor, named only as a binder's type argument.
package com.mindorks.placeholderview;

public class SwipeDecor {
}
