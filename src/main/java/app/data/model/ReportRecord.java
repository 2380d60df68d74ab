/*
 * Plain mutable record of one report's id, creation time, months, status, amount paid and note.
 */
package app.data.model;

public class ReportRecord {
    public int recordId;
    public long createdAt;
    public int months;
    public int status;
    public long amountPaid;
    public String note;
}
