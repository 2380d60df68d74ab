// Stand-in for Room's InvalidationTracker (short name c_2): the database and the tables whose
// changes it tracks, with the shadow-table and view maps it was given.
package a.p;

import java.util.Map;
import java.util.Set;

public class c_2 {

    public final d database;
    public final Map<String, String> shadowTables;
    public final Map<String, Set<String>> viewTables;
    public final String[] tableNames;

    public c_2(d database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
               String... tableNames) {
        this.database = database;
        this.shadowTables = shadowTables;
        this.viewTables = viewTables;
        this.tableNames = tableNames;
    }
}
