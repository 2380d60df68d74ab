/*
 * Binds a HeadingView to the placeholder-view library's swipe container in directional swipe mode,
 * using the activities header layout. bindViews copies the heading text and toggle icon views into
 * the HeadingView's public fields. resolveView then calls onResolved, which reads those fields, so
 * bindViews must run first. Every click, swipe, direction and position callback is empty for this
 * view. unbind releases the resolver and its view references once the binder is marked nullable.
 */
package org.talbenix.ashaaccount.models;

import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep public class HeadingView$DirectionalViewBinder extends SwipeDirectionalViewBinder<HeadingView, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
  public HeadingView$DirectionalViewBinder(HeadingView resolver) {
    super(resolver, R.layout.activities_header_view, false);
  }
  /**
   * Holder lookups by id; if the layout lacks an id, the field is set to null and onResolved would
   * fail on it later.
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

  @Override public void bindSwipingDirection(SwipeDirection direction) {
  }

  @Override public void bindSwipeInDirectional(SwipeDirection direction) {
  }

  @Override public void bindSwipeOutDirectional(SwipeDirection direction) {
  }

  @Override public void bindSwipeHead(HeadingView resolver) {
  }

  @Override public void bindSwipeTouch(float xStart, float yStart, float xCurrent,
      float yCurrent) {
  }

  @Override public void bindSwipeView(SwipePlaceHolderView.FrameView holder) {
  }

  @Override public void bindViewPosition(HeadingView resolver, int position) {
  }

  @Override public void unbind() {
    HeadingView resolver = getResolver();
    boolean nullable = isNullable();
    // Cleanup needs both a live resolver and the nullable flag; after setResolver(null) a repeated
    // call finds no resolver and does nothing.
    if(resolver != null && nullable) {
      resolver.headingTxt =  null;
      resolver.toggleIcon =  null;
      // toggleView is cleared here although bindViews never assigns it.
      resolver.toggleView =  null;
      setResolver(null);
      setAnimationResolver(null);
    }
  }
}
