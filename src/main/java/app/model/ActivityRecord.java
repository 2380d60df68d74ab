/*
 * Holds one activity's code, name, type and value. Only value has a starting value, "0", so the
 * other three start as null.
 */
package app.model;

public class ActivityRecord {
    public String code, name, type, value = "0";
}
