package org.talbenix.ashaaccount.models;

import android.widget.ImageView;
import android.widget.TextView;

import b.c.a.f;
import b.c.a.g;
import b.c.a.i;

import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

/**
 * Binds HeadingView to activities_header_view. Only headingTxt and toggleIcon are looked up here.
 */
@Keep public class HeadingView$DirectionalViewBinder extends i<HeadingView, b.c.a.j, b.c.a.h, f> {
  public HeadingView$DirectionalViewBinder(HeadingView resolver) {
    super(resolver, R.layout.activities_header_view, false);
  }
  /**
   * Must run before resolveView, because onResolved dereferences both headingTxt and toggleIcon.
   */
  @Override public void bindViews(HeadingView resolver, b.c.a.j holder) {
    resolver.headingTxt = (TextView) holder.findViewById(R.id.headingTxt);
    resolver.toggleIcon = (ImageView) holder.findViewById(R.id.toggleIcon);
  }

  @Override public void bindClick(HeadingView resolver, b.c.a.j holder) {
  }

  @Override public void bindLongClick(HeadingView resolver, b.c.a.j holder) {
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

  @Override public void bindSwipingDirection(g direction) {
  }

  @Override public void bindSwipeInDirectional(g direction) {
  }

  @Override public void bindSwipeOutDirectional(g direction) {
  }

  @Override public void bindSwipeHead(HeadingView resolver) {
  }

  @Override public void bindSwipeTouch(float xStart, float yStart, float xCurrent,
      float yCurrent) {
  }

  @Override public void bindSwipeView(b.c.a.j holder) {
  }

  @Override public void bindViewPosition(HeadingView resolver, int position) {
  }

  @Override public void unbind() {
    HeadingView resolver = getResolver();
    boolean nullable = isNullable();
    // Clears only when a resolver exists and the binder is nullable. Otherwise the resolver keeps
    // its view references.
    if(resolver != null && nullable) {
      resolver.headingTxt =  null;
      resolver.toggleIcon =  null;
      resolver.toggleView =  null;
      // Fields are cleared through the local reference before the resolver itself is dropped.
      setResolver(null);
      setAnimationResolver(null);
    }
  }
}
