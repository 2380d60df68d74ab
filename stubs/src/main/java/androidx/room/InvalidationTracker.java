// Stand-in for Room's InvalidationTracker: the database and the tables whose changes it tracks,
// with the shadow-table and view maps it was given.
package androidx.room;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {

    public final RoomDatabase database;
    public final Map<String, String> shadowTables;
    public final Map<String, Set<String>> viewTables;
    public final String[] tableNames;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables,
                               Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.shadowTables = shadowTables;
        this.viewTables = viewTables;
        this.tableNames = tableNames;
    }
}
