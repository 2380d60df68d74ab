package app.model2;

/**
 * Holds one service value. All fields stay unset until assigned.
 */
public class ServiceEntry {
    public String id;
    public String name;
    /** "Radio" for a yes/no answer, otherwise a number. */
    public String type;
    /** The index of the last entry of its group; that row shows the submit button. */
    public int lastIndex;
    public String key;

    public String value;

    public int count;

    public String remarks;

    public String date;
}
