package app.model2;

/**
 * Holds one service value. All fields stay unset until assigned.
 */
public class ServiceEntry {
    public String key;

    public String value;

    public int count;

    public String remarks;

    public String date;
}
