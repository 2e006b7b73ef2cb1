/*
 * Drives the screen where a shop turns daily report emails on or off, picks which verified
 * addresses receive them, sets the send time and opens the past-report request. initViews creates
 * the presenter, hooks up the switch and time picker, then asks the presenter to load; the
 * presenter answers through showSettings, which fills the email rows, the switch, the past-report
 * row and the time text. User edits flip the daily-report bit in each Email's purposes and hand
 * the whole EmailSettings back to the presenter to save. The presenter checks the loading flag
 * kept here, so one request runs at a time.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.SetupEmailActivity_;
import com.ixtefen.android.ocha.presentation.widget.picker.TimePickerDialog;
import com.ixtefen.android.ocha.presentation.widget.picker.TimePickerDialogBinding;
import com.ixtefen.android.ui.util.UiDimensions;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ReportSettingBaseActivity extends BaseSettingActivity implements ReportSettingView {
    OcActionBar reportActionBar;
    View loadingSpinner;
    OcTitleContentRowView settleTimeRow;
    OcTitleSwitchRowView dailyReportSwitch;
    View btnSetupEmail;
    LinearLayout emailList;
    OcTitleContentRowView requestPastEmailRow;
    View requestPastEmailHint;
    /**
     * Read by the presenter through isLoading, so a new request is refused while one is in flight.
     */
    private boolean loading = false;

    /**
     * Last EmailSettings from showSettings; the switch and row handlers edit its Email entries in
     * place and then save the whole object.
     */
    private EmailSettings emailSettings;

    private List<MiscSetting> settingItems;

    /**
     * Parsed from the stored send time; both stay 0 until a non-empty time is loaded, and they
     * seed the picker and the past-report screen.
     */
    private int settleHour = 0, settleMinute = 0;

    /**
     * Addresses that are verified, enabled and flagged for the daily report; null until
     * showSettings sees a non-null email list.
     */
    private ArrayList<String> pastEmails;

    private TimePickerDialog timePicker;

    /**
     * Maps each address to its row, so reloads reuse rows instead of inflating duplicates.
     */
    private HashMap<String, View> emailViews = new HashMap<>();

    private ReportSettingPresenter presenter;

    protected void initViews() {
        super.actionBar = reportActionBar;
        setupActionBar();
        // Without a screen component the method returns before the presenter, the switch listener
        // and the time picker are created, and no settings load.
        if (getScreenComponent() == null) {
            timber.log.Timber.e("UserComponent null");
            return;
        }
        presenter = new ReportSettingPresenter(this);
        // Injection must come before loadSettings below, which uses the presenter's use cases.
        getScreenComponent().inject(presenter);
        final CompoundButton.OnCheckedChangeListener onSwitchCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    emailList.setVisibility(View.VISIBLE);
                    // The setup button appears only when there are no email rows to pick from.
                    btnSetupEmail.setVisibility(emailList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                    requestPastEmailRow.setVisibility(View.GONE);
                    requestPastEmailHint.setVisibility(View.GONE);
                } else {
                    emailList.setVisibility(View.GONE);
                    btnSetupEmail.setVisibility(View.GONE);
                    requestPastEmailRow.setVisibility(View.GONE);
                    requestPastEmailHint.setVisibility(View.GONE);
                    // Turning the switch off clears the daily-report bit on every stored email and
                    // saves at once; other purpose bits are kept.
                    if (emailSettings != null && emailSettings.emails != null && !emailSettings.emails.isEmpty()) {
                        for (Email email : emailSettings.emails) {
                            // XOR is used only where the bit is set.
                            if ((email.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id) > 0) {
                                email.purposes = email.purposes ^ (EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id);
                            }
                        }
                        presenter.saveSettings(emailSettings);
                    }
                }
            }
        };

        dailyReportSwitch.setSwitchListener(onSwitchCheckedListener);

        timePicker = new TimePickerDialogBinding();
        timePicker.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                // Zero-padded, so hour 7 and minute 5 become "07:05", the same form that
                // showSettings later splits on the colon.
                String timeText = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
                presenter.saveSendTime(timeText, settingItems);
            }
        });

        // Results come back asynchronously through showSettings.
        presenter.loadSettings();

    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showLoading(boolean loading) {
        this.loading = loading;
        loadingSpinner.setVisibility(this.loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Reconciles the rows with the given addresses. Existing rows are reused and only have their
     * selected state refreshed, new ones are inflated, and rows whose address is gone are removed.
     * Duplicate addresses share one row.
     */
    private void populateEmailList(List<Email> emails) {
        HashSet<String> validEmails = new HashSet<>();
        for (final Email email : emails) {
            validEmails.add(email.email);
            View itemView = emailViews.get(email.email);
            if (itemView == null) {
                itemView = LayoutInflater.from(this).inflate(R.layout.ocha_item_selection_square, null, false);
                TextView nameText = itemView.findViewById(R.id.oc_text_selection_name);
                nameText.setText(email.email);
                // The handler keeps the Email object from the call that inflated this row. It
                // decides whether to set or clear the bit from the row's selected state, not from
                // the bit itself.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSelected()) {
                            email.purposes &= ~EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id;

                        } else {
                            email.purposes |= EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id;

                        }
                        // Copies the new purposes onto the matching entry in emailSettings, found
                        // by compareTo, because that list is what gets saved.
                        for (Email e : emailSettings.emails) {
                            if (e.compareTo(email) == 0) {
                                e.purposes = email.purposes;
                                break;
                            }
                        }
                        presenter.saveSettings(emailSettings);
                    }
                });
                emailViews.put(email.email, itemView);
                // Rows are 48dp tall with a 14dp start margin, scaled by UiDimensions.dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48 * UiDimensions.dp);
                lp.setMarginStart(14 * UiDimensions.dp);
                emailList.addView(itemView, lp);
            }
            // Selected shows the daily-report bit, for new and reused rows alike.
            itemView.setSelected((email.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id) > 0);
        }
        // drop rows whose address is no longer in the list
        for (Iterator<String> iterator = emailViews.keySet().iterator(); iterator.hasNext(); ) {
            String email = iterator.next();
            if (!validEmails.contains(email)) {
                View itemView = emailViews.get(email);
                emailList.removeView(itemView);
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // key set is being walked.
                iterator.remove();
            }
        }
    }

    @Override
    public void showSettings(ShopSettings settings) {
        emailSettings = settings.emailSetting;
        // When emails is null, the rows, pastEmails and the switch are left as they were.
        List<Email> emails = emailSettings.emails;
        if (emails != null) {
            List<Email> validEmails = new ArrayList<>();
            pastEmails = new ArrayList<>();
            for (Email email : emails) {
                // Only verified and enabled addresses get rows; unverified or disabled ones are
                // skipped entirely.
                if (email.verified && email.enabled) {
                    validEmails.add(email);
                    if ((email.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id) > 0) {
                        // This method only ever turns the switch on: one flagged address is
                        // enough, and nothing here turns it off.
                        dailyReportSwitch.setChecked(true);
                        pastEmails.add(email.email);
                    }
                }
            }
            populateEmailList(validEmails);

        }
        if (dailyReportSwitch.isChecked()) {
            btnSetupEmail.setVisibility(emailList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            btnSetupEmail.setVisibility(View.GONE);
        }

        // The past-report row needs at least one flagged address to send to.
        if (pastEmails == null || pastEmails.isEmpty()) {
            requestPastEmailRow.setVisibility(View.GONE);
            requestPastEmailHint.setVisibility(View.GONE);
        } else {
            requestPastEmailRow.setVisibility(View.VISIBLE);
            requestPastEmailHint.setVisibility(View.VISIBLE);
        }

        settingItems = settings.miscSettings;

        String settlementTime;
        String time = settings.getMiscSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME);
        // An empty or null time shows "00:00" but leaves settleHour and settleMinute unchanged. A
        // value like "9:30" parses to 9 and 30 and shows as "09:30"; a value without a colon or
        // with non-numeric parts throws.
        if (!TextUtils.isEmpty(time)) {
            String[] parts = time.split(":");
            settleHour = Integer.parseInt(parts[0]);
            settleMinute = Integer.parseInt(parts[1]);
            settlementTime = String.format(Locale.getDefault(), "%02d:%02d", settleHour, settleMinute);
        } else {
            settlementTime = "00:00";
        }
        settleTimeRow.setContent(settlementTime);
    }


    void openRequestPastReport() {
        // pastEmails may still be null here; it is passed through as the emails extra.
        RequestPastReportActivity_
                .intentBuilder(this)
                .settleHour(settleHour)
                .settleMinute(settleMinute)
                .emails(pastEmails)
                .start();
    }

    void openTimePicker() {
        timePicker.setHour(settleHour);
        timePicker.setMinute(settleMinute);
        // Quarter-hour mode is set again on every open.
        timePicker.setQuarterHourMode(true);
        // Stops the same dialog fragment from being shown twice on repeated taps.
        if (!timePicker.isAdded()) {
            timePicker.show(getSupportFragmentManager(), null);
        }
    }

    void openSetupEmail() {
        SetupEmailActivity_
                .intentBuilder(this)
                .start();
    }
}
