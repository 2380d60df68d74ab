/*
 * Reuses the plain binder's view binding and adds a load-more hook that casts its argument to
 * HeadingView and then does nothing with it.
 */
package org.talbenix.ashaaccount.models;

import com.mindorks.placeholderview.annotations.Keep;

@Keep public class HeadingView$LoadMoreViewBinder extends HeadingView$ViewBinder {
  public HeadingView$LoadMoreViewBinder(HeadingView resolver) {
    super(resolver);
  }
  public void bindLoadMore(Object object) {
    // An argument that is not a HeadingView throws ClassCastException here.
    bindLoadMore((HeadingView) object);
  }
  public void bindLoadMore(HeadingView resolver) {
  }
}
