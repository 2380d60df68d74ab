package app.ui.list;

import android.view.View;

import app.data.model.ActivityEntry;

public class ShowInputClickListener implements View.OnClickListener {
    public final DetailsAdapter owner;
    public final DetailsAdapter.DetailViewHolder holder;
    public final ActivityEntry row;

    public ShowInputClickListener(DetailsAdapter owner, DetailsAdapter.DetailViewHolder holder, ActivityEntry row) {
        this.owner = owner;
        this.holder = holder;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        holder.submitLayout.setVisibility(0);
        // The type of this row's own entry: "Radio", in any case, shows the title and radio
        // choices; anything else shows the text field.
        if ("Radio".equalsIgnoreCase(row.entryType)) {
            holder.title.setVisibility(0);
            holder.radioLayout.setVisibility(0);
            holder.editTextValue.setVisibility(8);
            return;
        }
        holder.radioLayout.setVisibility(8);
        holder.editTextValue.setVisibility(0);
    }
}
