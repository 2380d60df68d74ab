/*
 * Binds an InfoView row into a non-directional swipe view. bindViews stores seven widgets from the
 * frame in InfoView's fields, resolveView calls onResolved, and recycleView calls onRecycle. The
 * swipe-state, click and position callbacks are empty, so swiping does not touch the row's answer.
 * unbind clears the row's widgets, listeners, data and activity, then detaches the resolver, but
 * only when the base class reports the binder as nullable.
 */
package org.talbenix.ashaaccount.models;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep
public class InfoView$SwipeViewBinder extends SwipeViewBinder<InfoView, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

    public InfoView$SwipeViewBinder(InfoView resolver) {
        // The ids used in bindViews must belong to this layout, the same one named on InfoView.
        super(resolver, R.layout.activities_child_view, false);
    }

    @Override
    public void recycleView() {
        // Needs a live resolver, so this fails if unbind has already cleared it.
        getResolver().onRecycle();
    }

    @Override
    public void resolveView(InfoView resolver) {
        resolver.onResolved();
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
    public void bindSwipeView(SwipePlaceHolderView.FrameView holder) {
    }

    @Override
    public void bindViewPosition(InfoView resolver, int position) {
    }

    @Override
    public void bindViews(InfoView resolver, SwipePlaceHolderView.FrameView holder) {
        // These fields must be filled before resolveView, because onResolved uses activity_name,
        // radio_layout, action_radio_group, edit_text_val and submit_activity directly.
        resolver.activity_name = ((TextView) holder.findViewById(R.id.activity_name));
        resolver.radio_layout = ((LinearLayout) holder.findViewById(R.id.radio_layout));
        resolver.action_radio_group = ((RadioGroup) holder.findViewById(R.id.action_radio_group));
        resolver.action_yes = ((RadioButton) holder.findViewById(R.id.action_yes));
        resolver.action_no = ((RadioButton) holder.findViewById(R.id.action_no));
        resolver.edit_text_val = ((EditText) holder.findViewById(R.id.edit_text_val));
        resolver.submit_activity = ((Button) holder.findViewById(R.id.submit_activity));
    }

    @Override
    public void bindClick(InfoView resolver, SwipePlaceHolderView.FrameView holder) {
    }

    @Override
    public void bindLongClick(InfoView resolver, SwipePlaceHolderView.FrameView holder) {
    }

    @Override
    public void unbind() {
        InfoView resolver = getResolver();
        boolean holder = isNullable();
        // Both checks must pass. A non-nullable binder leaves every reference in place.
        if (resolver != null && holder) {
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
            // After these calls, recycleView and resolveView can no longer reach the row.
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
