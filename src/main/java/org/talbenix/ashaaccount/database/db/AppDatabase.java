/*
 * Abstract Room database base class that the concrete subclass extends for its invalidation
 * tracking.
 */
package org.talbenix.ashaaccount.database.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
