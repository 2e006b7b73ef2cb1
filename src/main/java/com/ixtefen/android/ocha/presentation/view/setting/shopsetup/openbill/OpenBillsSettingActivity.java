/*
 * Shows the open-bill switches, enables the save action only while they differ from the last
 * loaded or saved settings, and sends a full settings object to the presenter on save. The
 * presenter is created and injected in initViews, which then starts the load; showOpenBillSettings
 * sets both the switches and the baseline. The loading flag here is what the presenter checks to
 * refuse overlapping saves.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.openbill;

import android.view.View;
import android.widget.CompoundButton;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.OpenBillSettings;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;

/**
 * Open-bill settings: open bills on or off, and whether a bill shows how long it has been open.
 */
public class OpenBillsSettingActivity extends BaseSettingActivity implements OpenBillPresenter.OpenBillView {

    OcTitleSwitchRowView openBillSwitch;
    OcTitleSwitchRowView durationSwitch;

    private OpenBillPresenter presenter;
    /**
     * Baseline for hasChanges until the first load replaces it.
     */
    private OpenBillSettings settings = new OpenBillSettings();
    private boolean loading = false;

    void initViews() {
        setupActionBar();
        actionBar.setActionEnabled(false);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both switches share this listener; the duration switch is shown only while open
                // bills are on, whichever switch fired.
                durationSwitch.setVisibility(openBillSwitch.isChecked() ? View.VISIBLE : View.GONE);
                actionBar.setActionEnabled(hasChanges());
            }
        };
        openBillSwitch.setSwitchListener(listener);
        durationSwitch.setSwitchListener(listener);
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new OpenBillPresenter(this);
        getScreenComponent().injectOpenBillView(presenter);
        presenter.loadSettings();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showOpenBillSettings(OpenBillSettings settings) {
        this.settings = settings;
        openBillSwitch.setChecked(settings.openBillEnabled);
        durationSwitch.setChecked(settings.openBillShowDuration);
        durationSwitch.setVisibility(settings.openBillEnabled ? View.VISIBLE : View.GONE);
        // Switches now match the baseline, so there is nothing to save.
        actionBar.setActionEnabled(false);
    }

    @Override
    protected boolean hasChanges() {
        // For example, a baseline with open bills on and duration off, after the user turns
        // duration on, gives true.
        return openBillSwitch.isChecked() != settings.openBillEnabled
                || durationSwitch.isChecked() != settings.openBillShowDuration;
    }

    @Override
    protected void onActionClicked() {
        OpenBillSettings changed = new OpenBillSettings();
        changed.openBillEnabled = openBillSwitch.isChecked();
        changed.openBillShowDuration = durationSwitch.isChecked();
        // Fields that this screen does not edit are copied from the baseline so saving does not
        // change them.
        changed.openBillNTables = settings.openBillNTables;
        changed.tableManagementEnabled = settings.tableManagementEnabled;
        changed.openBillDurationLimit = settings.openBillDurationLimit;
        presenter.saveSettings(changed);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean saving) {
        this.loading = saving;
        if (saving) {
            showLoading2();
        } else {
            hideLoading();
        }
    }
}
