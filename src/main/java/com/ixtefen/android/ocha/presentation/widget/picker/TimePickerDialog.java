/*
 * Dialog fragment that presets two NumberPickers from an hour and minute given by setters. On
 * confirm it reports the picked hour and minute to the optional listener and dismisses.
 * TimePickerDialogBinding assigns the pickers, calls initViews and wires confirm.
 */
package com.ixtefen.android.ocha.presentation.widget.picker;

import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

/**
 * Hour and minute picker dialog; in quarter-hour mode the minutes are 00, 15, 30 and 45.
 */
public class TimePickerDialog extends DialogFragment {

    public interface TimePickerListener {
        void onTimeSelected(int hour, int minute);
    }

    private static final String[] QUARTERS = {"00", "15", "30", "45"};

    NumberPicker hourPicker;
    NumberPicker minutePicker;

    private TimePickerListener listener;
    private int hour;
    private int minute;
    private boolean quarterHourMode;

    public void setListener(TimePickerListener listener) {
        this.listener = listener;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setQuarterHourMode(boolean quarterHourMode) {
        this.quarterHourMode = quarterHourMode;
    }

    void initViews() {
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hour);
        // Displayed values are cleared before the range changes, because NumberPicker rejects a
        // range wider than an existing displayed-values array.
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        if (quarterHourMode) {
            minutePicker.setMaxValue(QUARTERS.length - 1);
            minutePicker.setDisplayedValues(QUARTERS);
            // The stored minute becomes a quarter index by integer division: 40 gives 2, shown as
            // "30". Values of 60 or more are clamped to index 3.
            minutePicker.setValue(Math.min(minute / 15, QUARTERS.length - 1));
        } else {
            minutePicker.setMaxValue(59);
            minutePicker.setValue(minute);
        }
    }

    void onConfirm() {
        // In quarter mode the picker value is an index, so it is scaled back up: index 2 becomes
        // minute 30.
        int pickedMinute = quarterHourMode ? minutePicker.getValue() * 15 : minutePicker.getValue();
        if (listener != null) {
            listener.onTimeSelected(hourPicker.getValue(), pickedMinute);
        }
        dismiss();
    }
}
