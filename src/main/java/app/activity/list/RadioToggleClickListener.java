/*
 * Reopens input on a rejected row of the activity details list. Radio input types get the title
 * and the radio choice; any other type gets the number field.
 */
package app.activity.list;

import android.view.View;

public class RadioToggleClickListener implements View.OnClickListener {

    public final ActivityDetailsAdapter adapter;
    public final ActivityDetailsAdapter.ActivityDetailsViewHolder holder;

    public RadioToggleClickListener(ActivityDetailsAdapter adapter,
                                    ActivityDetailsAdapter.ActivityDetailsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.inputType.equalsIgnoreCase("Radio")) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.radioLayout.setVisibility(View.VISIBLE);
            holder.editTextVal.setVisibility(View.GONE);
        } else {
            // Parses the adapter's selectedValue, which is the activityValue of the last bound
            // row. "5" gives usedCount 5, while null or non-numeric text throws. A later number
            // submit recomputes usedCount anyway.
            adapter.usedCount = Integer.parseInt(adapter.selectedValue);
            holder.radioLayout.setVisibility(View.GONE);
            holder.editTextVal.setVisibility(View.VISIBLE);
        }
    }
}
