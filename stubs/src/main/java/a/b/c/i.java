// Stand-in for androidx.appcompat's AlertDialog, under the short names the dialogs use: a platform
// AlertDialog; a_2 is its builder (c = positive button, b = negative button, a = create) and d.o
// its positive button once shown. Lists are a real ListView of single- or multi-choice items.
package a.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;

public class i extends AlertDialog {

    public final AlertController d = new AlertController();

    protected i(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        d.o = getButton(BUTTON_POSITIVE);
    }

    public static class a_2 {

        public final AlertController.b_2 a_5 = new AlertController.b_2();
        private final Context context;
        private final int theme;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public i a() {
            final i dialog = new i(context, theme);
            dialog.setTitle(a_5.d);
            if (a_5.f != null) {
                dialog.setMessage(a_5.f);
            }
            if (a_5.o != null) {
                dialog.setView(a_5.o);
            } else if (a_5.l != null) {
                dialog.setView(choiceList(dialog));
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }

        private ListView choiceList(final i dialog) {
            final ListView list = new ListView(context);
            int row = a_5.q ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_single_choice;
            list.setAdapter(new ArrayAdapter<>(context, row, a_5.l));
            if (a_5.q) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                for (int k = 0; a_5.p != null && k < a_5.p.length; k++) {
                    list.setItemChecked(k, a_5.p[k]);
                }
            } else if (a_5.r) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (a_5.s >= 0) {
                    list.setItemChecked(a_5.s, true);
                }
            }
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (a_5.q) {
                    boolean checked = list.isItemChecked(position);
                    if (a_5.p != null) {
                        a_5.p[position] = checked;
                    }
                    if (a_5.t != null) {
                        a_5.t.onClick(dialog, position, checked);
                    }
                } else if (a_5.n != null) {
                    a_5.n.onClick(dialog, position);
                }
            });
            return list;
        }
    }
}
