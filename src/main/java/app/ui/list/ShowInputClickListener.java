package app.ui.list;

import android.view.View;

public class ShowInputClickListener implements View.OnClickListener {
    public final DetailsAdapter owner;
    public final DetailsAdapter.DetailViewHolder holder;

    public ShowInputClickListener(DetailsAdapter owner, DetailsAdapter.DetailViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.submitLayout.setVisibility(0);
        // The type is adapter-wide, not per row. "Radio", in any case, shows the title and radio
        // choices; anything else shows the text field. Type must not be null.
        if (owner.type.equalsIgnoreCase("Radio")) {
            holder.title.setVisibility(0);
            holder.radioLayout.setVisibility(0);
            holder.editTextValue.setVisibility(8);
            return;
        }
        holder.radioLayout.setVisibility(8);
        holder.editTextValue.setVisibility(0);
    }
}
