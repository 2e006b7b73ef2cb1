/*
 * Lets the user pick a date for a daily report, previews the time window and shop list that report
 * covers, and sends the request through DailyReportPresenter. initViews builds and injects the
 * presenter, then wires the back navigation and the date picker. Picking a date stores its
 * timestamp in selectedDate and calls refreshSummary, which fills the summary and enables sending.
 * submitReport hands selectedDate to the presenter. The presenter toggles setSending around the
 * request and calls loadSettings on success, where the activity shows a toast and closes.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import android.view.View;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.picker.BirthdayPickerDialog;
import com.ixtefen.android.ocha.presentation.widget.picker.BirthdayPickerDialogBinding;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyReportActivity extends BaseActivity implements ReportSettingLoadView {

    private DailyReportPresenter presenter;
    private BirthdayPickerDialog datePicker;
    OcActionBar actionBar;
    OcTitleContentRowView dateRow;
    OcTextView summaryText;
    View selectionContainer;
    OcTextView sendButton;
    View progressView;

    /**
     * Added to the selected timestamp to reach the report cutoff; with both at zero the cutoff is
     * the picked timestamp itself.
     */
    int hourOffset = 0;
    int minuteOffset = 0;
    private boolean sending = false;
    /**
     * Zero means no date has been picked yet; refreshSummary and showDatePicker both test for that
     * value.
     */
    private long selectedDate = 0;
    ArrayList<String> selectedShops;

    void initViews() {
        // Without a screen component the method logs and stops before the presenter, listeners and
        // picker are created, so everything below depends on it.
        if (getScreenComponent() == null) {
            Logger2.log("UserComponent null");
            return;
        }

        presenter = new DailyReportPresenter(this);
        getScreenComponent().inject(presenter);


        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });
        datePicker = new BirthdayPickerDialogBinding();
        datePicker.setListener(new BirthdayPickerDialog.BirthdaySelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                selectedDate = timestamp;
                refreshSummary();
            }
        });

        // Runs once with selectedDate at zero, so the screen starts with the placeholder label, a
        // hidden summary and a disabled send button.
        refreshSummary();

    }

    void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on today when nothing is picked, otherwise on the previously picked day.
        if (selectedDate > 0) {
            calendar.setTimeInMillis(selectedDate);
        }
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to hand the picker a month from 1 to 12.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.setYear(year);
        datePicker.setMonth(month);
        datePicker.setDay(day);
        // Shows the dialog only when it is not already added, so a second tap does not show it
        // again.
        if (!datePicker.isAdded()) {
            datePicker.show(getSupportFragmentManager(), null);
        }
    }

    void submitReport() {
        presenter.requestReport(selectedDate);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    private void refreshSummary() {
        // No date picked: show the placeholder, hide the summary and block sending.
        if (selectedDate == 0) {
            dateRow.setContent(R.string.oc_label_date);
            selectionContainer.setVisibility(View.GONE);
            sendButton.setEnabled(false);
        } else {
            dateRow.setContent(DateUtils.formatDate(UiUtils.DATE_FORMAT, selectedDate));

            // The report covers the previous day's cutoff time up to one minute before the cutoff on the selected day
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedDate);
            calendar.add(Calendar.HOUR_OF_DAY, hourOffset);
            calendar.add(Calendar.MINUTE, minuteOffset);
            // Example: selected 10 Mar 00:00 with offsets 6 h 30 min gives a start of 9 Mar 06:30.
            calendar.add(Calendar.DATE, -1);
            final String start = DateUtils.formatDate(UiUtils.DATE_TIME_FORMAT, calendar.getTimeInMillis());

            calendar.setTimeInMillis(selectedDate);
            calendar.add(Calendar.HOUR_OF_DAY, hourOffset);
            // Same example gives an end of 10 Mar 06:29; with both offsets at zero, the minus one
            // minute rolls back to 23:59 of the previous day.
            calendar.add(Calendar.MINUTE, minuteOffset - 1);
            final String end = DateUtils.formatDate(UiUtils.DATE_TIME_FORMAT, calendar.getTimeInMillis());

            String formattedShops = "";
            // Joins names with ", ", so [A, B, C] becomes "A, B, C"; a null or empty list leaves
            // the text empty.
            if (selectedShops != null && selectedShops.isEmpty() == false) {
                for (int i = 0; i < selectedShops.size() - 1; i++) {
                    formattedShops += selectedShops.get(i) + ", ";
                }
                formattedShops += selectedShops.get(selectedShops.size() - 1);
            }

            summaryText.setText(getString(R.string.oc_label_select_date_daily_report_hint, start, end, formattedShops));
            selectionContainer.setVisibility(View.VISIBLE);
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void loadSettings() {
        // Called by the presenter only after a successful send; the screen closes right after the
        // toast.
        UiUtils.showToast(R.string.oc_label_sent_successfully);
        finish();
    }

    @Override
    public boolean isSending() {
        return sending;
    }

    @Override
    public void setSending(boolean isSending) {
        sending = isSending;
        // The presenter checks this flag before each request, so it also blocks a second send
        // while the progress view shows.
        progressView.setVisibility(sending ? View.VISIBLE : View.GONE);
    }
}
