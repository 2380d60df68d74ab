// Stand-in for PlaceHolderView's base view binder: holds the item (resolver), its
// layout and whether its view references may be released; generated binders fill the hooks.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ViewBinder<T, V extends View> {

    private T resolver;
    private final int layoutId;
    private final boolean nullable;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    public T getResolver() {
        return resolver;
    }

    public void setResolver(T resolver) {
        this.resolver = resolver;
    }

    public boolean isNullable() {
        return nullable;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setAnimationResolver(Object animationResolver) {
    }

    public abstract void bindViews(T resolver, V itemView);

    public abstract void bindClick(T resolver, V itemView);

    public abstract void bindLongClick(T resolver, V itemView);

    public abstract void resolveView(T resolver);

    public abstract void recycleView();

    public abstract void bindViewPosition(T resolver, int position);

    public abstract void unbind();
}
