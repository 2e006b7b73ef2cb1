/*
 * Dialog fragment whose title and preset date are given through setters before it is shown.
 * BirthdayPickerDialogBinding assigns titleText and datePicker, calls initViews and wires the
 * confirm button to onConfirm.
 */
package com.ixtefen.android.ocha.presentation.widget.picker;

import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog. Year, month (1-based) and day preset the picker; zeros open it on today.
 * The picked date goes to the listener as local-midnight milliseconds.
 */
public class BirthdayPickerDialog extends DialogFragment {

    public interface BirthdaySelectListener {
        void onDateSelected(long timestamp);
    }

    TextView titleText;
    DatePicker datePicker;

    private BirthdaySelectListener listener;
    private String title;
    private int year;
    private int month;
    private int day;

    public void setListener(BirthdaySelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    void initViews() {
        if (title != null) {
            titleText.setText(title);
        }
        Calendar calendar = Calendar.getInstance();
        // If any part is zero or negative, the calendar stays on now. Calendar is lenient here, so
        // month 2, day 30 in a leap year rolls forward to month 3, day 1.
        if (year > 0 && month > 0 && day > 0) {
            // Calendar months are 0-based, so the 1-based month is shifted down by one.
            calendar.set(year, month - 1, day);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    void onConfirm() {
        Calendar calendar = Calendar.getInstance();
        // clear unsets every field, so the result is midnight in the local zone instead of
        // carrying the current time of day.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) {
            listener.onDateSelected(calendar.getTimeInMillis());
        }
        dismiss();
    }
}
