package app.data.model;

/**
 * One rejected item of the ASHA (Ashasoft_AshaRejectedList). Plain holder.
 */
public class RejectedEntry {
    public String id;
    public String month;
    public String year;
    public String programmeName;
    public String activityId;
    public String activityName;
    public String activityValue;
    public String entryType;
    public String approvedValue;
    public String approvedAmount;
}
