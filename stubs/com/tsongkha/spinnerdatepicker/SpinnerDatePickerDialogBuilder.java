// Stand-in for com.tsongkha:spinnerdatepicker (SpinnerDatePickerDialogBuilder), which no registry
// here serves. Written from the form's date field: builds a dialog of month, day and year spinners
// that opens on a given date and hands the chosen one to a callback.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private int spinnerTheme;
    private DatePickerDialog.OnDateSetListener callback;
    private boolean showTitle = true;
    private boolean showDaySpinner = true;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    public SpinnerDatePickerDialogBuilder() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        monthOfYear = today.get(Calendar.MONTH);
        dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
    }

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    /** Style resource the spinners are built with (a NumberPicker style). */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    /** Whether the dialog's title shows the date picked so far. */
    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        this.showDaySpinner = showDaySpinner;
        return this;
    }

    /** monthOfYear counts from 0, as in Calendar. */
    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        return new DatePickerDialog(context, spinnerTheme, callback, showTitle, showDaySpinner,
                year, monthOfYear, dayOfMonth);
    }
}
