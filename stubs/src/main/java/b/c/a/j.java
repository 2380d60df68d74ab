// Stand-in for PlaceHolderView's swipe item view (short name j): the frame a swipeable item's
// layout is shown in.
package b.c.a;

import android.content.Context;
import android.widget.FrameLayout;

public class j extends FrameLayout {

    public j(Context context) {
        super(context);
    }
}
