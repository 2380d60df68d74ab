/*
 * Binds an InfoView row as a child in an expandable list. bindViews fills the row's widget fields,
 * resolveView calls onResolved, and recycleView calls onRecycle. Clicking the row toggles it
 * between expanded and collapsed. bindParentPosition and bindChildPosition copy the list positions
 * into the row, where onResolved compares mChildPosition with mInfo.lastIndex to decide whether
 * the submit button shows. Here unbind is empty, so the row keeps its references.
 */
package org.talbenix.ashaaccount.models;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;

import org.talbenix.ashaaccount.R;

@Keep
public class InfoView$ExpandableViewBinder extends ExpandableViewBinder<InfoView, View> {

    public InfoView$ExpandableViewBinder(InfoView resolver) {
        super(resolver, R.layout.activities_child_view, false, false, false);
    }

    @Override
    public void recycleView() {
        getResolver().onRecycle();
    }

    @Override
    public void resolveView(InfoView resolver) {
        resolver.onResolved();
    }

    @Override
    public void bindToggle(InfoView resolver, View holder) {
        // The click listener covers the whole row view and replaces any listener set on it
        // earlier. It branches on the base class's current expanded state.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    public void bindViewPosition(InfoView resolver, int position) {
    }

    @Override
    public void bindViews(InfoView resolver, View holder) {
        // A missing id gives a null field here, and onResolved would then fail on it.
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
    public void bindParentPosition(int position) {
        // mParentPosition is only written to a log line by the text watcher.
        getResolver().mParentPosition = position;
        setParentPosition(position);
    }

    @Override
    public void bindChildPosition(int position) {
        // This row copy is the value that onResolved tests against mInfo.lastIndex. For example,
        // with lastIndex 4, only the row at child position 4 shows submit. setChildPosition keeps
        // the base class's copy in step with it.
        getResolver().mChildPosition = position;
        setChildPosition(position);
    }

    @Override
    public void bindExpand(InfoView resolver) {
    }

    @Override
    public void bindCollapse(InfoView resolver) {
    }

    @Override
    @Deprecated
    public void unbind() {
    }

    @Override
    @Deprecated
    public void bindAnimation(int startIndex, int endIndex, View holder) {
    }
}
