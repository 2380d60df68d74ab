/*
 * Plain list binder for a HeadingView, inflating the activities header layout. bindViews captures
 * the heading text and toggle icon views, and resolveView then hands control to onResolved to fill
 * them. The load-more binder extends this class to reuse that binding.
 */
package org.talbenix.ashaaccount.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep public class HeadingView$ViewBinder extends ViewBinder<HeadingView, View> {
  public HeadingView$ViewBinder(HeadingView resolver) {
    super(resolver, R.layout.activities_header_view, false);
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

  /**
   * Drops view references and the resolver only when nullable, so the HeadingView no longer holds
   * inflated views after unbinding.
   */
  @Override public void unbind() {
    HeadingView resolver = getResolver();
    boolean nullable = isNullable();
    if(resolver != null && nullable) {
      resolver.headingTxt =  null;
      resolver.toggleIcon =  null;
      resolver.toggleView =  null;
      setResolver(null);
      setAnimationResolver(null);
    }
  }
}
