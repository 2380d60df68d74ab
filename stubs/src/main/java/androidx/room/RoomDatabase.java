// Stand-in for Room's RoomDatabase: a database whose generated subclass creates its invalidation
// tracker.
package androidx.room;

public abstract class RoomDatabase {

    public abstract InvalidationTracker createInvalidationTracker();
}
