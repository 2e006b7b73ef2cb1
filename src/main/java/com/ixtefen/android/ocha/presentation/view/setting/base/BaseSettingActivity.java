/*
 * Base for settings screens that edit data: the action bar's action button calls onActionClicked,
 * and its navigate button leaves the screen, asking first when hasChanges reports unsaved edits.
 * Subclasses override both hooks and must assign actionBar before calling setupActionBar.
 */
package com.ixtefen.android.ocha.presentation.view.setting.base;

import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.view.activity.FocusClearingActivity;
import com.ochapos.manager.th.R;

public class BaseSettingActivity extends FocusClearingActivity {

    public OcActionBar actionBar;

    protected void setupActionBar() {
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                BaseSettingActivity.this.onActionClicked();
            }

            @Override
            public void onNavigate() {
                showDiscardDialog();
            }
        });
    }

    private void showDiscardDialog() {
        if (hasChanges()) {
            new ConfirmDialogBuilder(this).setInfo(
                    getString(R.string.oc_label_discard_unsave_changes_msg)
            )
                    .setYesTextRes(R.string.oc_button_discard).setNoTextRes(R.string.oc_button_cancel)
                    .setSmallLayout(true).setCancelable(false).setYesListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the discard button finishes the activity, and nothing
                                    // is saved.
                                    finish();
                                }
                            }).build().show();
        } else {
            finish();
        }
    }

    /**
     * The default does nothing when the action button is pressed.
     */
    protected void onActionClicked() {

    }

    /**
     * The default is false, so navigating away finishes at once with no dialog.
     */
    protected boolean hasChanges() {
        return false;
    }
}
