/*
 * Binds an InfoView row into a directional swipe view. The constructor passes the row layout, and
 * bindViews finds seven widgets in the inflated frame and stores them in InfoView's public fields.
 * resolveView then calls InfoView.onResolved, which depends on those fields being set, and
 * recycleView forwards to InfoView.onRecycle. Every swipe, click, long-click and position callback
 * is empty, so swiping changes no row state. unbind clears the row's references only when the base
 * class reports the binder as nullable.
 */
package org.talbenix.ashaaccount.models;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep
public class InfoView$DirectionalViewBinder extends SwipeDirectionalViewBinder<InfoView, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    public InfoView$DirectionalViewBinder(InfoView resolver) {
        // The layout id matches the @Layout annotation on InfoView, and every id looked up in
        // bindViews must exist in that layout.
        super(resolver, R.layout.activities_child_view, false);
    }

    @Override
    public void recycleView() {
        // getResolver() is used without a null check, so this must not run after unbind has set
        // the resolver to null.
        getResolver().onRecycle();
    }

    @Override
    public void resolveView(InfoView resolver) {
        resolver.onResolved();
    }

    @Override
    public void bindSwipeTouch(float xPercentage, float yPercentage, float touchXPercentage, float touchYPercentage) {
    }

    @Override
    public void bindSwipeInState() {
    }

    @Override
    public void bindSwipeOutState() {
    }

    @Override
    public void bindSwipeCancelState() {
    }

    @Override
    public void bindSwipeIn(InfoView resolver) {
    }

    @Override
    public void bindSwipeOut(InfoView resolver) {
    }

    @Override
    public void bindSwipeHead(InfoView resolver) {
    }

    @Override
    public void bindSwipingDirection(SwipeDirection swipeDirection) {
    }

    @Override
    public void bindSwipeInDirectional(SwipeDirection swipeType) {
    }

    @Override
    public void bindSwipeOutDirectional(SwipeDirection swipeType) {
    }

    @Override
    public void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {
    }

    @Override
    public void bindViewPosition(InfoView resolver, int position) {
    }

    @Override
    public void bindViews(InfoView resolver, SwipePlaceHolderView.FrameView holder) {
        // findViewById returns null for an id missing from the frame, and onResolved would then
        // throw when it uses that field.
        resolver.activity_name = ((TextView) holder.findViewById(R.id.activity_name));
        resolver.radio_layout = ((LinearLayout) holder.findViewById(R.id.radio_layout));
        resolver.action_radio_group = ((RadioGroup) holder.findViewById(R.id.action_radio_group));
        resolver.action_yes = ((RadioButton) holder.findViewById(R.id.action_yes));
        resolver.action_no = ((RadioButton) holder.findViewById(R.id.action_no));
        resolver.edit_text_val = ((EditText) holder.findViewById(R.id.edit_text_val));
        resolver.submit_activity = ((Button) holder.findViewById(R.id.submit_activity));
    }

    @Override
    public void bindClick(InfoView resolver, SwipePlaceHolderView.FrameView itemHolder) {
    }

    @Override
    public void bindLongClick(InfoView resolver, SwipePlaceHolderView.FrameView itemHolder) {
    }

    @Override
    public void unbind() {
        InfoView resolver = getResolver();
        // The flag is read once, before the check, so the whole clear-out happens together or not
        // at all.
        boolean holder = isNullable();
        // When the binder is not nullable, the row keeps its widgets, listeners, ServiceEntry and
        // activity.
        if (resolver != null && holder) {
            // Nulling these fields drops the row's references to the views and the host activity.
            // After this, onResolved or onRecycle on the same InfoView would throw
            // NullPointerException.
            resolver.value = null;
            resolver.activity_name = null;
            resolver.radio_layout = null;
            resolver.action_radio_group = null;
            resolver.action_yes = null;
            resolver.action_no = null;
            resolver.edit_text_val = null;
            resolver.submit_activity = null;
            resolver.textWatcher = null;
            resolver.filter = null;
            resolver.checkedChangeListener = null;
            resolver.data = null;
            resolver.mInfo = null;
            resolver.mContext = null;
            // Once the resolver is null, recycleView would fail on getResolver().onRecycle().
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
