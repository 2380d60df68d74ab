// Stand-in for PlaceHolderView's expandable binder: a heading (parent) or a
// child row; expand() and collapse() go to the list that shows it, then to the item's hooks.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {

    private final boolean parent;
    private final boolean singleExpanded;
    private boolean expanded;
    private int parentPosition;
    private int childPosition;
    private Runnable expandAction;
    private Runnable collapseAction;

    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean parent, boolean singleExpanded) {
        super(resolver, layoutId, nullable);
        this.parent = parent;
        this.singleExpanded = singleExpanded;
    }

    public boolean isParent() {
        return parent;
    }

    /** True for a heading whose expanding collapses the other headings. */
    public boolean isSingleExpanded() {
        return singleExpanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Set by the list that shows this item: what it does to show and to hide the children. */
    public void setToggleActions(Runnable expandAction, Runnable collapseAction) {
        this.expandAction = expandAction;
        this.collapseAction = collapseAction;
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        if (expandAction != null) {
            expandAction.run();
        }
        bindExpand(getResolver());
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        if (collapseAction != null) {
            collapseAction.run();
        }
        bindCollapse(getResolver());
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public abstract void bindToggle(T resolver, V itemView);

    public abstract void bindExpand(T resolver);

    public abstract void bindCollapse(T resolver);

    public abstract void bindParentPosition(int parentPosition);

    public abstract void bindChildPosition(int childPosition);

    public abstract void bindAnimation(int width, int height, V itemView);
}
