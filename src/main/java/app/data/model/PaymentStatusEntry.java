package app.data.model;

/**
 * One activity's payment status in a month (Ashasoft_ASHA_Payment_PendingStatusMonthWise): each
 * level's decision and date, and where it is pending. Plain holder.
 */
public class PaymentStatusEntry {
    public String activityName;
    public String programmeName;
    public String activityValue;
    public String amount;
    public String initiatedDate;
    public String anmApproval;
    public String anmApprovalDate;
    public String bacApproval;
    public String bacApprovalDate;
    public String moApproval;
    public String moApprovalDate;
    public String aaApproval;
    public String aaApprovalDate;
    public String pendingAt;
}
