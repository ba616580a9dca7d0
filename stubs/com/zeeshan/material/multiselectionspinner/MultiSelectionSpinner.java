// Stand-in for com.zeeshan.material:multiselectionspinner (MultiSelectionSpinner), which no
// registry here serves. Written from the quick pricer's calls: a spinner over a list of strings
// in which several can be chosen; a tap opens a dialog of check boxes, and the spinner shows the
// chosen ones joined by commas.
package com.zeeshan.material.multiselectionspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionSpinner extends AppCompatSpinner {

    private final List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private final ArrayAdapter<String> shownAdapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(shownAdapter);
    }

    /** Replaces the choices; none of them is chosen. */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        selected = new boolean[items.size()];
        updateShownText();
    }

    /** Adds the item at index to the chosen ones; the others stay as they were. */
    @Override
    public void setSelection(int index) {
        if (selected == null) {
            // Called by the Spinner's own constructor, before this class is set up.
            super.setSelection(index);
            return;
        }
        if (index < 0 || index >= selected.length) {
            throw new IllegalArgumentException("Index " + index + " is out of bounds.");
        }
        selected[index] = true;
        updateShownText();
    }

    public List<String> getSelectedItems() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    @Override
    public boolean performClick() {
        final boolean[] choice = selected.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), choice,
                        (dialog, which, isChecked) -> choice[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    selected = choice;
                    updateShownText();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void updateShownText() {
        shownAdapter.clear();
        shownAdapter.add(TextUtils.join(", ", getSelectedItems()));
        shownAdapter.notifyDataSetChanged();
    }
}
