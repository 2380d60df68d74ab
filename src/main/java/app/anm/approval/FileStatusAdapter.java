/*
 * Binds payment status entries to rows of a RecyclerView, one row each for program, activity,
 * status date, status line, amount and service value. onCreateViewHolder inflates row_file_status,
 * and FileStatusViewHolder looks up the row's TextViews once. onBindViewHolder then reads the
 * entry at the given position and fills those views, taking label strings from the host activity.
 * The approval chain anm, bac, mo, aa decides which date and which status text appear.
 * setStatusText renders that status as a two-colored, partly bold line.
 */
package app.anm.approval;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmFileStatus;
import app.data.model.PaymentStatusEntry;

/**
 * Shows one row per PaymentStatusEntry. The list is kept as passed in, not copied, and must not be
 * null because getItemCount reads its size.
 */
public class FileStatusAdapter extends RecyclerView.Adapter<FileStatusAdapter.FileStatusViewHolder>{
    public List<PaymentStatusEntry> entries;
    /**
     * Used only to look up string resources while binding rows.
     */
    public AnmFileStatus activity;
    public FileStatusAdapter(AnmFileStatus activity, List<PaymentStatusEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }



    @NonNull
    @Override
    public FileStatusAdapter.FileStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_status, parent, false);
        return new FileStatusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FileStatusAdapter.FileStatusViewHolder holder, int position) {
        PaymentStatusEntry entry  = entries.get(position);
        // Each label is a localized title, " : " and the raw field value, so a null field shows as
        // the text "null".
        holder.programName.setText(activity.getString(R.string.program_name_title) + " : " + entry.programmeName);
        holder.activityName.setText(activity.getString(R.string.activity_name_title) + " : " + entry.activityName);
        // each stage is checked only once every earlier stage is approved
        if(entry.anmApproval.equalsIgnoreCase("Approve"))
        {
            if(entry.bacApproval.equalsIgnoreCase("Approve"))
            {
                if(entry.moApproval.equalsIgnoreCase("Approve")){

                    if(entry.aaApproval.equalsIgnoreCase("Approve")){
                        // Once all four stages are approved, the row shows aaApprovalDate and the
                        // fixed name "Account Assistant" in green instead of pendingAt.
                        holder.rejectedDate.setText(activity.getString(R.string.file_date) + " : " + entry.aaApprovalDate);
                        setStatusText(activity.getResources().getString(R.string.file_approved) + " : "
                                , "Account Assistant", holder.rejectedBy, "#27ae60");
                    }
                    else{
                        // In every pending case the date comes from the first stage that is not
                        // yet approved, and the name always comes from pendingAt. Each stage
                        // status must be non-null, since equalsIgnoreCase is called on it.
                        holder.rejectedDate.setText(activity.getString(R.string.file_date) + " : " + entry.moApprovalDate);
                        setStatusText( activity.getResources().getString(R.string.file_pending) + " : ", entry.pendingAt, holder.rejectedBy, "#f39c12");
                    }
                }
                else{

                    // Example: anm and bac are "Approve" but mo is "Rejected", so the row shows
                    // bacApprovalDate and the pendingAt name in orange #f39c12.
                    holder.rejectedDate.setText(activity.getString(R.string.file_date) + " : " + entry.bacApprovalDate);
                    setStatusText( activity.getResources().getString(R.string.file_pending) + " : ", entry.pendingAt, holder.rejectedBy, "#f39c12");

                }

            }
            else{
                // With only anm approved, the date shown is anmApprovalDate.
                holder.rejectedDate.setText(activity.getString(R.string.file_date) + " : " + entry.anmApprovalDate);
                setStatusText( activity.getResources().getString(R.string.file_pending) + " : ", entry.pendingAt, holder.rejectedBy, "#f39c12");

            }
        }
        else{
            // If anmApproval is anything but "Approve" (case ignored), initiatedDate is shown and
            // the later stage fields are never read.
            holder.rejectedDate.setText(activity.getString(R.string.file_date) + " : " + entry.initiatedDate);
            setStatusText( activity.getResources().getString(R.string.file_pending) + " : ", entry.pendingAt, holder.rejectedBy, "#f39c12");
        }


        // amount and activityValue are joined to their labels as they are, with no number
        // formatting.
        holder.amountValue.setText(activity.getString(R.string.amount_title) + " : " + entry.amount);
        holder.serviceValue.setText(activity.getString(R.string.service_di) + " : " + entry.activityValue);

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Builds a line in two parts: tSt1 is bold and colored, and tSt2 is colored only. Both use the
     * same color, given as a "#rrggbb" string, for example "#27ae60" for approved or "#f39c12" for
     * pending.
     */
    public void setStatusText(String tSt1,String tSt2,TextView textIndicator,String color) {
        try
        {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            SpannableString CityName = new SpannableString(tSt1);
            CityName.setSpan(new StyleSpan(Typeface.BOLD), 0, CityName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CityName.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, CityName.length(), 0);
            ss.append(CityName);
            SpannableString Date = new SpannableString(tSt2);
            Date.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, Date.length(), 0);
            ss.append(Date);
            // The SPANNABLE buffer type keeps the bold and color spans on the TextView's text.
            textIndicator.setText(ss, TextView.BufferType.SPANNABLE);
        }catch(Exception ex)
        {
            // Any exception, such as Color.parseColor rejecting the color string, is only logged,
            // and the TextView keeps whatever text it had before.
            Log.d("exception mgrm", ""+ex);
        }
    }






    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again. rejectedBy and rejectedDate carry the status line and its date in every state,
     * not only for rejections.
     */
    public class FileStatusViewHolder extends RecyclerView.ViewHolder{
        public TextView programName,activityName,rejectedBy,rejectedDate,serviceValue,amountValue;
        public FileStatusViewHolder(@NonNull  View itemView) {
            super(itemView);
            programName = itemView.findViewById(R.id.program_name);
            activityName = itemView.findViewById(R.id.activity_name);
            rejectedDate = itemView.findViewById(R.id.rejected_date_val);
            rejectedBy = itemView.findViewById(R.id.rejected_by_val);
            TextView remarks = itemView.findViewById(R.id.remarks_val);
            Button seeMore = itemView.findViewById(R.id.see_more);
            serviceValue = itemView.findViewById(R.id.service_val);
            amountValue = itemView.findViewById(R.id.amount_value);

        }
    }
}
