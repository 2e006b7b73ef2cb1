/*
 * Lets the user pick one stock unit, or none, from the active units loaded by UnitSelectPresenter.
 * showUnits rebuilds a RadioGroup with a "none" button (id 0) followed by one button per unit (id
 * i + 1). It preselects the unit matching initialClientId, or falls back to none. The check
 * listener keeps selectedUnit in step with the checked button. The action button returns RESULT_OK
 * with the chosen unit's fields as extras, or with no extras for none.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.List;

public class UnitSelectActivity extends BaseActivity implements UnitSelectView {

    OcActionBar actionBar;
    RadioGroup unitGroup;
    View emptyView;

    String[] unitOptions;
    /**
     * Holds the caller's current unit on entry. It is replaced by the matching instance from the
     * loaded list and updated whenever the checked button changes.
     */
    StockUnit selectedUnit;
    /**
     * The client id compared against each loaded unit to preselect one.
     */
    String initialClientId;

    String selectedUnitId;

    private UnitSelectPresenter presenter;

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void setupViews() {
        if (getScreenComponent() == null) {
            return;
        }

        presenter = new UnitSelectPresenter(this);
        getScreenComponent().injectInventoryEditPresenter(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                onBackPressed();
            }

            @Override
            public void onAction() {
                Intent data = new Intent();
                // With no unit selected, the result intent carries no extras.
                if (selectedUnit != null) {
                    data.putExtra("bbb", selectedUnit.clientId);
                    data.putExtra("aaa", selectedUnit.name);
                    data.putExtra("ccc", selectedUnit.ingredientUsage);
                    data.putExtra("ddd", selectedUnit.itemUsage);
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Requests active units only; the list arrives at showUnits.
        presenter.loadUnits(true);
    }

    @Override
    public void showLoading(boolean ifShow) {

    }

    @Override
    public void showUnits(final List<? extends StockUnit> units) {
        if (units != null) {
            // The group is rebuilt from scratch on every load.
            unitGroup.removeAllViews();
            boolean hasChecked = false;
            final AppCompatRadioButton noneRadioButton = (AppCompatRadioButton) getLayoutInflater().inflate(R.layout.ocha_select_ingredient_radiobutton, null, false);
            RadioGroup.LayoutParams noneFlp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.oc_common_input_field_height));
            noneFlp.setMargins(getResources().getDimensionPixelOffset(R.dimen.oc_button_padding), 0, 0, 0);
            noneRadioButton.setLayoutParams(noneFlp);
            noneRadioButton.setText(R.string.oc_label_none);
            noneRadioButton.setId(0);
            // When the caller passed no unit, "none" starts checked.
            if (selectedUnit == null) {
                noneRadioButton.setChecked(true);
                hasChecked = true;
            }
            unitGroup.addView(noneRadioButton);

            // button ids are the list position shifted by one, id 0 being "none"
            for (int i = 0; i < units.size(); i++) {
                AppCompatRadioButton radioButton = (AppCompatRadioButton) getLayoutInflater().inflate(R.layout.ocha_select_ingredient_radiobutton, null, false);
                RadioGroup.LayoutParams flp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.oc_common_input_field_height));
                flp.setMargins(getResources().getDimensionPixelOffset(R.dimen.oc_button_padding), 0, 0, 0);
                radioButton.setLayoutParams(flp);
                radioButton.setText(units.get(i).name);
                radioButton.setId(i + 1);

                StockUnit unit = units.get(i);
                // A unit is preselected only when a caller unit was given and its client id equals
                // initialClientId.
                if (selectedUnit != null && unit.clientId.equals(initialClientId)) {
                    radioButton.setChecked(true);
                    hasChecked = true;
                    selectedUnit = unit;
                }

                unitGroup.addView(radioButton);
            }

            // If a caller unit was given but no loaded unit matched, the selection falls back to
            // none.
            if (!hasChecked) {
                selectedUnitId = null;
                selectedUnit = null;
                noneRadioButton.setChecked(true);
            }
        }

        // The listener is attached after the initial setChecked calls, so building the list
        // doesn't change selectedUnit.
        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0 && checkedId <= units.size()) {
                    // A button's id equals its child index, because "none" sits at index 0. For
                    // example, checkedId 2 reads child 2 and maps to units.get(1).
                    RadioButton currentBtn = (RadioButton) group.getChildAt(checkedId);
                    if (currentBtn != null && currentBtn.isChecked()) {
                        selectedUnit = units.get(checkedId - 1);
                    }
                } else {
                    selectedUnit = null;
                }
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    void openManageUnits() {
        // Opens the unit management screen without waiting for a result.
        ManageUnitActivity_.intentBuilder(this).start();
    }
}
