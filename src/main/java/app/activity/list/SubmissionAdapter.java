/*
 * Binds SubmittedEntry rows for the FinalSubmission screen of one month and year. Every item
 * except the last is shown as an activity row: the programme and activity names with a rate summed
 * from three incentive fields, the underlined activity value and the amount. The last item is
 * shown only as the grand-total line, using that item's amount. Every row, the total row included,
 * gets a FinalClickListener. That listener reads monthVal and yearVal from this adapter to open
 * FinalActivityList.
 */
package app.activity.list;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.FinalSubmission;

import app.data.model.SubmittedEntry;
import app.util.AppUtils;

public class SubmissionAdapter extends RecyclerView.Adapter {
    public FinalSubmission activity;
    public List<SubmittedEntry> items;
    /**
     * monthVal and yearVal are not read in this file. They are kept so FinalClickListener can pass
     * them on as month_val and year_val.
     */
    public String monthVal,yearVal;
    public SubmissionAdapter(FinalSubmission activity, List<SubmittedEntry> items, String monthVal, String yearVal) {
        this.activity = activity;
        this.items = items;
        this.monthVal = monthVal;
        this.yearVal = yearVal;
    }
    public class SubmissionHolder extends RecyclerView.ViewHolder {
        public TextView  serviceCount,activityName,amountShow, finalAmount;
        public View divider1,divider2;
        public View rowView;
        public SubmissionHolder(View row) {
            super(row);
            rowView = row;
            serviceCount =  row.findViewById(R.id.service_count);
            activityName =  row.findViewById(R.id.activity_name);
            amountShow =  row.findViewById(R.id.amount_show);
            finalAmount =  row.findViewById(R.id.show_final_amount);
            divider1 = row.findViewById(R.id.view1);
            divider2 = row.findViewById(R.id.view2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = AppUtils.inflate(parent,R.layout.row_final_submission , parent, false);
        return new SubmissionAdapter.SubmissionHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        SubmissionHolder submissionHolder = (SubmissionHolder) holder;
        final SubmittedEntry entry = items.get(position);

        // the last row shows the grand total
        if(position==items.size()-1)
        {
            // Only finalAmount and the two dividers are set on this row. The activity name, count
            // and amount views are left as they were.
            String grandTotal = activity.getResources().getString(R.string.total_amount);
            String finalAmount = activity.getResources().getString(R.string.Rs)+" "+entry.amount;

            try {
                Spannable wordtoSpan;
                SpannableStringBuilder builder = new SpannableStringBuilder();

                wordtoSpan = new SpannableString(grandTotal+" :- ");
                // A RelativeSizeSpan of 1f keeps the label at the text view's normal size.
                wordtoSpan.setSpan(new RelativeSizeSpan(1f),0,wordtoSpan.length(),0);
                wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD),0,wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#16a085")),0,wordtoSpan.length(),0);
                builder.append(wordtoSpan);

                // change the color of the dynamic part
                wordtoSpan = new SpannableString(finalAmount);
                wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD),0,wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#16a085")),0,wordtoSpan.length(),0);
                builder.append(wordtoSpan);
                submissionHolder.finalAmount.setText(builder, TextView.BufferType.SPANNABLE);


            } catch (Exception e) {
                Log.d("exception mgrm", ""+e);
            }
            // Visibility is set in both branches because holders are recycled. A holder used for
            // the total row may later show an ordinary row, and the reverse.
            submissionHolder.divider1.setVisibility(View.GONE);
            submissionHolder.divider2.setVisibility(View.GONE);
            submissionHolder.finalAmount.setVisibility(View.VISIBLE);

        }else {
            submissionHolder.finalAmount.setVisibility(View.GONE);
            submissionHolder.divider1.setVisibility(View.VISIBLE);
            submissionHolder.divider2.setVisibility(View.VISIBLE);
            // Each incentive field must parse as a number. A null or non-numeric string throws
            // here, and nothing catches it. The three values are summed as center plus state plus
            // NHM. For example, "10", "5" and "20" give 15.0 and then 35.0.
            double villageCount = Double.parseDouble(entry.centerBudgetIncentive);
            double historyCount = Double.parseDouble(entry.stateBudgetIncentive);
            double thirdCount = villageCount + historyCount;
            double fourthCount = Double.parseDouble(entry.nhmBudgetIncentive);
            double fifthCount = thirdCount + fourthCount;
            // The sum is appended as a double, so it always shows a decimal part. With programme
            // "P", activity "A" and the example sum, the text reads "P/A( Rs 35.0
            // <perMonthDailyQuat> )", where Rs comes from the string resource.
            submissionHolder.activityName.setText(new StringBuilder().append(entry.programmeName).append("/").append(entry.activityName).append("( ").append(activity.getResources().getString(R.string.Rs)).append(" ").append(fifthCount).append(" ").append(entry.perMonthDailyQuat).append(" )").toString());

            // The whole activity value is underlined. Building the SpannableString requires
            // activityValue to be non-null.
            SpannableString content = new SpannableString(entry.activityValue);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            submissionHolder.serviceCount.setText(content);
            AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.Rs)).append(" "), entry.amount, submissionHolder.amountShow);
        }
        // The listener is attached to the total row too, so tapping it opens FinalActivityList
        // with the fields of that last entry.
        submissionHolder.rowView.setOnClickListener(new FinalClickListener(this, entry));

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
