/*
 * Binds RejectedEntry rows for the RejectedActivityList screen. Each row shows the programme and
 * activity names, then the entered value in orange. The accepted value and the paid amount follow
 * in green. The colouring is done by setBoldColoredText. Each row has two buttons. The agree
 * button runs RejectedApproveListener, which starts the activity's agree task. The see-more button
 * runs RejectedDetailListener, which opens the detail screen.
 */
package app.activity.list;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.RejectedActivityList;

import app.data.model.RejectedEntry;
import app.util.AppUtils;

public class RejectedAdapter extends RecyclerView.Adapter  {
    public RejectedActivityList activity;
    public List<RejectedEntry> items;
    public RejectedAdapter(RejectedActivityList activity, List<RejectedEntry> items) {
        this.activity = activity;
        this.items = items;
    }
    /**
     * The view names do not match what onBindViewHolder puts in them. rejectedDate shows the
     * entered value, rejectedBy shows the accepted value and remarks shows the paid amount.
     */
    public class RejectedHolder extends RecyclerView.ViewHolder {
        public TextView programName,activityName,rejectedDate,rejectedBy,remarks;
        public Button seeMoreButton,agreeButton;
        public RejectedHolder(View row) {
            super(row);
            programName =  row.findViewById(R.id.program_name);
            activityName =  row.findViewById(R.id.activity_name);
            rejectedDate =  row.findViewById(R.id.rejected_date_val);
            rejectedBy =  row.findViewById(R.id.rejected_by_val);
            remarks =  row.findViewById(R.id.remarks_val);
            seeMoreButton = row.findViewById(R.id.see_more);
            agreeButton = row.findViewById(R.id.agree_action);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = AppUtils.inflate(parent,R.layout.row_rejected , parent, false);
        return new RejectedAdapter.RejectedHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        RejectedHolder rejectedHolder = (RejectedHolder) holder;
        final RejectedEntry entry = items.get(position);

        AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.program_name_title)).append(" : "), entry.programmeName, rejectedHolder.programName);

        // The label here is the text returned by AppUtils.appendText, which is also given the
        // activity-name view. The entred_value string and " : " are appended to it, and
        // activityValue is then added in orange (#f39c12).
        setBoldColoredText(
                AppUtils.appendText(new StringBuilder().append(activity.getResources().getString(R.string.activity_name_title)).append(" : "),entry.activityName,rejectedHolder.activityName).append(activity.getResources().getString(R.string.entred_value)).append(" : ").toString(),
                entry.activityValue, rejectedHolder.rejectedDate,"#f39c12");
        // The accepted value uses green (#1e824c), the same colour as the paid amount below.
        setBoldColoredText(activity.getResources().getString(R.string.accept_value)+" : ",entry.approvedValue,rejectedHolder.rejectedBy,"#1e824c");
        // approvedAmount is joined with "+", so a null shows as the text "null" instead of failing.
        setBoldColoredText(activity.getResources().getString(R.string.paid_amount)+" : ",activity.getResources().getString(R.string.Rs)+" "+entry.approvedAmount,rejectedHolder.remarks, "#1e824c");

        // Both button listeners are rebuilt on every bind, so a recycled row acts on the entry it
        // now shows.
        rejectedHolder.agreeButton.setOnClickListener(new RejectedApproveListener(this,entry));
        rejectedHolder.seeMoreButton.setOnClickListener(new RejectedDetailListener(this,entry));

    }

    /**
     * Builds one bold, single-coloured line. The label and the value each become their own
     * SpannableString, with a bold span and a colour span covering their full length, and both are
     * appended to one builder. For example, label "A : " and value "5" with #1e824c show as "A :
     * 5", all bold and green.
     */
    public void setBoldColoredText(String label, String value, TextView textView,String colorCode){
        // A null value or an invalid colour throws inside the try. The exception is only logged,
        // and textView shows the label alone.
        try{
            Spannable wordtoSpan;
            SpannableStringBuilder builder = new SpannableStringBuilder();

            wordtoSpan = new SpannableString(label);
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD),0,wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor(colorCode)),0,wordtoSpan.length(),0);
            builder.append(wordtoSpan);

            // change the color of the dynamic part
            wordtoSpan = new SpannableString(value);
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD),0,wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor(colorCode)),0,wordtoSpan.length(),0);
            builder.append(wordtoSpan);
            // Setting the text with BufferType.SPANNABLE keeps the bold and colour spans on the
            // shown text.
            textView.setText(builder, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
            textView.setText(label);
            Log.d("exception mgrm", ""+e);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

}
