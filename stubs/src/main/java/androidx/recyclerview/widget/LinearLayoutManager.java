// Stand-in for androidx.recyclerview's LinearLayoutManager: carries the orientation that the
// RecyclerView stand-in lays its items out in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** Called under this obfuscated name by the screens; it has nothing to change here. */
    public void e() {
    }
}
