// Stand-in for com.tsongkha:spinnerdatepicker (DatePickerDialog), which no registry here serves:
// an alert dialog holding a spinner DatePicker; OK hands the picked date to the listener.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Wraps a DatePicker in an AlertDialog; with showTitle set, the title shows the picked date in
 * long format and is refreshed on each change, and OK hands the year, 0-based month and day to the
 * callback.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        /** monthOfYear counts from 0, as in Calendar. */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callback;
    private final boolean showTitle;

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callback, boolean showTitle,
                     boolean showDaySpinner, int year, int monthOfYear, int dayOfMonth) {
        super(context);
        this.callback = callback;
        this.showTitle = showTitle;
        datePicker = new DatePicker(context, spinnerTheme, showDaySpinner);
        datePicker.init(year, monthOfYear, dayOfMonth, (view, y, m, d) -> updateTitle());
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
        updateTitle();
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    private void updateTitle() {
        if (!showTitle) {
            setTitle(null);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime()));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
