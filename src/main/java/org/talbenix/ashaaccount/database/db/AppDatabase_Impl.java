package org.talbenix.ashaaccount.database.db;

import a.p.c_2;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase{

  @Override
  public c_2 a() {
    HashMap<String, String> renameCols = new HashMap<>(0);
    HashMap<String, Set<String>> dropCols = new HashMap<>(0);
    // Both maps start empty with capacity 0. The table name is passed exactly as spelled here.
    return new c_2(this, renameCols, dropCols, "ActivitesListingEntity");
  }
}
