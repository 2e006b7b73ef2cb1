/*
 * Screen that shows a permission title and rationale, ignores the back button, and can close
 * itself with RESULT_OK. It is reachable without a logged-in session.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.text.Html;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

public class PermissionRequiredActivity extends BaseActivity {

    OcTextView titleText;

    OcTextView descriptionText;

    /**
     * Both strings get the app name as a format argument, and the rationale is parsed as HTML so
     * its markup shows as formatting.
     */
    void showPermissionText() {
        titleText.setText(getString(R.string.oc_title_permission_required,
                "Ocha Manager"));

        descriptionText.setText(Html.fromHtml(getString(R.string.oc_label_phone_state_permission_rationale,
                "Ocha Manager")));
    }

    /**
     * Back is swallowed, so the screen can only close through finishWithResult.
     */
    public void onBackPressed() {
        // back press is ignored
    }

    void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * False lets this screen open before any login.
     */
    @Override
    protected boolean requiresLogin() {
        return false;
    }
}
