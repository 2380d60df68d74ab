package app.model;

/**
 * One item of an ASHA's month waiting for a decision (Ashasoft_ServiceDel_ANMSel). status holds
 * the decision picked on its row, decision the "1" or "0" picked for a re-submitted one; flag is
 * "1" for a re-submitted item.
 */
public class ApprovalItem {
    public String id, programName, activityName, perMonthQuantity, activityValue, amount, flagDays,
            activityId, resubmitted, status, remarks, decision;
    public String flag = "0";
}
