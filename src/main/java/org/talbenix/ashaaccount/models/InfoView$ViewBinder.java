/*
 * Plain binder for an InfoView row in a list. bindViews copies seven widgets from the inflated
 * view into the row, resolveView calls onResolved to set them up from the ServiceEntry, and
 * recycleView calls onRecycle to undo listeners before the view is reused. unbind clears the row's
 * references and detaches it from the binder, but only when the base class reports it as nullable.
 */
package org.talbenix.ashaaccount.models;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep
public class InfoView$ViewBinder extends ViewBinder<InfoView, View> {

    public InfoView$ViewBinder(InfoView resolver) {
        super(resolver, R.layout.activities_child_view, false);
    }

    @Override
    public void recycleView() {
        // Dereferences the resolver directly, so this is valid only while unbind has not cleared
        // it.
        getResolver().onRecycle();
    }

    @Override
    public void resolveView(InfoView resolver) {
        resolver.onResolved();
    }

    @Override
    public void bindViewPosition(InfoView resolver, int position) {
    }

    @Override
    public void bindViews(InfoView resolver, View holder) {
        // Each lookup is cast to the widget type the row field expects.
        resolver.activity_name = ((TextView) holder.findViewById(R.id.activity_name));
        resolver.radio_layout = ((LinearLayout) holder.findViewById(R.id.radio_layout));
        resolver.action_radio_group = ((RadioGroup) holder.findViewById(R.id.action_radio_group));
        resolver.action_yes = ((RadioButton) holder.findViewById(R.id.action_yes));
        resolver.action_no = ((RadioButton) holder.findViewById(R.id.action_no));
        resolver.edit_text_val = ((EditText) holder.findViewById(R.id.edit_text_val));
        resolver.submit_activity = ((Button) holder.findViewById(R.id.submit_activity));
    }

    @Override
    public void bindClick(InfoView resolver, View holder) {
    }

    @Override
    public void bindLongClick(InfoView resolver, View holder) {
    }

    @Override
    public void unbind() {
        InfoView resolver = getResolver();
        boolean holder = isNullable();
        // When the binder is not nullable, nothing is cleared and the resolver stays attached.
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
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
