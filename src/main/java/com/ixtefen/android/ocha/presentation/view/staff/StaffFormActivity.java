/*
 * Form for creating a staff account. Its view fields are bound by a subclass before initViews
 * builds a fresh Staff with the SHOP_STAFF role, attaches one text watcher to the four inputs and
 * fills a bottom picker whose choices depend on the signed-in role. The action bar's action stays
 * disabled until all four inputs are non-empty. Tapping it checks the user name and the password
 * match, stores the MD5 hex of the password on the staff and hands it to StaffFormPresenter. The
 * presenter calls back setLoading and finishWithResult through PasswordChangeView.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.picker.BottomNumberPicker;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;

public class StaffFormActivity extends BaseActivity implements PasswordChangeView {

    /**
     * Read by the presenter to ignore repeat submissions while a save is in flight.
     */
    private boolean loading = false;
    private BottomNumberPicker rolePicker = null;
    /**
     * Kept parallel to the picker's labels: picker index i maps to roleTypes.get(i).
     */
    private ArrayList<UserRoleType> roleTypes = new ArrayList<>();
    private Staff staff;

    /**
     * These view fields are assigned from outside this class before initViews, which dereferences
     * them without null checks.
     */
    OcActionBar actionBar;
    View loadingView;
    OcTitleContentRowView roleRow;

    OcTitleEditRowView fullNameRow;
    OcEditText userNameInput;
    OcTitleEditRowView passwordInput;
    OcTitleEditRowView confirmInput;
    OcTextView roleHint;

    private StaffFormPresenter presenter;

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override public boolean isLoading() {
        return loading;
    }

    @Override public void setLoading(boolean loading) {
        this.loading = loading;
        // Requires loadingView to be bound.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override public void finishWithResult() {
        // RESULT_OK lets a caller that started this screen for a result react to the save.
        setResult(RESULT_OK);
        finish();
    }

    @Override public Context getContext() {
        return this;
    }

    void initViews() {
        // Without a screen component nothing is set up, so presenter and rolePicker stay null and
        // showRoleDialog does nothing.
        if (getScreenComponent() == null) {
            return; // nothing to set up without a screen component
        }
        presenter = new StaffFormPresenter(this);
        getScreenComponent().inject(presenter);
        staff = new Staff();
        staff.enabled = true;
        staff.staffRole = UserRoleType.SHOP_STAFF.id;
        userNameInput.setText(staff.userName);
        fullNameRow.setContent(staff.fullName);
        roleRow.setContent(UiUtils.getRoleLabel(getContext(), staff.staffRole));
        roleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        // Starts disabled; refreshSubmitEnabled turns it on once every input has text.
        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                saveStaff();
            }
        });

        // One watcher serves all four inputs, and only afterTextChanged does any work.
        TextWatcher watcher = new TextWatcher() {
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
        fullNameRow.addContentWatcher(watcher);
        userNameInput.addTextChangedListener(watcher);
        passwordInput.addContentWatcher(watcher);
        confirmInput.addContentWatcher(watcher);

        fullNameRow.setMaxInputLength(128);
        userNameInput.setMaxInputLength(20);
        passwordInput.setMaxInputLength(20);
        confirmInput.setMaxInputLength(20);

        ArrayList<String> roles = new ArrayList<>();

        // For a SHOP_MANAGER session, the picker lists two items and index 1 maps to SHOP_WAITER.
        // For any other role it lists three, and index 1 maps to SHOP_MANAGER.
        if (SessionManager2.getCurrentRole() == UserRoleType.SHOP_MANAGER) {
            roles.add(getString(R.string.oc_label_staff));
            roles.add(getString(R.string.oc_label_waiter));

            roleTypes.add(UserRoleType.SHOP_STAFF);
            roleTypes.add(UserRoleType.SHOP_WAITER);
        } else {
            roles.add(getString(R.string.oc_label_staff));
            roles.add(getString(R.string.oc_label_manager));
            roles.add(getString(R.string.oc_label_waiter));

            roleTypes.add(UserRoleType.SHOP_STAFF);
            roleTypes.add(UserRoleType.SHOP_MANAGER);
            roleTypes.add(UserRoleType.SHOP_WAITER);
        }

        rolePicker = new BottomNumberPicker();
        rolePicker.setTitle(getString(R.string.oc_label_role));
        rolePicker.setItems(roles);
        rolePicker.setListener(new BottomNumberPicker.OnPickedListener() {
            @Override
            public void onPicked(int index) {
                // Out-of-range indexes, such as -1, are ignored and leave the role unchanged.
                if (index >= 0 && index < roleTypes.size()) {
                    staff.staffRole = roleTypes.get(index).id;
                    roleRow.setContent(UiUtils.getRoleLabel(getContext(), staff.staffRole));
                    refreshSubmitEnabled();
                }
            }
        });
        // The hint string is a format pattern filled with the permission-setting URL.
        roleHint.setText(String.format(
                getString(R.string.oc_label_role_hint),
                ServerUrlConfig.Urls.permissionSettingUrl));
    }

    void showRoleDialog() {
        UiUtils.hideKeyboard(getCurrentFocus());
        if (rolePicker != null) {
            // Preselects the current role, or -1 when it is not in roleTypes. The isAdded check
            // keeps a second tap from showing the picker twice.
            rolePicker.setSelectedIndex(selectedRoleIndex());
            if (!rolePicker.isAdded()) {
                rolePicker.show(getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Linear scan returning the position of staff.staffRole in roleTypes. It returns -1 when staff
     * is null, the list is empty or no entry matches; with SHOP_WAITER under a manager session,
     * the result is 1.
     */
    private int selectedRoleIndex() {
        if (staff == null || roleTypes.isEmpty()) {
            return -1;
        }
        int index = 0;
        for (UserRoleType roleType : roleTypes) {
            if (staff.staffRole == roleType.id) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private void refreshSubmitEnabled() {
        // Checks only that each input has text; the password match and user-name format are
        // checked in saveStaff.
        actionBar.setActionEnabled(!TextUtils.isEmpty(fullNameRow.getContent())
                && !TextUtils.isEmpty(userNameInput.getText())
                && !TextUtils.isEmpty(passwordInput.getContent())
                && !TextUtils.isEmpty(confirmInput.getContent()));
    }

    private void saveStaff() {
        if (!UiUtils.isValidUsername(userNameInput.getText().toString())) {
            com.ixtefen.android.ocha.presentation.helper.UiUtils.showDialog(this, R.string.oc_error_invalid_user_name);
            // Because the action is disabled after an error, a further text change is needed, via
            // the watcher, to enable it again.
            actionBar.setActionEnabled(false);
            return;
        }
        if (!passwordInput.getContent().equals(confirmInput.getContent())) {
            com.ixtefen.android.ocha.presentation.helper.UiUtils.showDialog(this, R.string.oc_error_password_fields_mismatch);
            actionBar.setActionEnabled(false);
            return;
        }
        staff.fullName = fullNameRow.getContent();
        staff.userName = userNameInput.getText().toString();
        // Only the MD5 hex digest of the password is set on the staff; the confirmation value is
        // used just for the comparison above.
        staff.pwdMd5 = CryptoUtils.md5HexOfString(passwordInput.getContent());
        presenter.submit(staff);
    }
}
