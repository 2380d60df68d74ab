/*
 * Extends the plain InfoView binder with a load-more hook. The Object overload casts its argument
 * and forwards it to the typed overload, which does nothing.
 */
package org.talbenix.ashaaccount.models;

import com.mindorks.placeholderview.annotations.Keep;

@Keep
public class InfoView$LoadMoreViewBinder extends InfoView$ViewBinder {

    public InfoView$LoadMoreViewBinder(InfoView resolver) {
        super(resolver);
    }

    public void bindLoadMore(Object resolver) {
        bindLoadMore((InfoView) resolver);
    }

    public void bindLoadMore(InfoView resolver) {
    }
}
