/*
 * Binds ListItemData rows as cards with name, mobile and district lines, and turns each card red
 * or white from the item's status. Every bind gives the row an OpenDetailClickListener, which
 * reads this adapter's mode to choose the screen to open and stores the intent it builds in
 * selectedIntent. The items list is shown as passed, and the activity supplies the label strings
 * and starts the chosen screen.
 */
package app.ui.list;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ListItemData;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.back.BackDashboardActivity;

public class AshaListAdapter extends RecyclerView.Adapter {

    public BackDashboardActivity activity;
    public List<ListItemData> items;
    /**
     * Compared, ignoring case, with "file_status" by OpenDetailClickListener; any other value
     * opens the approval screen, and null fails there.
     */
    public String mode;

    /**
     * Overwritten by each row click with the intent about to be started.
     */
    public Intent selectedIntent;

    public AshaListAdapter(BackDashboardActivity backDashboardActivity, List<ListItemData> items, String mode) {
        this.activity = backDashboardActivity;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever creates AshaViewHolder.
        AshaViewHolder vh = (AshaViewHolder) holder;
        ListItemData item = this.items.get(position);

        TextView textView = vh.nameView;
        StringBuilder sbName = new StringBuilder();
        // The mobile line shows serviceName and the district line shows date, each after its title
        // and " : ".
        sbName.append(this.activity.getResources().getString(R.string.asha_name_title));
        sbName.append(" : ");
        sbName.append(item.title);
        textView.setText(sbName.toString());

        TextView textView2 = vh.mobileView;
        StringBuilder sbMobile = new StringBuilder();
        sbMobile.append(this.activity.getResources().getString(R.string.asha_mobile_title));
        sbMobile.append(" : ");
        sbMobile.append(item.serviceName);
        textView2.setText(sbMobile.toString());

        TextView textView3 = vh.districtView;
        StringBuilder sbDistrict = new StringBuilder();
        sbDistrict.append(this.activity.getResources().getString(R.string.asha_disctrict_title));
        sbDistrict.append(" : ");
        sbDistrict.append(item.date);
        textView3.setText(sbDistrict.toString());

        // status must not be null. "red", in any case, turns the card red; other values set it back
        // to white.
        if(item.status.equalsIgnoreCase("Red")){
            vh.cardView.setCardBackgroundColor(Color.parseColor("#e74c3c"));}
        else {
            // White is set explicitly because holders are reused; a card that was red for one row
            // would otherwise stay red for the next.
            vh.cardView.setCardBackgroundColor(Color.WHITE);}

        // setOnClickListener replaces the previous listener, so a reused row opens only the item
        // it now shows.
        vh.itemView.setOnClickListener(new OpenDetailClickListener(this, item));
    }

    @Override
    public AshaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.anm_dashboard_row, parent, false);
        return new AshaViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class AshaViewHolder extends RecyclerView.ViewHolder {
        public TextView districtView;
        /**
         * This field shadows the ViewHolder's own itemView and holds the same root view passed to
         * super.
         */
        public View itemView;
        public TextView mobileView;
        public TextView nameView;
        public CardView cardView;

        public AshaViewHolder(View view) {
            super(view);
            itemView = view;
            nameView = (TextView) view.findViewById(R.id.asha_name);
            mobileView = (TextView) view.findViewById(R.id.asha_mobile);
            districtView = (TextView) view.findViewById(R.id.asha_district);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }
}
