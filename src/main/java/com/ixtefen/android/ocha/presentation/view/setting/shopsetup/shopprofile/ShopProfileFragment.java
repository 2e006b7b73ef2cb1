/*
 * Shows and edits the shop profile. setupViews builds and injects the presenter, attaches watchers
 * and starts the load; showItem then stores the ShopProfile, fills the rows and requests the two
 * category lists that showTaxList and showPricingItems receive. After every edit or pick,
 * hasChanges compares the rows and working category ids with the stored profile to enable the
 * action button, and the action validates, writes the rows into that profile and calls
 * presenter.saveShopProfile.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ixtefen.android.ocha.presentation.widget.OcListPickerActivity_;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.List;

public class ShopProfileFragment extends BaseSettingActivity implements ShopSetupListView {

    /**
     * setupViews stops early while this is null, leaving presenter unset.
     */
    OcActionBar actionBar;

    OcTitleEditRowView shopNameRow;

    OcTitleEditRowView shopPhoneRow;

    OcTitleContentRowView shopCategoryRow;

    OcTitleContentRowView productCategoryRow;

    OcTitleEditRowView ownerNameRow;

    OcTitleContentRowView ownerMobileRow;

    View sectionDivider;

    OcTitleContentRowView ownerEmailRow;

    private ShopProfilePresenter2 presenter;
    /**
     * Null until showItem; it is both the baseline for hasChanges and the object onActionClicked
     * edits and saves.
     */
    private ShopProfile shopProfile;

    /**
     * Empty until the presenter delivers them; a picker result index is looked up in the list
     * current at that moment.
     */
    private List<SortableLocalizedText> shopCategories;
    private List<LocalizedText> productCategories;

    /**
     * Working category ids, seeded from the profile in showItem and changed by picks; only values
     * above 0 are written back on save.
     */
    private long shopCategoryId;
    private long productCategoryId;

    private boolean saving = false;

    protected void setupViews() {
        if (actionBar == null) return;
        super.actionBar = actionBar;
        setupActionBar();
        presenter = new ShopProfilePresenter2(this);
        OchaManagerApp.getInstance().getUserComponent().inject(presenter);

        shopCategories = new ArrayList<>();
        productCategories = new ArrayList<>();

        TextWatcher contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so blanking any watched row disables the
                // action even if other fields changed.
                String str = s.toString().trim();
                if (str.length() == 0) {
                    actionBar.setActionEnabled(false);
                } else {
                    // Retyping the original value makes hasChanges false and disables the button
                    // again.
                    actionBar.setActionEnabled(hasChanges());
                }
            }
        };

        OcSectionView ownerSection = findViewById(R.id.oc_owner_title);
        // Branch sessions relabel the same row and section as branch manager; the value still
        // lives in shopProfile.owner.
        if (!SessionManager2.isBranch()) {
            ownerNameRow.setHint(R.string.oc_label_owner_name);
            ownerNameRow.setTitle(R.string.oc_label_owner_name);
            ownerSection.setTitle(R.string.oc_label_shop_owner_information);
        } else {
            ownerNameRow.setHint(R.string.oc_branch_manager_name);
            ownerNameRow.setTitle(R.string.oc_branch_manager_name);
            ownerSection.setTitle(R.string.oc_branch_manager_information);
        }
        ownerNameRow.addContentWatcher(contentWatcher);
        // Only owners can edit the owner name.
        ownerNameRow.setEnabled(SessionManager2.getUserRole().isOwner());
        shopNameRow.addContentWatcher(contentWatcher);
        shopPhoneRow.addContentWatcher(contentWatcher);
        shopNameRow.setMaxInputLength(80);

        // Passes true for every UI language except "en".
        presenter.loadShopProfile(!"en".equals(OchaManagerApp.getInstance().getLanguage()));
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void otrv_shop_category() {
        showShopCategoryPicker();
    }

    void otrv_product_category() {
        showProductCategoryPicker();
    }

    void otrv_shop_address() {
        // Each of these screens is preceded by recording an option number in the presenter: 1
        // address, 2 email, 3 mobile.
        presenter.setSelectedOption(1);
        EditShopAddressActivity_.intentBuilder(this).start();
    }

    void otrv_owner_email() {
        presenter.setSelectedOption(2);
        SetupEmailActivity_.intentBuilder(this).start();
    }

    void oface_mobile() {
        if (shopProfile == null) return;
        presenter.setSelectedOption(3);
        // No owner or a blank number opens SetupPhoneActivity_ in mode 2 with the whole profile;
        // otherwise only the current number is passed.
        if (shopProfile.owner == null || StringUtils.isBlank(shopProfile.owner.mobileNo)) {
            SetupPhoneActivity_.intentBuilder(this).mode(2).shopProfile(shopProfile).start();
        } else {
            SetupPhoneActivity_.intentBuilder(this).mobileNo(shopProfile.owner.mobileNo).start();
        }
    }

    /**
     * False until a profile is loaded; a null owner or owner name matches an empty owner row, e.g.
     * row "" with owner null counts as unchanged.
     */
    @Override
    public boolean hasChanges() {
        if (shopProfile == null) {
            return false;
        }

        if (shopNameRow.getContent().equals(shopProfile.name)
                && shopPhoneRow.getContent().equals(shopProfile.phone)
                && shopCategoryId == shopProfile.shopCategoryId
                && productCategoryId == shopProfile.productCategoryId
                && ownerNameRow.getContent().equals(shopProfile.owner == null || shopProfile.owner.name == null ? "" : shopProfile.owner.name)) {
            return false;
        }

        return true;
    }

    /**
     * Edits the loaded profile in place, so the rows' values stay in shopProfile even if the save
     * later fails; an id of 0 or less leaves the profile's category as it was.
     */
    @Override
    protected void onActionClicked() {
        if (!validateInput()) return;
        shopProfile.name = shopNameRow.getContent();
        shopProfile.phone = shopPhoneRow.getContent();
        if (shopCategoryId > 0) {
            shopProfile.shopCategoryId = shopCategoryId;
        }
        if (productCategoryId > 0) {
            shopProfile.productCategoryId = productCategoryId;
        }
        // Creates the owner on first save so the name and mobile have a target.
        if (shopProfile.owner == null) {
            shopProfile.owner = new BranchOwner();
        }
        shopProfile.owner.name = ownerNameRow.getContent();
        shopProfile.owner.mobileNo = ownerMobileRow.getContent();

        presenter.saveShopProfile(shopProfile);
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_setup_profile", null, null);
    }

    void onShopCategoryPicked(int resultCode, int selectedIndex) {
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the category
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        onShopCategorySelected(selectedIndex);
    }

    void onProductCategoryPicked(int resultCode, int selectedIndex) {
        if (resultCode != RESULT_OK) {
            return;
        }
        onProductCategorySelected(selectedIndex);
    }

    /**
     * Labels use the current app language; the preselected index is the entry whose id equals
     * shopCategoryId, or -1 if none matches or no profile is loaded. The picker replies under
     * request code 4097.
     */
    public void showShopCategoryPicker() {
        ArrayList<String> options = new ArrayList<>();
        int selectedIndex = -1;
        for (int i = 0; i < shopCategories.size(); i++) {
            SortableLocalizedText option = shopCategories.get(i);
            options.add(option.getLocalizedText(OchaManagerApp.getInstance().getLanguage()));
            if (shopProfile != null && shopCategoryId == option.id) {
                selectedIndex = i;
            }
        }
        OcListPickerActivity_.intentBuilder(this).title(getString(R.string.oc_label_shop_category))
                .options(options).selectedOption(selectedIndex)
                .startForResult(4097);
    }

    public void showProductCategoryPicker() {
        ArrayList<String> options = new ArrayList<>();
        int selectedIndex = -1;
        for (int i = 0; i < productCategories.size(); i++) {
            LocalizedText option = productCategories.get(i);
            options.add(option.getLocalizedText(OchaManagerApp.getInstance().getLanguage()));
            if (shopProfile != null && productCategoryId == option.id) {
                selectedIndex = i;
            }
        }
        // Request code 4098 keeps product results apart from the shop picker's 4097.
        OcListPickerActivity_.intentBuilder(this).title(getString(R.string.oc_label_product_category))
                .options(options).selectedOption(selectedIndex)
                .startForResult(4098);
    }

    /**
     * Stores the shop category list and, once a profile is loaded, shows the first label whose id
     * equals shopCategoryId; with no match the row keeps its previous text.
     */
    @Override
    public void showTaxList(List<SortableLocalizedText> shopCategories) {
        this.shopCategories = shopCategories;
        for (int i = 0; i < this.shopCategories.size(); i++) {
            SortableLocalizedText category = this.shopCategories.get(i);
            if (shopProfile != null && shopCategoryId == category.id) {
                shopCategoryRow.setContent(category.getLocalizedText(OchaManagerApp.getInstance().getLanguage()));
                break;
            }
        }
    }

    /**
     * Same matching as showTaxList, applied to the product list and productCategoryId.
     */
    @Override
    public void showPricingItems(List<LocalizedText> productCategories) {
        this.productCategories = productCategories;
        for (int i = 0; i < this.productCategories.size(); i++) {
            LocalizedText category = this.productCategories.get(i);
            if (shopProfile != null && productCategoryId == category.id) {
                productCategoryRow.setContent(category.getLocalizedText(OchaManagerApp.getInstance().getLanguage()));
                break;
            }
        }
    }

    /**
     * A null item installs an empty ShopProfile and returns. Only load modes 0 and 3 replace the
     * profile and refill the rows; other modes refresh just the action state and email row.
     * Category lists are requested after the ids are seeded so their labels can be matched.
     */
    @Override
    public void showItem(ShopSettings item, int loadMode) {
        if (item == null) {
            shopProfile = new ShopProfile();
            return;
        }

        if (item.shopProfile != null && (loadMode == 0 || loadMode == 3)) {
            shopProfile = item.shopProfile;
            shopCategoryId = shopProfile.shopCategoryId;
            productCategoryId = shopProfile.productCategoryId;

            shopNameRow.setContent(shopProfile.name);
            shopPhoneRow.setContent(shopProfile.phone);

            if (shopProfile.owner != null) {
                ownerNameRow.setContent(shopProfile.owner.name);

                // && binds tighter than ||: shop owners may always edit, chain owners only while
                // no number is stored, e.g. a chain owner with a stored number gets false.
                boolean ownerMobileEnabled = SessionManager2.getUserRole() == UserRoleType.SHOP_OWNER
                        || SessionManager2.getUserRole() == UserRoleType.CHAIN_OWNER && StringUtils.isBlank(shopProfile.owner.mobileNo);
                ownerMobileRow.setEnabled(ownerMobileEnabled);
                ownerMobileRow.setContent(shopProfile.owner.mobileNo);
            }

            presenter.loadTaxList();

            presenter.loadPricingItems();
        }
        // Disabled right after a load unless the rows already differ from the stored profile.
        actionBar.setActionEnabled(hasChanges());

        // process email info
        ownerEmailRow.setContent("");
        // Only emails both enabled and verified count: one shows the address, two or more show
        // their count through oc_label_x_emails, none leaves the row blank.
        if (item.emailSetting != null && item.emailSetting.emails != null) {
            List<String> emails = new ArrayList<>();
            for (Email email : item.emailSetting.emails) {
                if (email.enabled && email.verified) {
                    emails.add(email.email);
                }
            }
            if (emails.size() == 1) {
                ownerEmailRow.setContent(emails.get(0));
            } else if (emails.size() > 1) {
                ownerEmailRow.setContent(getString(R.string.oc_label_x_emails, emails.size()));
            }
        }
    }

    public void onShopCategorySelected(int categoryPickerResult) {
        // Rejects -1 and any index past the current list's end.
        if (categoryPickerResult < 0 || categoryPickerResult >= shopCategories.size()) return;
        SortableLocalizedText category = shopCategories.get(categoryPickerResult);
        selectShopCategory(category);
    }

    public void selectShopCategory(SortableLocalizedText category) {
        if (category == null) return;

        // The label changes only for a new id, but the action state is always recomputed, so
        // re-picking the original category can disable the button again.
        if (category.id != shopCategoryId) {
            shopCategoryId = category.id;
            shopCategoryRow.setContent(category.getLocalizedText(OchaManagerApp.getInstance().getLanguage()));
        }

        actionBar.setActionEnabled(hasChanges());
    }

    public void selectProductCategory(LocalizedText category) {
        if (category == null) return;

        if (category.id != productCategoryId) {
            productCategoryId = category.id;
            productCategoryRow.setContent(category.getLocalizedText(OchaManagerApp.getInstance().getLanguage()));
        }

        actionBar.setActionEnabled(hasChanges());
    }

    public void onProductCategorySelected(int categoryPickerResult) {
        if (categoryPickerResult < 0 || categoryPickerResult >= productCategories.size()) return;
        LocalizedText category = productCategories.get(categoryPickerResult);
        selectProductCategory(category);
    }

    /**
     * Checks shop name, owner name, then phone, stopping at the first blank one with a dialog and
     * focus on that row; the owner name is required only when its row is enabled.
     */
    public boolean validateInput() {
        if (StringUtils.isBlank(shopNameRow.getContent())) {
            UiUtils.showDialog(this, R.string.oc_error_shop_name_empty);
            shopNameRow.requestFocus();
            return false;
        }

        if (ownerNameRow.isEnabled() && StringUtils.isBlank(ownerNameRow.getContent())) {
            UiUtils.showDialog(this, SessionManager2.isBranch() ? R.string.oc_error_branch_manager_name_empty : R.string.oc_error_owner_name_empty);
            ownerNameRow.requestFocus();
            return false;
        }

        if (StringUtils.isBlank(shopPhoneRow.getContent())) {
            UiUtils.showDialog(this, R.string.oc_error_shop_phone_empty);
            shopPhoneRow.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public boolean isLoading() {
        return saving;
    }

    @Override
    public void setLoading(boolean saving) {
        this.saving = saving;
        // True only records the flag; false also hides the loading indicator.
        if (!saving) {
            hideLoading();
        }
    }
}
