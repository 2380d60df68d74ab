// Stand-in for PlaceHolderView's directional swipe binder (short name i): swipe hooks that also
// get the direction.
package b.c.a;

import android.view.View;

public abstract class i<T, V extends View, S, D> extends l<T, V, S, D> {

    public i(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    public abstract void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent);

    public abstract void bindSwipingDirection(g direction);

    public abstract void bindSwipeInDirectional(g direction);

    public abstract void bindSwipeOutDirectional(g direction);
}
