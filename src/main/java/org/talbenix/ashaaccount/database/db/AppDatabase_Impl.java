/*
 * Concrete Room database whose only shown member builds the invalidation tracker, set up to watch
 * one table with no shadow tables and no views.
 */
package org.talbenix.ashaaccount.database.db;

import androidx.room.InvalidationTracker;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase{

  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    // The single table name is the only one tracked, so Room notifies observers only when that
    // table changes.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "ActivitesListingEntity");
  }
}
