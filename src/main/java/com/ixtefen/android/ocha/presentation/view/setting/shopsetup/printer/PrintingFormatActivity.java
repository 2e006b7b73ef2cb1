/*
 * Screen for editing the receipt printing format: footer text, a logo image, whether item
 * modifiers print on the same line or a new line, and switches for unit price, sequence number,
 * dine type and queue number. afterViews creates a PrintingFormatPresenter and has it load the
 * shop settings. showPrinter then fills the widgets and keeps the loaded values as a baseline.
 * Every edit re-runs hasChanges against that baseline to enable or disable the action-bar button.
 * The logo comes through a gallery-then-crop flow driven by activity results, and onActionClicked
 * packs the widget state into a ReceiptSetting plus a MiscSetting list for the presenter to save.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncActionPayload;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImageDataAction;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImagePurpose;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ReceiptSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.item.ManagerCropImageActivity_;
import com.ixtefen.android.ocha.presentation.view.item.ManagerPhotoGalleryActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ixtefen.android.ocha.presentation.widget.OcListPickerActivity_;
import com.ochapos.manager.th.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrintingFormatActivity  extends BaseSettingActivity implements PrinterEditView {
    OcActionBar actionBar;

    ImageView logoImage;

    OcTextView logoHint;

    View logoContainer;

    OcEditText receiptTitleEdit;

    View loadingView14;

    OcTitleContentRowView modifierRow;

    OcTitleSwitchRowView unitPriceSwitch;

    OcTitleSwitchRowView sequenceNumberSwitch;

    OcTitleSwitchRowView dineTypeSwitch;

    OcTitleSwitchRowView queueNumberSwitch;

    /**
     * True while a save is in progress; the presenter reads it to drop repeat saves.
     */
    private boolean loading = false;
    private PrintingFormatPresenter presenter;
    /**
     * Absolute path of the logo cropped in this session; null until a crop succeeds, and any
     * non-empty value counts as a change.
     */
    private String logoPath;
    /**
     * Set when the user removes the logo; on save it wins over logoPath and sends a delete.
     */
    private boolean logoDeleted = false;
    /**
     * Receipt part of the loaded settings, used as the footer baseline in hasChanges; null until
     * showPrinter runs.
     */
    private ReceiptSetting setting;
    /**
     * This and the next four fields hold the values as loaded, so hasChanges can compare the
     * widgets against them.
     */
    private boolean modifierSameLine = true;
    private boolean unitPriceOn = false;
    private boolean sequenceNumberOn = false;
    private boolean dineTypeShown = true;
    private boolean queueNumberOn;
    /**
     * Index into modifierOptions: 0 prints modifiers on the item's line, 1 on a new line.
     */
    private int modifierPosition;
    ArrayList<String> modifierOptions = new ArrayList<>();

    /**
     * Runs once the views are bound. If there is no screen component, it logs and returns before
     * the presenter exists, so no settings load and no listeners are set.
     */
    protected void afterViews() {
        super.actionBar = actionBar;
        setupActionBar();

        if(getScreenComponent() == null) {
            Logger2.log("UserComponent null");
            return;
        }

        presenter = new PrintingFormatPresenter(this);
        getScreenComponent().inject(presenter);

        // Loading is asynchronous. The button stays disabled until showPrinter fills the fields,
        // and each listener below then recomputes it from hasChanges.
        presenter.loadSetting();
        actionBar.setActionEnabled(false);
        receiptTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                actionBar.setActionEnabled(hasChanges());
            }
        });

        unitPriceSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                actionBar.setActionEnabled(hasChanges());
            }
        });

        sequenceNumberSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                actionBar.setActionEnabled(hasChanges());
            }
        });

        dineTypeSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                actionBar.setActionEnabled(hasChanges());
            }
        });

        queueNumberSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                actionBar.setActionEnabled(hasChanges());
            }
        });

        // Options are added in the order that defines modifierPosition, so index 0 must stay same
        // line and index 1 new line.
        receiptTitleEdit.setMaxInputLength(255);
        modifierOptions.add(getString(R.string.om_label_print_item_modifier_in_the_same_line));
        modifierOptions.add(getString(R.string.om_label_print_item_modifier_on_new_line));
        modifierPosition = 0;

        // Only owners and shop managers see the dine type option
        if (SessionManager2.getRoleType().isOwner() || SessionManager2.getRoleType() == UserRoleType.SHOP_MANAGER) {
            dineTypeSwitch.setVisibility(View.VISIBLE);
        } else {
            // A hidden switch still holds the loaded value, so saving writes the stored dine type
            // setting back unchanged.
            dineTypeSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Without read-storage permission it only requests it and returns; otherwise it opens the
     * gallery with request code 1.
     */
    void openLogoGallery() {
        if (!PermissionUtils.hasPermission(this, PermissionUtils.Permissions.READ_STORAGE)) {
            PermissionUtils.requestPermission(this, PermissionUtils.Permissions.READ_STORAGE);
            return;
        }
        ManagerPhotoGalleryActivity_.intent(this).startForResult(1);
    }


    // Result of the photo gallery (request code 1)
    void startLogoCrop(int result, String path) {
        if (result == RESULT_OK) {
            Logger2.logDebug(path == null ? "NULL ???" : path);
            // Hands the chosen image to the crop screen, whose result comes back through request
            // code 2.
            ManagerCropImageActivity_.intent(this).setImagePath(path).startForResult(2);
        }
    }


    // Result of the image crop (request code 2)
    void handleCropResult(int result, Intent intent) {
        if (result == RESULT_OK) {
            // The cropped file's path becomes logoPath, which on its own makes hasChanges true and
            // makes the save upload it.
            final Uri resultUri = UCrop.getOutput(intent);
            if (resultUri != null) {
                File compressedImg = new File(resultUri.getPath());
                logoPath = compressedImg.getAbsolutePath();
                Glide.with(PrintingFormatActivity.this).load(logoPath).centerCrop().into(logoImage);
                logoHint.setVisibility(View.GONE);
                logoContainer.setVisibility(View.VISIBLE);
                // Clearing the flag means a logo picked after a removal is uploaded instead of
                // deleted.
                logoDeleted = false;
                actionBar.setActionEnabled(true);
            }
        }
    }

    /**
     * Only hides the logo and sets the flag. logoPath is kept, but onActionClicked checks
     * logoDeleted first, so a delete is sent.
     */
    void removeLogo() {
        logoDeleted = true;
        logoContainer.setVisibility(View.GONE);
        logoHint.setVisibility(View.VISIBLE);
        actionBar.setActionEnabled(true);
    }


    /**
     * Opens the list picker with the current position preselected; its result arrives through
     * request code 4097 in onModifierPositionChanged.
     */
    void showReceiptFormatPicker() {
        OcListPickerActivity_.intentBuilder(getViewContext())
                .secondary(true)
                .title(getViewContext().getString(R.string.oc_label_receipt_format))
                .options(modifierOptions)
                .selectedOption(modifierPosition)
                .startForResult(4097);

    }

    /**
     * Called by the presenter with loaded settings. It returns without touching the widgets when
     * there is no receipt setting, which leaves setting null so hasChanges reports true.
     */
    @Override
    public void showPrinter(ShopSettings shopSettings) {
        if (shopSettings == null || shopSettings.receiptSetting == null) {
            return;
        }
        setting = shopSettings.receiptSetting;

        // An empty stored footer leaves the edit box as it is.
        if (!StringUtils.isEmpty(setting.footer)) {
            receiptTitleEdit.setText(setting.footer);
        }

        if (setting.logoData != null && !StringUtils.isEmpty(setting.logoData.path)) {
            String url = setting.logoData.path;
            // Paths that are neither a web address nor an absolute file path are taken as relative
            // to the image server; for example logos/a.png becomes the server base followed by
            // logos/a.png.
            if (!url.startsWith("http") && !url.startsWith("/")) {
                url = ServerConfig.getGfsServer() + url;
            }
            Glide.with(PrintingFormatActivity.this).load(url).fitCenter().into(logoImage);
            logoHint.setVisibility(View.GONE);
            logoContainer.setVisibility(View.VISIBLE);
        } else {
            logoHint.setVisibility(View.VISIBLE);
            logoContainer.setVisibility(View.GONE);
        }
        // Only the exact value 1 hides the dine type, so a missing value shows it.
        dineTypeShown = !"1".equals(shopSettings.getMiscSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_HIDE_DINE_TYPE_ON_RECEIPT));
        dineTypeSwitch.setChecked(dineTypeShown);

        // Only the exact value 0 means same line; a missing or any other value gives position 1,
        // new line.
        modifierSameLine = "0".equals(shopSettings.getMiscSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_ITEM_MODIFIER_ON_SEPARATE_LINE));
        modifierPosition = modifierSameLine ? 0 : 1;
        unitPriceOn = "1".equals(shopSettings.getMiscSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_UNIT_PRICE_ON_RECEIPT));
        unitPriceSwitch.setChecked(unitPriceOn);
        sequenceNumberOn = "1".equals(shopSettings.getMiscSettingValue(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_SEQUENCE_NUMBER_ON_RECEIPT));
        sequenceNumberSwitch.setChecked(sequenceNumberOn);

        // Queue number is read through isMiscSettingEnabled rather than a string compare, but it
        // is saved as 1 or 0.
        queueNumberOn = shopSettings.isMiscSettingEnabled(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_QUEUE_NUMBER_ON_RECEIPT);
        queueNumberSwitch.setChecked(queueNumberOn);

        // Passing false keeps the loaded unit price and sequence states instead of resetting them.
        updateModifierRow(false);
        // Filling the text and switches above can fire the change listeners, so the button is
        // disabled again to start from an unchanged state.
        actionBar.setActionEnabled(false);
    }

    @Override
    public void dismissLoading() {
        // Called by the presenter after a successful save; it closes the screen.
        finish();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean ld) {
        // Shows the loading overlay and locks the action button while loading. When loading ends,
        // the button is enabled whatever hasChanges would say.
        loading = ld;
        loadingView14.setVisibility(loading ? View.VISIBLE : View.GONE);
        actionBar.setActionEnabled(!ld);
    }


    @Override
    public boolean hasChanges() {
        // True when nothing has loaded yet, or when any field differs from the baseline: trimmed
        // footer, a newly cropped logo, a removal, the modifier position, or any switch. A null
        // stored footer never equals the text, so in that case it always counts as a change.
        return (setting == null) || !receiptTitleEdit.getText().toString().trim().equals(setting.footer)
                || !StringUtils.isEmpty(logoPath) || logoDeleted || modifierPosition != (modifierSameLine ? 0 : 1) || unitPriceOn != unitPriceSwitch.isChecked()
                || sequenceNumberOn != sequenceNumberSwitch.isChecked() || dineTypeShown != dineTypeSwitch.isChecked() || queueNumberOn != queueNumberSwitch.isChecked();
    }

    // Result of the receipt format picker (request code 4097)
    void onModifierPositionChanged(int result, int pos) {
        if (result != RESULT_OK) {
            return;
        }
        modifierPosition = pos;
        // Passing true resets unit price to on and sequence number to off whenever new line is
        // picked, even if it was already selected.
        updateModifierRow(true);
        actionBar.setActionEnabled(hasChanges());
    }


    /**
     * Shows the chosen option's label. The unit price and sequence number switches apply only to
     * new-line mode, so they are hidden for position 0 and saved as 0 then.
     */
    private void updateModifierRow(boolean resetUnitPrice) {
        if (modifierPosition == 0) {
            modifierRow.setContent(R.string.om_label_print_item_modifier_in_the_same_line);
            unitPriceSwitch.setVisibility(View.GONE);
            sequenceNumberSwitch.setVisibility(View.GONE);
        } else {
            modifierRow.setContent(R.string.om_label_print_item_modifier_on_new_line);
            unitPriceSwitch.setVisibility(View.VISIBLE);
            sequenceNumberSwitch.setVisibility(View.VISIBLE);
            if (resetUnitPrice) {
                unitPriceSwitch.setChecked(true);
                sequenceNumberSwitch.setChecked(false);
            }
        }

    }

    @Override
    protected void onActionClicked() {
        // Builds the save request from the current widgets, not from the baseline fields.
        ReceiptSetting rs = new ReceiptSetting();
        rs.footer = receiptTitleEdit.getText().toString().trim();
        // Removal takes precedence over a new path; with neither, logoData stays unset.
        if (logoDeleted) {
            SyncActionPayload item = new SyncActionPayload();
            item.action = ImageDataAction.DELETE.id;
            rs.logoData = item;
        } else if (!StringUtils.isEmpty(logoPath)) {
            SyncActionPayload item = new SyncActionPayload();
            item.action = ImageDataAction.UPDATE.id;
            item.path = logoPath;
            rs.logoData = item;
            // Only an upload carries an image purpose.
            rs.imagePurpose = ImagePurpose.RECEIPT_ICON.id;
        }

        List<MiscSetting> miscSettingList = new ArrayList<>();
        miscSettingList.add(new MiscSetting(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_ITEM_MODIFIER_ON_SEPARATE_LINE, modifierPosition != 0 ? "1" : "0"));
        // Unit price and sequence number are forced to 0 in same-line mode, whatever their
        // switches show.
        miscSettingList.add(new MiscSetting(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_UNIT_PRICE_ON_RECEIPT, (modifierPosition != 0 && unitPriceSwitch.isChecked()) ? "1" : "0"));
        miscSettingList.add(new MiscSetting(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_SEQUENCE_NUMBER_ON_RECEIPT, (modifierPosition != 0 && sequenceNumberSwitch.isChecked()) ? "1" : "0"));
        // The stored key hides the dine type, so the switch value is inverted: checked saves 0.
        miscSettingList.add(new MiscSetting(ShopSettingField.SETTING_PRINTING_FORMAT_HIDE_DINE_TYPE_ON_RECEIPT, dineTypeSwitch.isChecked() ? "0" : "1"));
        miscSettingList.add(new MiscSetting(ShopSettingField.SETTING_PRINTING_FORMAT_PRINT_QUEUE_NUMBER_ON_RECEIPT, queueNumberSwitch.isChecked() ? "1" : "0"));
        presenter.saveSetting(rs, miscSettingList);

    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
