/*
 * Binds a HeadingView to the placeholder-view library's swipe container in non-directional swipe
 * mode, using the activities header layout. bindViews stores the heading text and toggle icon
 * views in the HeadingView. resolveView calls onResolved, which needs those fields set, to show
 * the heading and the up arrow. Every swipe, click and position callback is empty, and unbind
 * clears the view fields and the resolver when the binder is nullable.
 */
package org.talbenix.ashaaccount.models;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep public class HeadingView$SwipeViewBinder extends SwipeViewBinder<HeadingView, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
  public HeadingView$SwipeViewBinder(HeadingView resolver) {
    super(resolver, R.layout.activities_header_view, false);
  }
  /**
   * If either id is missing from the frame, the field becomes null and the later onResolved call
   * fails on it.
   */
  @Override public void bindViews(HeadingView resolver, SwipePlaceHolderView.FrameView holder) {
    resolver.headingTxt = (TextView) holder.findViewById(R.id.headingTxt);
    resolver.toggleIcon = (ImageView) holder.findViewById(R.id.toggleIcon);
  }

  @Override public void bindClick(HeadingView resolver, SwipePlaceHolderView.FrameView holder) {
  }

  @Override public void bindLongClick(HeadingView resolver, SwipePlaceHolderView.FrameView holder) {
  }

  @Override public void resolveView(HeadingView resolver) {
    resolver.onResolved();
  }

  @Override public void recycleView() {
    HeadingView resolver = getResolver();
  }

  @Override public void bindSwipeIn(HeadingView resolver) {
  }

  @Override public void bindSwipeOut(HeadingView resolver) {
  }

  @Override public void bindSwipeCancelState() {
  }

  @Override public void bindSwipeOutState() {
  }

  @Override public void bindSwipeInState() {
  }

  @Override public void bindSwipeHead(HeadingView resolver) {
  }

  @Override public void bindSwipeView(SwipePlaceHolderView.FrameView holder) {
  }

  @Override public void bindViewPosition(HeadingView resolver, int position) {
  }

  @Override public void unbind() {
    HeadingView resolver = getResolver();
    boolean nullable = isNullable();
    // The nullable flag gates cleanup, so a binder that is not nullable keeps its resolver and
    // views after unbind.
    if(resolver != null && nullable) {
      resolver.headingTxt =  null;
      resolver.toggleIcon =  null;
      resolver.toggleView =  null;
      setResolver(null);
      setAnimationResolver(null);
    }
  }
}
