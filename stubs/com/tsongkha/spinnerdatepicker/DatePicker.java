// Stand-in for com.tsongkha:spinnerdatepicker (DatePicker), which no registry here serves: month,
// day and year NumberPickers side by side; the day spinner follows the month's length and can be
// hidden.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Lays out month, day and year NumberPickers in a row, themed by spinnerTheme when it is non-zero;
 * init clamps the year to 1900–2100 and the day to the month's length, and each spinner change
 * recomputes the day range before it notifies the listener.
 */
public class DatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;
    private final NumberPicker yearSpinner;
    private OnDateChangedListener listener;

    DatePicker(Context context, int spinnerTheme, boolean showDaySpinner) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Context themed = spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context;
        monthSpinner = new NumberPicker(themed);
        daySpinner = new NumberPicker(themed);
        yearSpinner = new NumberPicker(themed);
        String[] months = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        monthSpinner.setDisplayedValues(months);
        yearSpinner.setMinValue(MIN_YEAR);
        yearSpinner.setMaxValue(MAX_YEAR);
        yearSpinner.setWrapSelectorWheel(false);
        daySpinner.setMinValue(1);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> onSpinnerChanged();
        monthSpinner.setOnValueChangedListener(onChange);
        daySpinner.setOnValueChangedListener(onChange);
        yearSpinner.setOnValueChangedListener(onChange);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(monthSpinner, params);
        addView(daySpinner, new LayoutParams(params));
        addView(yearSpinner, new LayoutParams(params));
        daySpinner.setVisibility(showDaySpinner ? VISIBLE : GONE);
    }

    /** monthOfYear counts from 0, as in Calendar. */
    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        yearSpinner.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        monthSpinner.setValue(monthOfYear);
        updateDayRange();
        daySpinner.setValue(Math.max(1, Math.min(dayOfMonth, daySpinner.getMaxValue())));
        this.listener = listener;
    }

    private void onSpinnerChanged() {
        updateDayRange();
        if (listener != null) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /** The day spinner runs to the last day of the chosen month, so 31 in March becomes 30 in April. */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearSpinner.getValue(), monthSpinner.getValue(), 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = daySpinner.getValue();
        daySpinner.setMaxValue(lastDay);
        daySpinner.setValue(Math.min(Math.max(day, 1), lastDay));
    }

    public int getYear() {
        return yearSpinner.getValue();
    }

    public int getMonth() {
        return monthSpinner.getValue();
    }

    public int getDayOfMonth() {
        return daySpinner.getValue();
    }
}
