// Stand-in for androidx.appcompat's AlertController, under the short names the dialogs use:
// o is the shown positive button; b_2 holds what a dialog is built from.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class AlertController {

    public Button o;

    public static class b_2 {
        public CharSequence d;
        public CharSequence f;
        public View o;
        public CharSequence[] l;
        public DialogInterface.OnClickListener n;
        public int s = -1;
        public boolean r;
        public DialogInterface.OnMultiChoiceClickListener t;
        public boolean[] p;
        public boolean q;
    }
}
