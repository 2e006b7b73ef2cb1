/*
 * Provides the screen for creating or editing a percentage surcharge and deleting an existing one.
 * The subclass binds the view fields and then calls initViews, which builds a SurchargePresenter,
 * loads the surcharge when surchargeId is set, and wires the action bar. The presenter answers
 * through onDataLoaded and finishWithSurchargeId. The shared state is the surcharge field: it is
 * null while creating and holds the loaded ItemAttribute while editing, and it is what save and
 * delete hand to the presenter. The save action stays disabled until updateSaveButton, run on
 * every name or percentage change, finds an allowed change.
 */
package com.ixtefen.android.ocha.presentation.view.surcharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

public class BaseSurchargeActivity extends BaseActivity implements SurchargeEditView  {

    OcActionBar actionBar;

    OcTextView surchargeValueText;

    OcTitleEditRowView nameEditRow;

    OcPercentageEditText percentageEdit;

    OcTextView deleteButton;

    OcTextView hintText;

    /**
     * Set from the launching intent; null or empty means a new surcharge is being created rather
     * than an existing one edited.
     */
    String surchargeId;

    /**
     * Read in onCreate, so it must be assigned before super.onCreate runs; when true it removes
     * window dimming, shows a back icon and adds a slide-out animation on finish.
     */
    boolean isSecondary = false;


    /**
     * Passed as the fromLibrary flag on normal saves; deletion always passes false instead.
     */
    boolean isAddedFromLibraryPanel = false;

    private ItemAttribute surcharge;
    private SurchargePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSecondary) {// no dimming behind the secondary window
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Requires the view fields to be bound first. Without a screen component it returns at once,
     * leaving presenter null and the action bar unwired.
     */
    void initViews() {
        if (getScreenComponent() == null) return;
        // add injection
        presenter = new SurchargePresenter(this);
        getScreenComponent().inject(presenter);
        percentageEdit.setHint("0%");
        percentageEdit.setLongClickable(false);
        surchargeValueText.setText("%");

        nameEditRow.getContentView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEditRow.setMaxInputLength(128);
        nameEditRow.getContentView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEditRow.setMaxInputLength(128);
        nameEditRow.addContentWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
        if (TextUtils.isEmpty(surchargeId)) {
            // new ExtraFee
            actionBar.setTitle(R.string.oc_label_create_surcharge);
            deleteButton.setVisibility(View.GONE);
        } else {
            // edit ExtraFee
            actionBar.setTitle(R.string.oc_label_edit_surcharge);
            presenter.loadSurcharge(surchargeId);
            deleteButton.setVisibility(View.VISIBLE);
        }

        if (isSecondary) {
            actionBar.setNavIcon(R.drawable.oc_ele_icon_nav_back);
        }

        // Starts disabled; only updateSaveButton turns it on, after the user edits the name or the
        // percentage.
        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                // Editing reuses the loaded object so its identity carries into the save; creating
                // makes a fresh one.
                if (surcharge == null) {
                    surcharge = new ItemAttribute();
                }
                surcharge.name = nameEditRow.getContent().trim();
                surcharge.value = percentageEdit.getPercentage();
                presenter.saveSurcharge(surcharge,isAddedFromLibraryPanel);
            }

            @Override
            public void onNavigate() {
                finish();
            }
        });
    }

    /**
     * Deletion is a save with enabled set to false, not a removal. It does nothing when no
     * surcharge was loaded, as on the create screen where the delete button is hidden.
     */
    void showDeleteConfirm() {
        new ConfirmDialogBuilder(this)
                .setInfo(getString(R.string.oc_button_confirm_delete))
                .setYesTextRes(R.string.oc_button_yes)
                .setNoTextRes(R.string.oc_button_cancel)
                .setSmallLayout(true)
                .setCancelable(false)
                .setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (surcharge == null) return;
                        surcharge.enabled = false;
                        presenter.saveSurcharge(surcharge, false);
                    }
                })
                .build().show();
    }

    /**
     * Mirrors the typed value in the label, so typing 7.5 shows 7.5%, then rechecks whether saving
     * is allowed.
     */
    void onSurchargeValueChanged() {
        surchargeValueText.setText(percentageEdit.getText() + "%");
        updateSaveButton();
    }

    /**
     * Disabled for a blank trimmed name or for a non-empty percentage equal to zero. Otherwise a
     * new surcharge can always be saved, while an existing one needs a changed name or value:
     * loaded as Service at 10, retyping 10 keeps it disabled, and changing it to 12 enables it.
     */
    private void updateSaveButton() {
        String newName = nameEditRow.getContent().trim();
        boolean isTextEmpty = TextUtils.isEmpty(newName);
        if (isTextEmpty) {
            actionBar.setActionEnabled(false);
        } else {
            boolean nameSame = surcharge != null && newName.equals(surcharge.name);
            if (percentageEdit.getText().toString().trim().length() > 0 && percentageEdit.getPercentage().compareTo(BigDecimal.ZERO) == 0) {
                actionBar.setActionEnabled(false);
                return;
            }
            actionBar.setActionEnabled(
                    surcharge == null
                            || (percentageEdit.getPercentage()).compareTo(surcharge.value) != 0
                            || !nameSame);

        }
    }

    /**
     * A null result is ignored. A zero value leaves the field empty, so the 0% hint shows and the
     * non-empty zero check in updateSaveButton does not apply.
     */
    @Override
    public void onDataLoaded(ItemAttribute t) {
        if (t != null) {
            surcharge = t;

            nameEditRow.setContent(t.name);
            if (t.value.compareTo(BigDecimal.ZERO) != 0) {
                percentageEdit.setPercentage(t.value);
            } else {
                percentageEdit.setText("");
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Returns the saved surcharge's client id to the caller under SURCHARGE_ID with RESULT_OK.
     */
    @Override
    public void finishWithSurchargeId(String id) {
        Intent intent = new Intent();
        intent.putExtra("SURCHARGE_ID", id);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Both back navigation and a completed save pass through here, so a secondary window slides
     * out to the right on either exit.
     */
    @Override
    public void finish() {
        super.finish();
        if (isSecondary) {
            this.overridePendingTransition(0, R.anim.oc_slide_out_right);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
