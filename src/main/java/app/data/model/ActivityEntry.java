package app.data.model;

/**
 * One recorded service of an ASHA (Ashasoft_AshaActivityListdetails). Plain holder; every field
 * stays null until assigned.
 */
public class ActivityEntry {
    public String serviceId;
    public String activityId;
    public String dateOfService;
    public String monthOfService;
    public String yearOfService;
    public String ashaId;
    public String activityValue;
    public String markedDelete;
    public String entryType;
    public String rejectedValues;
    public String rejected;
    public String enteredValue;
}
