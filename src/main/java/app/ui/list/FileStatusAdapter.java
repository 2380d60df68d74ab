/*
 * Binds each PaymentStatusEntry in rows to a row_file_status row for BackFileStatus, showing
 * programme, activity, amount and service value, each as a resource label plus " : " and the row's
 * value. The status line checks four approval fields in a fixed order: anmApproval, bacApproval,
 * moApproval, then aaApproval. The first one that is not "Approve" (case ignored) picks the date
 * shown, and the line is drawn in #f39c12 with pendingAt. When all four match, it shows
 * aaApprovalDate in #27ae60 with the fixed text "Account Assistant". setColoredText renders that
 * line into rejectedBy as one bold, single-colour spannable.
 */
package app.ui.list;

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
import org.talbenix.ashaaccount.activities.back.BackFileStatus;

import app.util.AppUtils;
import app.data.model.PaymentStatusEntry;

public class FileStatusAdapter extends RecyclerView.Adapter<FileStatusAdapter.FileStatusViewHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder read it live on every call.
     */
    public List<PaymentStatusEntry> rows;
    public BackFileStatus activity;

    public class FileStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView programName, activityName, rejectedDate, rejectedBy, serviceValue;
        public TextView amountValue;

        public FileStatusViewHolder(View view) {
            super(view);
            programName = view.findViewById(R.id.program_name);
            activityName = view.findViewById(R.id.activity_name);
            rejectedDate = view.findViewById(R.id.rejected_date_val);
            rejectedBy = view.findViewById(R.id.rejected_by_val);
            TextView remarks = view.findViewById(R.id.remarks_val);
            Button seeMore = view.findViewById(R.id.see_more);
            serviceValue = view.findViewById(R.id.service_val);
            amountValue = view.findViewById(R.id.amount_value);
        }
    }

    public FileStatusAdapter(BackFileStatus activity, List<PaymentStatusEntry> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(FileStatusViewHolder holder, int i) {
        PaymentStatusEntry row = rows.get(i);
        // Each label is built in a fresh StringBuilder as the resource string followed by " : ",
        // then handed to AppUtils.setText with the value and the target view.
        StringBuilder programTitle = new StringBuilder();
        AppUtils.appendResourceString(activity, R.string.program_name_title, programTitle, " : ");
        AppUtils.setText(programTitle, row.programmeName, holder.programName);
        StringBuilder activityTitle = new StringBuilder();
        AppUtils.appendResourceString(activity, R.string.activity_name_title, activityTitle, " : ");
        AppUtils.setText(activityTitle, row.activityName, holder.activityName);
        // Shows the date of the first approval level that is not yet approved
        if (row.anmApproval.equalsIgnoreCase("Approve")) {
            // bacApproval is read only after anmApproval matched, and each later field only after
            // all earlier ones did, so a later field may be null only when an earlier level is not
            // "Approve"; anmApproval itself must never be null.
            if (row.bacApproval.equalsIgnoreCase("Approve")) {
                if (row.moApproval.equalsIgnoreCase("Approve")) {
                    if (row.aaApproval.equalsIgnoreCase("Approve")) {
                        // All four approved: the date is aaApprovalDate, the label is
                        // file_approved, and the colour is #27ae60.
                        StringBuilder dateTitle = new StringBuilder();
                        AppUtils.appendResourceString(activity, R.string.file_date, dateTitle, " : ");
                        // The builder returned by AppUtils.appendText, which is given the date and
                        // rejectedDate, is extended with the status label and " : " and becomes
                        // the first part of the coloured text.
                        setColoredText(AppUtils.appendText(dateTitle, row.aaApprovalDate, holder.rejectedDate).append(activity.getResources().getString(R.string.file_approved)).append(" : ").toString(), "Account Assistant", holder.rejectedBy, "#27ae60");
                    } else {
                        // In each pending branch the date shown belongs to the level before the
                        // first unapproved one, and pendingAt, not a fixed name, follows the
                        // label.
                        StringBuilder dateTitle = new StringBuilder();
                        AppUtils.appendResourceString(activity, R.string.file_date, dateTitle, " : ");
                        // The third level is approved but the final one is not, so the third
                        // level's date is shown in orange with pendingAt.
                        setColoredText(AppUtils.appendText(dateTitle, row.moApprovalDate, holder.rejectedDate).append(activity.getResources().getString(R.string.file_pending)).append(" : ").toString(), row.pendingAt, holder.rejectedBy, "#f39c12");
                    }
                } else {
                    // anmApproval and bacApproval match but moApproval does not, so
                    // bacApprovalDate is shown with pendingAt.
                    StringBuilder dateTitle = new StringBuilder();
                    AppUtils.appendResourceString(activity, R.string.file_date, dateTitle, " : ");
                    setColoredText(AppUtils.appendText(dateTitle, row.bacApprovalDate, holder.rejectedDate).append(activity.getResources().getString(R.string.file_pending)).append(" : ").toString(), row.pendingAt, holder.rejectedBy, "#f39c12");
                }
            } else {
                // Only anmApproval matches, so anmApprovalDate is shown; e.g. anmApproval
                // "APPROVE" with bacApproval "Pending" lands here because the match ignores case.
                StringBuilder dateTitle = new StringBuilder();
                AppUtils.appendResourceString(activity, R.string.file_date, dateTitle, " : ");
                setColoredText(AppUtils.appendText(dateTitle, row.anmApprovalDate, holder.rejectedDate).append(activity.getResources().getString(R.string.file_pending)).append(" : ").toString(), row.pendingAt, holder.rejectedBy, "#f39c12");
            }
        } else {
            // anmApproval does not match, so the date falls back to initiatedDate, shown with
            // pendingAt.
            StringBuilder dateTitle = new StringBuilder();
            AppUtils.appendResourceString(activity, R.string.file_date, dateTitle, " : ");
            setColoredText(AppUtils.appendText(dateTitle, row.initiatedDate, holder.rejectedDate).append(activity.getResources().getString(R.string.file_pending)).append(" : ").toString(), row.pendingAt, holder.rejectedBy, "#f39c12");
        }
        // Amount and service value are set on every bind, whatever the approval state.
        StringBuilder amountTitle = new StringBuilder();
        AppUtils.appendResourceString(activity, R.string.amount_title, amountTitle, " : ");
        AppUtils.setText(amountTitle, row.amount, holder.amountValue);
        StringBuilder serviceTitle = new StringBuilder();
        AppUtils.appendResourceString(activity, R.string.service_di, serviceTitle, " : ");
        AppUtils.setText(serviceTitle, row.activityValue, holder.serviceValue);
    }

    /**
     * Builds date and then by as two spans, each bold and coloured with color, and sets the joined
     * text on view as spannable. Any exception, such as Color.parseColor rejecting the colour
     * string, is only logged, and the view then keeps the text it had before.
     */
    public void setColoredText(String date, String by, TextView view, String color) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString str1 = new SpannableString(date);
            str1.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str1.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, str1.length(), 0);
            builder.append(str1);

            // by is appended right after date with no separator, so date must already end with
            // one, as the " : " added by every caller does.
            SpannableString str2 = new SpannableString(by);
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, str2.length(), 0);
            builder.append(str2);

            view.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            String TAG = "exception mgrm";
            Log.d(TAG, "" + e);
        }
    }


    @Override
    public FileStatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new holder is inflated from row_file_status; all of its text is filled in
        // onBindViewHolder.
        View v = AppUtils.inflate(viewGroup, R.layout.row_file_status, viewGroup, false);
        return new FileStatusViewHolder(v);
    }
}
