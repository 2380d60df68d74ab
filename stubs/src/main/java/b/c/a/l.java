// Stand-in for PlaceHolderView's swipe binder (short name l): the hooks a swipeable item fills.
package b.c.a;

import android.view.View;

public abstract class l<T, V extends View, S, D> extends n<T, V> {

    public l(T resolver, int layoutId, boolean nullable) {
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
