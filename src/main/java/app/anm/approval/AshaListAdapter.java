/*
 * Shows the ANM dashboard's ashas as cards, each with a name, mobile number and district, coloured
 * red when the item's status says so. A tap hands the item and the adapter's action to
 * OpenActivityClickListener, which picks the next screen.
 */
package app.anm.approval;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmDashboard;

import app.model.ListItemData;
import app.util.AppUtils;

public class AshaListAdapter extends RecyclerView.Adapter<AshaListAdapter.AshaViewHolder> {
    public AnmDashboard activity;
    public List<ListItemData> items;
    /**
     * Written by OpenActivityClickListener on each tap. Every tap builds a new Intent and stores
     * it here before starting it.
     */
    public Intent launchIntent;
	/**
	 * Set by the caller. "file_status" in any case leads to the file status screen and any other
	 * value to approval. It must be non-null.
	 */
	public  String action;
    @Override
    public AshaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent,R.layout.anm_dashboard_row,parent,false);
        return new AshaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AshaViewHolder holder, int position) {
        ListItemData item = items.get(position);
        // The item's fields are reused here: title holds the name, serviceName the mobile number
        // and date the district.
        AppUtils.setText(new StringBuilder().
                append(activity.getResources().getString(R.string.asha_name_title)).append(" : "),item.title,holder.nameLabel);
        AppUtils.setText(new StringBuilder().
                append(activity.getResources().getString(R.string.asha_mobile_title)).append(" : "),item.serviceName,holder.mobileLabel);
        AppUtils.setText(new StringBuilder().
                append(activity.getResources().getString(R.string.asha_disctrict_title)).append(" : "),item.date,holder.districtLabel);
        // status must be non-null. Only "Red" (any case) makes the background red; any other
        // status sets it back to white, so a reused view does not keep the red.
        if(item.status.equalsIgnoreCase("Red")){
            holder.cardView.setCardBackgroundColor(Color.parseColor("#e74c3c"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }

        // A new listener is made on every bind, so a reused view opens the item it now shows.
        holder.itemView.setOnClickListener(new OpenActivityClickListener(this,item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public AshaListAdapter(AnmDashboard activity, List<ListItemData> items,String action){
        this.activity = activity;
        this.items = items;
		this.action = action;
    }

    public class AshaViewHolder extends RecyclerView.ViewHolder {
        public TextView nameLabel,mobileLabel,districtLabel;
		/**
		 * Holds the same view as the base class's itemView, under the same name.
		 */
		public View itemView;
		public CardView cardView;

        public AshaViewHolder(View itemView) {
            super(itemView);
			this.itemView = itemView;
            nameLabel = (TextView) itemView.findViewById(R.id.asha_name);
            mobileLabel = (TextView) itemView.findViewById(R.id.asha_mobile);
            districtLabel = (TextView) itemView.findViewById(R.id.asha_district);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
