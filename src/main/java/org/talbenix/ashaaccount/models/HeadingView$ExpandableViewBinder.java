/*
 * Binds a HeadingView as an expandable parent row of the placeholder-view list. bindViews fills
 * the heading and icon fields, resolveView shows the heading, and bindToggle makes taps on the
 * toggle area switch between expanded and collapsed. The expand and collapse callbacks forward to
 * HeadingView, which swaps the arrow and resets the activity's selections. bindParentPosition
 * keeps the row index in the HeadingView so that expanding can record it.
 */
package org.talbenix.ashaaccount.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep public class HeadingView$ExpandableViewBinder extends ExpandableViewBinder<HeadingView, View> {
  public HeadingView$ExpandableViewBinder(HeadingView resolver) {
    super(resolver, R.layout.activities_header_view, false, true, true);
  }
  @Override public void bindViews(HeadingView resolver, View itemView) {
    resolver.headingTxt = (TextView) itemView.findViewById(R.id.headingTxt);
    resolver.toggleIcon = (ImageView) itemView.findViewById(R.id.toggleIcon);
  }

  @Override public void bindClick(HeadingView resolver, View itemView) {
  }

  @Override public void bindLongClick(HeadingView resolver, View itemView) {
  }

  @Override public void resolveView(HeadingView resolver) {
    resolver.onResolved();
  }

  @Override public void recycleView() {
    HeadingView resolver = getResolver();
  }

  @Override public void bindViewPosition(HeadingView resolver, int position) {
  }

  @Override @Deprecated public void unbind() {
  }

  @Override public void bindExpand(HeadingView resolver) {
    resolver.onExpand();
  }

  @Override public void bindCollapse(HeadingView resolver) {
    resolver.onCollapse();
  }

  /**
   * Example: binding at parentPosition 2 stores 2 in the HeadingView, and a later onExpand sets
   * the activity's selectedProgramIndex to 2.
   */
  @Override public void bindParentPosition(int parentPosition) {
    getResolver().mParentPosition= parentPosition;
    setParentPosition(parentPosition);
  }

  @Override public void bindChildPosition(int childPosition) {
  }

  @Override @Deprecated public void bindAnimation(int width, int height, View view) {
  }

  /**
   * The listener is attached to the toggleView container found in itemView, not to the toggleIcon
   * field, so the whole toggle area takes the tap.
   */
  @Override public void bindToggle(final HeadingView resolver, View itemView) {itemView.findViewById(R.id.toggleView).setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(android.view.View view) {
        // Each tap flips the current state: an expanded row collapses and a collapsed one expands.
        if(isExpanded()) {
          collapse();
        } else {
          expand();
        }
      }
    });
  }
}
