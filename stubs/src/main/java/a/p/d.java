// Stand-in for Room's RoomDatabase (short name d): a database whose generated subclass gives its
// invalidation tracker through a().
package a.p;

public abstract class d {

    public abstract c_2 a();
}
