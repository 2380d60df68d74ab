// Stand-in for PlaceHolderView's swipe binder: the hooks a swipeable item fills.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class SwipeViewBinder<T, V extends View, S, D> extends ViewBinder<T, V> {

    public SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    public abstract void bindSwipeView(V swipeView);

    public abstract void bindSwipeIn(T resolver);

    public abstract void bindSwipeOut(T resolver);

    public abstract void bindSwipeHead(T resolver);

    public abstract void bindSwipeInState();

    public abstract void bindSwipeOutState();

    public abstract void bindSwipeCancelState();
}
