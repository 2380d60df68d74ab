/*
 * Plain holder for an item id and its program and activity names.
 */
package app.data.model;

public class ActivityInfo {
    public String itemId;
    public String programName;
    public String activityName;
}
