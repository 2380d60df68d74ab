// Stand-in for androidx.appcompat's AlertDialog: a platform AlertDialog, and the Builder members
// the dialogs call. Choice items are a real ListView of single- or multi-choice rows.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * This stub subclasses the platform AlertDialog directly, whereas the androidx.appcompat
 * AlertDialog derives from AppCompatDialog and is not an android.app.AlertDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private final int theme;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence[] items;
        private DialogInterface.OnClickListener itemListener;
        private int checkedItem = -1;
        private boolean singleChoice;
        private DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        private boolean[] checkedItems;
        private boolean multiChoice;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            this.singleChoice = true;
            return this;
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = items;
            this.checkedItems = checkedItems;
            this.multiChoiceListener = listener;
            this.multiChoice = true;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context, theme);
            dialog.setTitle(title);
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            } else if (items != null) {
                // Choice items go in as the dialog's custom view, so a custom view set with
                // setView shows instead of the list when both are given.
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

        private ListView choiceList(final AlertDialog dialog) {
            final ListView list = new ListView(context);
            // Rows use the platform simple_list_item layouts, not the choice-row layouts of the
            // AppCompat dialog theme.
            int row = multiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_single_choice;
            list.setAdapter(new ArrayAdapter<>(context, row, items));
            if (multiChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                for (int k = 0; checkedItems != null && k < checkedItems.length; k++) {
                    list.setItemChecked(k, checkedItems[k]);
                }
            } else if (singleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (checkedItem >= 0) {
                    list.setItemChecked(checkedItem, true);
                }
            }
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (multiChoice) {
                    boolean checked = list.isItemChecked(position);
                    if (checkedItems != null) {
                        checkedItems[position] = checked;
                    }
                    if (multiChoiceListener != null) {
                        multiChoiceListener.onClick(dialog, position, checked);
                    }
                } else if (itemListener != null) {
                    itemListener.onClick(dialog, position);
                }
            });
            return list;
        }
    }
}
