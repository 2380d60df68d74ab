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
        holder.submitLayout.setVisibility(View.VISIBLE);
        // The type of this row's own entry: "Radio", in any case, shows the title and radio
        // choices; anything else shows the text field.
        if ("Radio".equalsIgnoreCase(row.entryType)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.radioLayout.setVisibility(View.VISIBLE);
            holder.editTextValue.setVisibility(View.GONE);
            return;
        }
        holder.radioLayout.setVisibility(View.GONE);
        holder.editTextValue.setVisibility(View.VISIBLE);
    }
}
