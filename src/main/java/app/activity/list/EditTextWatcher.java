/*
 * Copies the text typed in one row's value field into the adapter's shared enteredValue, so the
 * adapter holds the value of whichever row was typed in last.
 */
package app.activity.list;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a row's typed value as the adapter's enteredValue; an empty field keeps the last one.
 */
public class EditTextWatcher implements TextWatcher {
    public final ActivityDetailsAdapter adapter;
    public final ActivityDetailsAdapter.ActivityDetailsViewHolder holder;

    public EditTextWatcher(ActivityDetailsAdapter adapter,
                           ActivityDetailsAdapter.ActivityDetailsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            // Reads the holder's field rather than s and trims it, so a value of only spaces
            // passes the length check and is stored as an empty string.
            adapter.enteredValue = holder.editTextVal.getText().toString().trim();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
