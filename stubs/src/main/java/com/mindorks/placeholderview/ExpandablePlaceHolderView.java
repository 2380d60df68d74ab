// Stand-in for PlaceHolderView's expandable list: each added item is shown through its generated
// ...$ExpandableViewBinder; a heading shows its children (the items added after it) when expanded
// and hides them when collapsed.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that inflates every heading row when it is added, unlike the library, whose list
 * is a RecyclerView showing only the rows on screen.
 */
public class ExpandablePlaceHolderView extends LinearLayout {

    private final List<Heading> headings = new ArrayList<>();

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds a heading, or a child of the last heading, as its binder says. */
    public void addView(Object item) {
        ExpandableViewBinder<Object, View> binder = binderOf(item);
        if (binder.isParent()) {
            Heading heading = new Heading(binder, headings.size());
            headings.add(heading);
            super.addView(heading.view);
        } else {
            headings.get(headings.size() - 1).children.add(binder);
        }
    }

    @Override
    public void removeAllViews() {
        headings.clear();
        super.removeAllViews();
    }

    @SuppressWarnings("unchecked")
    private static ExpandableViewBinder<Object, View> binderOf(Object item) {
        try {
            Class<?> type = Class.forName(item.getClass().getName() + "$ExpandableViewBinder");
            return (ExpandableViewBinder<Object, View>) type.getConstructor(item.getClass()).newInstance(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No expandable binder for " + item.getClass(), e);
        }
    }

    private View show(ExpandableViewBinder<Object, View> binder) {
        View view = LayoutInflater.from(getContext()).inflate(binder.getLayoutId(), this, false);
        binder.bindViews(binder.getResolver(), view);
        binder.bindToggle(binder.getResolver(), view);
        binder.resolveView(binder.getResolver());
        return view;
    }

    private final class Heading {
        final ExpandableViewBinder<Object, View> binder;
        final List<ExpandableViewBinder<Object, View>> children = new ArrayList<>();
        final List<View> childViews = new ArrayList<>();
        final View view;

        Heading(ExpandableViewBinder<Object, View> binder, int position) {
            this.binder = binder;
            binder.bindParentPosition(position);
            binder.setToggleActions(this::expand, this::collapse);
            view = show(binder);
        }

        void expand() {
            if (binder.isSingleExpanded()) {
                for (Heading other : headings) {
                    if (other != this) {
                        other.binder.collapse();
                    }
                }
            }
            // Child rows are inflated again on each expand and placed just below the heading,
            // while collapse removes them from this layout.
            int index = indexOfChild(view) + 1;
            for (int position = 0; position < children.size(); position++) {
                ExpandableViewBinder<Object, View> child = children.get(position);
                child.bindParentPosition(binder.getParentPosition());
                child.bindChildPosition(position);
                View childView = show(child);
                childViews.add(childView);
                ExpandablePlaceHolderView.super.addView(childView, index + position);
            }
        }

        void collapse() {
            for (ExpandableViewBinder<Object, View> child : children) {
                child.recycleView();
            }
            for (View childView : childViews) {
                removeView(childView);
            }
            childViews.clear();
        }
    }
}
