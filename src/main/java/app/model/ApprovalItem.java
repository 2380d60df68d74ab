package app.model;

/**
 * One item of an ASHA's month waiting for a decision (Ashasoft_ServiceDel_ANMSel). status holds
 * the decision picked on its row; flag is "1" for a re-submitted item.
 */
public class ApprovalItem {
    public String id, programName, activityName, perMonthQuantity, activityValue, amount, flagDays,
            activityId, resubmitted, status, remarks;
    public String flag = "0";
}
