/*
 * Shows the payment status of submitted files, one PaymentStatusEntry per row. Binding writes the
 * program, activity, amount and service lines. It builds one status line by walking the four
 * approval fields in the order anmApproval, bacApproval, moApproval, aaApproval. The first field
 * not equal to "Approve" picks the date of the step before it and a pending label with pendingAt.
 * If all four approve, the line shows aaApprovalDate and an approved label with "Account
 * Assistant". setStyledText turns the built text and the name into one bold, coloured line in
 * rejectedByView.
 */
package app.activity.list;

import android.graphics.Color;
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
import org.talbenix.ashaaccount.activities.asha.FileStatusActivity;
import app.data.model.PaymentStatusEntry;
import app.util.AppUtils;

public class FileStatusAdapter extends RecyclerView.Adapter {

    /**
     * Used only for string resources.
     */
    public FileStatusActivity activity;
    public List<PaymentStatusEntry> items;

    public FileStatusAdapter(FileStatusActivity activity, List<PaymentStatusEntry> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Keeps the six views that binding fills.
     */
    public class FileStatusViewHolder extends RecyclerView.ViewHolder {

        public TextView programNameView;
        public TextView activityNameView;
        public TextView rejectedDateView;
        public TextView rejectedByView;
        public TextView serviceView;
        public TextView amountView;

        public FileStatusViewHolder(View itemView) {
            super(itemView);

            programNameView = itemView.findViewById(R.id.program_name);
            activityNameView = itemView.findViewById(R.id.activity_name);
            rejectedDateView = itemView.findViewById(R.id.rejected_date_val);
            rejectedByView = itemView.findViewById(R.id.rejected_by_val);

            TextView remarksView = itemView.findViewById(R.id.remarks_val);
            Button seeMoreButton = itemView.findViewById(R.id.see_more);

            serviceView = itemView.findViewById(R.id.service_val);
            amountView = itemView.findViewById(R.id.amount_value);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(
                parent,
                R.layout.row_file_status,
                parent,
                false
        );
        // Every row comes from row_file_status.
        return new FileStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileStatusViewHolder mHolder = (FileStatusViewHolder) holder;
        PaymentStatusEntry item = items.get(position);

        AppUtils.setText(
                new StringBuilder().append(activity.getResources().getString(R.string.program_name_title))
                        .append(" : "),
                item.programmeName,
                mHolder.programNameView
        );

        AppUtils.setText(
                new StringBuilder().append(activity.getResources().getString(R.string.activity_name_title))
                        .append(" : "),
                item.activityName,
                mHolder.activityNameView
        );

        // Each approval level is checked in turn; the first one not approved is shown as pending
        if (item.anmApproval.equalsIgnoreCase("Approve")) {
            // Reached when anmApproval equals "Approve" in any case. Each level read must be
            // non-null, but levels after the first one not approved are never read, so they may be
            // null.
            if (item.bacApproval.equalsIgnoreCase("Approve")) {
                if (item.moApproval.equalsIgnoreCase("Approve")) {
                    if (item.aaApproval.equalsIgnoreCase("Approve")) {
                        // All four approved: the date is aaApprovalDate, and the name is the fixed
                        // text "Account Assistant" instead of pendingAt.
                        String approvedDateText = AppUtils.appendText(
                                new StringBuilder().append(activity.getResources().getString(R.string.file_date))
                                        .append(" : "),
                                item.aaApprovalDate,
                                mHolder.rejectedDateView
                        ).append(activity.getResources().getString(R.string.file_approved))
                                .append(" : ")
                                .toString();

                        setStyledText(
                                approvedDateText,
                                "Account Assistant",
                                mHolder.rejectedByView,
                                "#27ae60"
                        );
                    } else {
                        // Level four not approved: shows the level-four date and pendingAt in
                        // orange.
                        String pendingDateText = AppUtils.appendText(
                                new StringBuilder().append(activity.getResources().getString(R.string.file_date))
                                        .append(" : "),
                                item.moApprovalDate,
                                mHolder.rejectedDateView
                        ).append(activity.getResources().getString(R.string.file_pending))
                                .append(" : ")
                                .toString();

                        // aaApproval is the first level not approved, and the date used is
                        // moApprovalDate, the date of the last approved level.
                        setStyledText(
                                pendingDateText,
                                item.pendingAt,
                                mHolder.rejectedByView,
                                "#f39c12"
                        );
                    }
                } else {
                    // Example: levels one and two approved, three not. The line shows
                    // bacApprovalDate and the name in pendingAt.
                    String pendingDateText = AppUtils.appendText(
                            new StringBuilder().append(activity.getResources().getString(R.string.file_date))
                                    .append(" : "),
                            item.bacApprovalDate,
                            mHolder.rejectedDateView
                    ).append(activity.getResources().getString(R.string.file_pending))
                            .append(" : ")
                            .toString();

                    setStyledText(
                            pendingDateText,
                            item.pendingAt,
                            mHolder.rejectedByView,
                            "#f39c12"
                    );
                }
            } else {
                // bacApproval is the first level not approved, so the date shown is
                // anmApprovalDate.
                String pendingDateText = AppUtils.appendText(
                        new StringBuilder().append(activity.getResources().getString(R.string.file_date))
                                .append(" : "),
                        item.anmApprovalDate,
                        mHolder.rejectedDateView
                ).append(activity.getResources().getString(R.string.file_pending))
                        .append(" : ")
                        .toString();

                setStyledText(
                        pendingDateText,
                        item.pendingAt,
                        mHolder.rejectedByView,
                        "#f39c12"
                );
            }
        } else {
            // anmApproval is not approved, so no level has approved yet and the date shown is
            // initiatedDate.
            String pendingDateText = AppUtils.appendText(
                    new StringBuilder().append(activity.getResources().getString(R.string.file_date))
                            .append(" : "),
                    item.initiatedDate,
                    mHolder.rejectedDateView
            ).append(activity.getResources().getString(R.string.file_pending))
                    .append(" : ")
                    .toString();

            setStyledText(
                    pendingDateText,
                    item.pendingAt,
                    mHolder.rejectedByView,
                    "#f39c12"
            );
        }

        AppUtils.setText(
                new StringBuilder().append(activity.getResources().getString(R.string.amount_title))
                        .append(" : "),
                item.amount,
                mHolder.amountView
        );

        // The service line shows the entry's activityValue under the service_di label.
        AppUtils.setText(
                new StringBuilder().append(activity.getResources().getString(R.string.service_di))
                        .append(" : "),
                item.activityValue,
                mHolder.serviceView
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the line from two parts styled alike: both get bold and the colour from colorHex,
     * each span covering its whole part, so they read as one run. For example, normalText built
     * from file_date, the date and file_pending, followed by boldText holding the pendingAt name.
     * A null part or an unparsable colour throws inside the try and is only logged, and the view
     * then keeps its old text.
     */
    public void setStyledText(String normalText, String boldText,
                              TextView textView, String colorHex) {
        try {
            SpannableStringBuilder mSpannable = new SpannableStringBuilder();

            SpannableString mNormalText = new SpannableString(normalText);
            mNormalText.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    0,
                    mNormalText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            mNormalText.setSpan(
                    new ForegroundColorSpan(Color.parseColor(colorHex)),
                    0,
                    mNormalText.length(),
                    0
            );
            mSpannable.append(mNormalText);

            SpannableString mBoldText = new SpannableString(boldText);
            mBoldText.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    0,
                    mBoldText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            mBoldText.setSpan(
                    new ForegroundColorSpan(Color.parseColor(colorHex)),
                    0,
                    mBoldText.length(),
                    0
            );
            mSpannable.append(mBoldText);

            // The SPANNABLE buffer type keeps the spans on the shown text.
            textView.setText(mSpannable, TextView.BufferType.SPANNABLE);
        } catch (Exception exception) {
            Log.d("exception mgrm", "" + exception);
        }
    }
}
