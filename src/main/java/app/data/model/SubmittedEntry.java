package app.data.model;

/**
 * One activity of a month's claim (Ashasoft_ServiceDel_ANMSel), with its rates, count and amount.
 * Plain holder.
 */
public class SubmittedEntry {
    public String activityId;
    public String activityName;
    public String programmeName;
    public String centerBudgetIncentive;
    public String stateBudgetIncentive;
    public String nhmBudgetIncentive;
    public String perMonthDailyQuat;
    public String entryType;
    public String activityValue;
    public String amount;
}
