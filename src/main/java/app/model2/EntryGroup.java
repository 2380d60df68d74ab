/*
 * Plain data holder pairing a title with a list of service entries.
 */
package app.model2;

import java.util.ArrayList;

public class EntryGroup {
    public String title;
    public ArrayList<ServiceEntry> entries;
}
