/*
 * Screen that edits one staff member's full name and role, and that can open a password reset or
 * disable the staff member. After the views are bound, it creates the presenter and builds the
 * role choices from the signed-in user's role. Each onResume asks the presenter to load the staff
 * by the staffId extra, and showStaff fills the rows. Name edits and role picks decide again
 * whether Save is enabled. Save copies the edits into the loaded Staff object before handing it to
 * the presenter. staffRole holds the pending role id, which stays apart from staff.staffRole until
 * it is saved.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.picker.BottomNumberPicker;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EActivity
public class StaffEditActivity extends BaseActivity implements StaffEditView {

    /**
     * Created in initViews once a screen component exists; onResume and getPresenter both rely on
     * it.
     */
    private StaffEditPresenter presenter;

    /**
     * Intent extra that identifies the staff; it is passed to the presenter for loading and to the
     * password screen.
     */
    @Extra
    long staffId;

    @ViewById(R.id.loadingView)
    View loadingView;

    @ViewById(R.id.actionBar)
    OcActionBar actionBar;

    @ViewById(R.id.fullNameRow)
    OcTitleEditRowView fullNameRow;

    @ViewById(R.id.userNameRow)
    OcTitleContentRowView userNameRow;

    @ViewById(R.id.roleRow)
    OcTitleContentRowView roleRow;

    @ViewById(R.id.roleHint)
    OcTextView roleHint;

    @ViewById(R.id.pinRow)
    OcTitleContentRowView pinRow;

    @ViewById(R.id.pinHint)
    OcTextView pinHint;

    @ViewById(R.id.resetPasswordRow)
    OcTitleContentRowView resetPasswordRow;

    /**
     * Mirrors the last setLoading call; the presenter reads it through isLoading to drop a second
     * save or delete while one is running.
     */
    private boolean loading = false;
    /**
     * Null until showStaff receives a record; saveStaff writes the edits into this same object.
     */
    private Staff staff;

    private BottomNumberPicker roleDialog = null;
    /**
     * Parallel to the picker's labels: picker index i maps to roleTypes.get(i).
     */
    private ArrayList<UserRoleType> roleTypes = new ArrayList<>();
    /**
     * Role id chosen on screen; it is compared with staff.staffRole to detect an unsaved role
     * change.
     */
    private int staffRole;

    @AfterViews
    void initViews() {
        // Without a screen component nothing is set up and presenter stays null.
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new StaffEditPresenter(this);
        getScreenComponent().inject(presenter);

        roleRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        // Save starts disabled; only updateSaveButton turns it on, once a loaded staff has a
        // changed name or role.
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

        TextWatcher textWatcher = new TextWatcher() {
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
        };
        // Every change to the name re-checks whether Save should be enabled.
        fullNameRow.addContentWatcher(textWatcher);
        fullNameRow.setMaxInputLength(128);

        ArrayList<String> roleItems = new ArrayList<>();
        // A shop manager may only assign the staff or waiter role, while other users also get the
        // manager role. Example: for a shop manager, picker index 1 maps to SHOP_WAITER; for
        // anyone else it maps to SHOP_MANAGER.
        if (SessionManager2.getCurrentRole() == UserRoleType.SHOP_MANAGER) {
            roleItems.add(getString(R.string.oc_label_staff));
            roleItems.add(getString(R.string.oc_label_waiter));
            roleTypes.add(UserRoleType.SHOP_STAFF);
            roleTypes.add(UserRoleType.SHOP_WAITER);
        } else {
            roleItems.add(getString(R.string.oc_label_staff));
            roleItems.add(getString(R.string.oc_label_manager));
            roleItems.add(getString(R.string.oc_label_waiter));
            roleTypes.add(UserRoleType.SHOP_STAFF);
            roleTypes.add(UserRoleType.SHOP_MANAGER);
            roleTypes.add(UserRoleType.SHOP_WAITER);
        }

        roleDialog = new BottomNumberPicker();
        roleDialog.setTitle(getString(R.string.oc_label_role));
        roleDialog.setItems(roleItems);
        roleDialog.setListener(new BottomNumberPicker.OnPickedListener() {
            @Override
            public void onPicked(int num) {
                // Out-of-range indices are ignored; a valid pick updates the pending role, its
                // label and the Save state.
                if (num >= 0 && num < roleTypes.size()) {
                    staffRole = roleTypes.get(num).id;
                    roleRow.setContent(UiUtils.getRoleLabel(getContext(), staffRole));
                    updateSaveButton();
                }
            }
        });

        // The permission settings URL is substituted into the hint's format string.
        roleHint.setText(String.format(getString(R.string.oc_label_role_hint),
                ServerUrlConfig.ResolvedUrls.permissionSettingUrl));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including when returning from the password screen.
        presenter.loadStaff(staffId);
    }

    @Override
    public void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showStaff(Staff staff) {
        // A null result closes the screen instead of leaving empty rows.
        if (staff == null) {
            finish();
            return;
        }
        this.staff = staff;
        // The pending role starts equal to the saved role, so Save stays disabled until something
        // changes.
        staffRole = this.staff.staffRole;
        userNameRow.setContent(this.staff.userName);
        fullNameRow.setContent(this.staff.fullName);
        roleRow.setContent(UiUtils.getRoleLabel(getContext(), this.staff.staffRole));

        // A manager viewing a manager: the PIN row is locked, and for another manager also password reset and name.
        if (SessionManager2.getCurrentRole() == UserRoleType.SHOP_MANAGER && this.staff.staffRole == UserRoleType.SHOP_MANAGER.id) {
            pinRow.setEnabled(false);
            pinHint.setEnabled(false);
            if (SessionManager2.getCurrentUserId() != this.staff.serverId) {
                resetPasswordRow.setEnabled(false);
                fullNameRow.setEnabled(false);
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Click(R.id.roleRow)
    void showRoleDialog() {
        UiUtils.hideKeyboard(getCurrentFocus());
        if (roleDialog != null) {
            // Preselects the pending role, or passes -1 when no offered role matches.
            roleDialog.setSelectedIndex(selectedRoleIndex());
            // isAdded keeps the same dialog fragment from being shown twice, for example on a
            // double tap.
            if (!roleDialog.isAdded()) {
                roleDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Returns the position of staffRole in roleTypes, or -1 if no staff is loaded or the role is
     * not offered. Example: a shop manager editing a waiter gets 1, because the list is staff then
     * waiter.
     */
    private int selectedRoleIndex() {
        if (staff == null || roleTypes.isEmpty()) {
            return -1;
        }
        int index = 0;
        for (UserRoleType role : roleTypes) {
            if (staffRole == role.id) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Click(R.id.resetPasswordRow)
    void openChangePassword() {
        // Opens the password screen for the same staffId; no result is awaited.
        ChangePasswordActivity_.intent(this).staffId(staffId).start();
    }

    @Click(R.id.deleteRow)
    void confirmDelete() {
        getTracker().trackEvent("click", "ocm_my_shop_tab", "staffs", "delete_staff");
        ConfirmDialogBuilder confirmBuilder = new ConfirmDialogBuilder(this)
                .setInfo(getString(R.string.oc_button_confirm_delete_staff))
                .setYesTextRes(R.string.oc_button_ok)
                .setNoTextRes(R.string.oc_button_cancel)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false);
        confirmBuilder.setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the loaded staff; the presenter marks it disabled and saves it.
                presenter.deleteStaff(staff);
            }
        });
        confirmBuilder.build().show();
    }

    /**
     * Enabled when a staff is loaded and either the name is non-empty and differs from the saved
     * name, or the pending role differs. Example: keeping the name and changing the role from
     * staff to waiter enables Save; clearing the name with the role unchanged disables it.
     */
    private void updateSaveButton() {
        actionBar.setActionEnabled(
                staff != null
                        && ((!TextUtils.isEmpty(fullNameRow.getContent()) && !staff.fullName.equals(fullNameRow.getContent()))
                        || staffRole != staff.staffRole)
        );
    }

    private void saveStaff() {
        // The edits go into the shared Staff object before the request, so staff.fullName and
        // staff.staffRole hold the new values while it runs.
        staff.fullName = fullNameRow.getContent();
        staff.staffRole = staffRole;
        presenter.updateStaff(staff);
    }
}
