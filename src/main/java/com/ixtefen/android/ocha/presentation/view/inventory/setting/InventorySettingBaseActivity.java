/*
 * Holds the inventory settings screen's logic. initViews creates the presenter, sets up the email
 * list and asks for the settings. bindShopSettings turns the loaded settings into the switch
 * states, the list of emails and the setup button's visibility. Clicks on the two switches call
 * the presenter to save changes, and turning inventory off first asks for confirmation. A
 * successful return from email setup turns inventory on. The subclass binds the view fields before
 * initViews runs, and presenter stays null until initViews runs with a screen component available.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionChecker;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.adapter.SquareSelectionAdapter;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.SetupEmailActivity_;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.List;

public class InventorySettingBaseActivity extends BaseActivity implements InventorySettingView {

    /**
     * Request code for the email setup screen. The subclass's onActivityResult checks for this
     * same literal value.
     */
    private static final int REQUEST_EMAIL_SETUP = 14664;

    OcActionBar actionBar;

    OcTitleSwitchRowView inventorySwitch;

    OcTitleSwitchRowView emailWarningSwitch;

    View emailLayout;

    RecyclerView emailRecycler;

    View emailSetupButton;

    View loadingSpinner;

    private InventorySettingPresenter presenter;

    private ShopProfile emailSetting;
    private SquareSelectionAdapter emailAdapter;
    private EmailSettings emailSettingBundle;

    protected void initViews() {
        // Without a screen component, nothing below runs: presenter stays null, no listeners are
        // set and no settings are loaded.
        if (getScreenComponent() == null)
            return;

        // inject dependencies
        presenter = new InventorySettingPresenter(this);
        // loadSettings at the end of this method uses the interactors injected into the presenter
        // here.
        OchaManagerApp.getInstance().getUserComponent().inject(presenter);

        // add click listener
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish(); // close this page
            }

            @Override
            public void onAction() {
            }
        });

        emailRecycler.setLayoutManager(new LinearLayoutManager(this));
        final DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        emailRecycler.addItemDecoration(divider);

        emailAdapter = new SquareSelectionAdapter();
        // The adapter works with the inventory-warning purpose. Each selection change is saved at
        // once through the presenter, one email per call.
        emailAdapter.setPurpose(EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING);
        emailAdapter.setOnSelectionListener(new SquareSelectionAdapter.OnSelectionListener() {
            @Override
            public void onSelectionChanged(Email email) {
                presenter.updateEmailSetting(email);
            }
        });
        emailRecycler.setAdapter(emailAdapter);

        // load
        presenter.loadSettings();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * The switch mirrors set, and the email section shows only when inventory is on. The setup
     * button shows only when inventory is on and the adapter holds no email. For example, set true
     * with zero emails shows both the section and the button.
     */
    private void updateInventoryViews(boolean set) {
        inventorySwitch.setChecked(set);
        emailLayout.setVisibility(set ? View.VISIBLE : View.GONE);

        if (set && emailAdapter.getItemCount() == 0) {
            emailSetupButton.setVisibility(View.VISIBLE);
        } else {
            emailSetupButton.setVisibility(View.GONE);
        }
    }

    /**
     * The warning switch is checked and the list shown only when set is true and the adapter
     * already holds at least one email. In every other case both are cleared.
     */
    private void updateEmailWarningViews(boolean set) {
        if (set && emailAdapter.getItemCount() > 0) {
            emailWarningSwitch.setChecked(true);
            emailRecycler.setVisibility(View.VISIBLE);
        } else {
            emailWarningSwitch.setChecked(false);
            emailRecycler.setVisibility(View.GONE);
        }
    }

    private void setEmailSetting(ShopProfile emailSetting) {
        this.emailSetting = emailSetting;
    }

    /**
     * Only emails that are both enabled and verified are kept. warning becomes true if any kept
     * email has the inventory-warning bit in its purposes. Example: one enabled, verified email
     * without the bit plus one enabled, unverified email with the bit gives a one-item list with
     * warning false. The switch is then enabled but unchecked, and the list is hidden.
     */
    private void bindEmailSettings(EmailSettings bundle) {
        this.emailSettingBundle = bundle;

        List<Email> emailList = new ArrayList<>();
        boolean warning = false;
        if (bundle != null) {
            for (Email email : bundle.emails) {
                if (email.enabled && email.verified) {
                    emailList.add(email);
                    if (!warning && (email.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id) > 0) {
                        warning = true;
                    }
                }
            }
        }

        // update email layout
        emailAdapter.setItems(emailList);

        // With no usable email, the warning switch is disabled and unchecked and the setup button
        // is offered in place of the list.
        if (emailList.isEmpty()) {
            emailWarningSwitch.setEnabled(false);
            emailWarningSwitch.setChecked(false);
            emailSetupButton.setVisibility(View.VISIBLE);
            emailRecycler.setVisibility(View.GONE);
        } else {
            emailWarningSwitch.setEnabled(true);
            emailWarningSwitch.setChecked(warning);
            emailSetupButton.setVisibility(View.GONE);
            emailRecycler.setVisibility(warning ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoading(boolean set) {
        loadingSpinner.setVisibility(set ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindShopSettings(ShopSettings settings) {
        if (settings != null) {
            String warning = settings.getMiscSettingValue(ShopSettingField.INVENTORY_WARNING_EMAIL_ENABLED);
            // A misc value counts as on only when it is exactly "1"; null or any other string is
            // off. bindEmailSettings runs next and sets the warning switch and list again from the
            // per-email purposes.
            updateEmailWarningViews("1".equals(warning));

            setEmailSetting(settings.shopProfile);

            bindEmailSettings(settings.emailSetting);

            warning = settings.getMiscSettingValue(ShopSettingField.INVENTORY_ENABLED);
            // Runs after bindEmailSettings, so the setup button decision uses the adapter count
            // that was just set.
            updateInventoryViews("1".equals(warning));
        }
    }

    void onInventorySwitchClicked() {
        // A checked switch means the click turns inventory off, which goes through a dialog that
        // cannot be cancelled. Turning it on needs the inventory on/off permission; without it the
        // click does nothing here.
        if (inventorySwitch.isChecked()) {
            new ConfirmDialogBuilder(this)
                    .setInfo(getString(R.string.oc_alert_disable_inventory))
                    .setYesTextRes(R.string.oc_button_yes)
                    .setNoTextRes(R.string.oc_button_cancel)
                    .setSmallLayout(true)
                    .setCancelable(false)
                    .setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The email section is hidden at once when the user confirms, before
                            // the save reaches the server.
                            emailLayout.setVisibility(View.GONE);
                            emailSetupButton.setVisibility(View.GONE);
                            presenter.updateInventoryEnabled(false);
                        }
                    })
                    .build()
                    .show();

        } else if (PermissionChecker.hasPermission(UserAction.INVENTORY_TURN_ON_OFF)) {

            presenter.updateInventoryEnabled(true);
        }
    }

    void onEmailWarningClicked() {
        if (emailWarningSwitch.isChecked()) {
            // Turning warnings off saves immediately and passes the current emails, so the
            // presenter can clear the warning purpose on them. A null bundle sends no emails.
            presenter.updateEmailWarning(false, emailSettingBundle == null ? null : emailSettingBundle.emails);
        } else {
            // Turning warnings on only shows the list. Nothing is saved until an email is selected
            // in the adapter.
            emailWarningSwitch.setChecked(true);
            emailRecycler.setVisibility(View.VISIBLE);
        }
    }

    void openEmailSetup() {
        SetupEmailActivity_.intentBuilder(this)
                .startForResult(REQUEST_EMAIL_SETUP);
    }

    void onEmailSetupResult(int resultCode) {
        // Only RESULT_OK turns inventory on; any other result leaves the setting as it was.
        if (resultCode == RESULT_OK) {
            presenter.updateInventoryEnabled(true);
        }
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_inventory_setting", null, null);
    }
}
