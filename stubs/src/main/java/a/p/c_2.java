// Stand-in for Room's InvalidationTracker (short name c_2): the tables of one database whose
// changes are tracked, by lower-case name, after the renames are applied.
package a.p;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class c_2 {

    public final d database;
    public final String[] tableNames;
    public final Map<String, Set<String>> viewTables;

    public c_2(d database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
               String... tableNames) {
        this.database = database;
        this.viewTables = viewTables;
        this.tableNames = new String[tableNames.length];
        for (int k = 0; k < tableNames.length; k++) {
            String name = tableNames[k].toLowerCase(Locale.US);
            String shadow = shadowTables.get(name);
            this.tableNames[k] = shadow == null ? name : shadow.toLowerCase(Locale.US);
        }
    }
}
