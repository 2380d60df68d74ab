/*
 * Lists ActivityInfo items as month rows for the MonthsSelectedPendingPayment screen. Each row
 * shows the item's itemId. Tapping a row runs a MonthClickListener, which opens FinalSubmission
 * for that month. The adapter keeps the list it was given and does not copy it, so the list is
 * used as it stands when binding and counting.
 */
package app.activity.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.MonthsSelectedPendingPayment;

import app.data.model.ActivityInfo;
import app.util.AppUtils;

public class MonthsAdapter extends RecyclerView.Adapter {
    public MonthsSelectedPendingPayment activity;
    public List<ActivityInfo> items;
    public MonthsAdapter(MonthsSelectedPendingPayment activity, List<ActivityInfo> items) {
        this.activity = activity;
        this.items = items;
    }
    public class MonthHolder extends RecyclerView.ViewHolder {
        public TextView  monthName;
        public View rowView;
        public MonthHolder(View row) {
            super(row);
            rowView = row;
            monthName =  row.findViewById(R.id.month_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = AppUtils.inflate(parent,R.layout.row_month , parent, false);
        return new MonthsAdapter.MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        MonthHolder monthHolder = (MonthHolder) holder;
        final ActivityInfo month = items.get(position);

        // itemId is the visible label, and it is the same value MonthClickListener sends as
        // month_name.
        monthHolder.monthName.setText(month.itemId);

        // The listener goes on the whole row and is replaced on each bind, so a recycled row opens
        // the month it now shows.
        monthHolder.rowView.setOnClickListener(new MonthClickListener(this, month));

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
