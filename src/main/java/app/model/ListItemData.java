/*
 * Holds the six text fields of one list row, each null until it is assigned.
 */
package app.model;

public class ListItemData {
    public String title, status, date, amount, serviceName, code;
}
