/*
 * Screen where a new password for one staff member is typed twice and submitted. Submit is enabled
 * only while both fields are non-empty. On submit the two fields must match, and the password
 * becomes its MD5 hex string before the presenter sends it with the staffId extra. The presenter
 * drives setLoading and finishWithResult, and reads isLoading to ignore repeat submissions.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

public class StaffPasswordActivity extends BaseActivity implements StaffPasswordView {

    @ViewById(R.id.actionBar)
    OcActionBar actionBar;

    @ViewById(R.id.passwordInput)
    OcTitleEditRowView passwordInput;

  @ViewById(R.id.confirmInput) OcTitleEditRowView confirmInput;

    @ViewById(R.id.loadingView)
    View loadingView;

    private StaffPasswordPresenter presenter;
    /**
     * Holds the last value set by setLoading; StaffPasswordPresenter checks it to ignore a second
     * submit.
     */
    private boolean loading = false;

    @Extra
    long staffId;

    @AfterViews
    void initViews() {
        // Without a screen component nothing is set up.
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new StaffPasswordPresenter(this);
        getScreenComponent().inject(presenter);

        // Submit starts disabled until both fields have text.
        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                submitPassword();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitEnabled();
            }
        };
        // One watcher serves both fields, so editing either one re-checks Submit.
        passwordInput.addContentWatcher(textWatcher);
    confirmInput.addContentWatcher(textWatcher);
        // Each field accepts at most 20 characters.
        passwordInput.setMaxInputLength(20);
    confirmInput.setMaxInputLength(20);
    }

    private void submitPassword() {

      // On a mismatch an error is shown and Submit is disabled. The watcher enables it again once
      // either field is edited and both are non-empty.
      if (!passwordInput.getContent().equals(confirmInput.getContent())) {
        UiUtils.showDialog(this, R.string.oc_error_password_fields_mismatch);
        actionBar.setActionEnabled(false);
        return;
      }

        // Only the MD5 hex string of the typed text is passed on.
        String newPassword = CryptoUtils.md5HexOfString(passwordInput.getContent());

        presenter.changePassword(staffId, newPassword);
    }

    /**
     * Only checks that both fields are non-empty; matching is checked at submit time.
     */
    private void refreshSubmitEnabled() {
        actionBar.setActionEnabled(
                !TextUtils.isEmpty(passwordInput.getContent())
                        && !TextUtils.isEmpty(confirmInput.getContent())
        );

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
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
