/*
 * Lets the user edit a chain shop's profile and save it through EditChainShopPresenter. initView
 * fills the rows and hooks each text row to updateSaveButton, so Save is enabled only for a valid
 * change; the address row opens the address editor with request code 1. saveProfile chooses among
 * a mobile update (which on success opens the OTP screen with request code 2), a direct profile
 * update, or a refusal. The presenter calls loadNextPage, refreshPage, onSaveFailed and retry to
 * show progress, roll back or close the screen.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.PresenterActivity;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreActionView;
import com.ochapos.manager.th.R;

/**
 * Edit screen for a chain shop's name, owner name, owner mobile and address. Edits are written
 * into chainShop only when saving, and the previous name, owner name and mobile are kept so a
 * cancelled OTP step, a failed update or a refused save can put them back.
 */
public class EditChainShopProfileActivity extends PresenterActivity<EditChainShopPresenter>
    implements ChainStoreActionView {

  ChainShop chainShop;

  OcActionBar actionBar;
  OcTitleEditRowView nameRow;
  OcTitleContentRowView addressRow;
  OcTitleEditRowView ownerNameRow;
  OcTitleEditRowView ownerMobileRow;
  View progressView;

  private String originalName = "";
  private String originalOwnerName = "";
  private String originalMobileNo = "";
  /**
   * Stops a quick second tap from starting the address editor twice; it is cleared in onResume
   * when the screen shows again.
   */
  private boolean addressPending = false;
  /**
   * Set only by an accepted address result and never cleared here, so a changed address still
   * counts for Save after a rollback.
   */
  private boolean addressChanged = false;

  protected void initView() {
    if (getFeatureComponent() == null) {
      timber.log.Timber.e("UserComponent null");
      return;
    }
    presenter = new EditChainShopPresenter(this);
    getFeatureComponent().inject(presenter);
    actionBar.setActionListener(
        new OcActionBar.ActionListener() {
          @Override
          public void onAction() {
            saveProfile();
          }

          @Override
          public void onNavigate() {
            finish();
          }
        });
    updateSaveButton();

    nameRow.addContentWatcher(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            updateSaveButton();
          }
        });

    ownerNameRow.addContentWatcher(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            updateSaveButton();
          }
        });

    ownerMobileRow.addContentWatcher(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            updateSaveButton();
          }
        });

    nameRow.setContent(chainShop.profile.name);
    addressRow.setContent(chainShop.profile.address.getFormattedAddress());
    ownerNameRow.setContent(chainShop.profile.owner.name);
    ownerMobileRow.setContent(chainShop.profile.owner.mobileNo);

    // The shop name is limited to 80 characters and the owner name to 128.
    nameRow.setMaxInputLength(80);
    ownerNameRow.setMaxInputLength(128);

    // The mobile row can only be edited when the shop has no mobile number yet.
    ownerMobileRow.setEnabled(StringUtils.isBlank(chainShop.profile.owner.mobileNo));

    addressRow.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!addressPending) {
              addressPending = true;
              EditChainShopAddressActivity_.createBuilder(EditChainShopProfileActivity.this)
                  .setAddress(chainShop.profile.address)
                  .startForResult(1);
            }
          }
        });
  }

  @Override
  protected void onResume() {
    super.onResume();
    addressPending = false;
  }

  /**
   * The originals are captured before chainShop is changed, so onDiscardResult can restore them if
   * the OTP step is cancelled, the update fails or the save is refused.
   */
  private void saveProfile() {
    originalMobileNo = chainShop.profile.owner.mobileNo;
    originalName = chainShop.profile.name;
    originalOwnerName = chainShop.profile.owner.name;
    String phoneNo = ownerMobileRow.getContent();

    chainShop.profile.name = nameRow.getContent();
    chainShop.profile.owner.name = ownerNameRow.getContent();
    // A non-blank mobile that differs from the stored one goes through the mobile update and its
    // OTP step. A non-blank unchanged mobile, or a blank owner name, saves the profile directly.
    // An owner name entered while the mobile row is empty is refused with a toast and rolled back.
    if (!StringUtils.isBlank(phoneNo) && !phoneNo.equals(chainShop.profile.owner.mobileNo)) {
      // mobileNo updated
      chainShop.profile.owner.mobileNo = phoneNo;
      // mobileNo is written before the call, so the OTP screen that receives chainShop sees the
      // new number, while originalMobileNo still holds the old one for rollback.
      presenter.updateOwnerMobile(chainShop.id, chainShop.profile.owner.mobileNo);
    } else if (!StringUtils.isBlank(phoneNo)
        || StringUtils.isBlank(chainShop.profile.owner.name)) {
      presenter.updateProfile(chainShop);
    } else {
      // owner name given without a mobile number
      com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_label_can_not_save_branch_manager_name);
      onDiscardResult(RESULT_CANCELED);
    }
  }

  @Override
  public void loadNextPage() {
    // Save is disabled while a request runs so it cannot be sent twice.
    progressView.setVisibility(View.VISIBLE);
    actionBar.setActionEnabled(false);
  }

  @Override
  public void refreshPage() {
    progressView.setVisibility(View.GONE);
    // Save is re-evaluated rather than simply enabled, so it stays off when nothing differs from
    // chainShop.
    updateSaveButton();
  }

  @Override
  public void openStoreEditor() {
    // Uses request code 2 with createBranch false. The screen receives the same chainShop,
    // including the edits that saveProfile already wrote into it.
    OchaChainStoreOTPVerificationActivity_.createBuilder(this)
        .setChainShop(chainShop)
        .setCreateBranch(false)
        .startForResult(2);
  }

  private void updateSaveButton() {
    // Save needs at least one change and a valid state: a non-blank name, and a valid phone
    // whenever the mobile changed. For example, a changed address with the name cleared stays
    // disabled, and a new but invalid mobile on its own enables nothing.
    boolean isSaveable =
        (isNameChanged()
                || isOwnerNameChanged()
                || isAddressChanged()
                || (isMobileChanged() && isMobileValid()))
            && (isNameValid() && (!isMobileChanged() || isMobileValid()));
    actionBar.setActionEnabled(isSaveable);
  }

  private boolean isNameChanged() {
    String name = nameRow.getContent();
    // Compared with chainShop, which saveProfile updates, so after a save the current text no
    // longer counts as a change.
    return !name.equals(chainShop.profile.name);
  }

  private boolean isNameValid() {
    String name = nameRow.getContent();
    // An unchanged name passes even if blank; a changed one must not be blank.
    return name.equals(chainShop.profile.name) || !StringUtils.isBlank(name);
  }

  private boolean isOwnerNameChanged() {
    String ownerNameString = ownerNameRow.getContent();
    // Clearing the owner name does not count as a change.
    return !StringUtils.isBlank(ownerNameString)
        && !ownerNameString.equals(chainShop.profile.owner.name);
  }

  private boolean isAddressChanged() {
    return addressChanged;
  }

  private boolean isMobileChanged() {
    String ownerMobileString = ownerMobileRow.getContent();
    // When nothing is stored, an empty row counts as unchanged and any typed text as changed. When
    // a number is stored, emptying the row counts as a change.
    return !ownerMobileString.equals(chainShop.profile.owner.mobileNo)
        && (!ownerMobileString.isEmpty() || chainShop.profile.owner.mobileNo != null);
  }

  private boolean isMobileValid() {
    String ownerMobileString = ownerMobileRow.getContent();
    // Validity is left entirely to UiUtils.isValidPhone.
    return UiUtils.isValidPhone(ownerMobileString);
  }

  protected void onAddressResult(int result, Address address) {
    if (result == RESULT_OK) {
      // Only RESULT_OK is applied. The new address goes straight into chainShop and is not part of
      // the rollback.
      chainShop.profile.address = address;
      addressChanged = true;
      addressRow.setContent(chainShop.profile.address.getFormattedAddress());
      updateSaveButton();
    }
  }

  /**
   * Runs on RESULT_CANCELED from the OTP screen, and after a failed update or a refused save. It
   * rolls back the in-memory fields changed by saveProfile. The address is not rolled back.
   */
  protected void onDiscardResult(int result) {
    if (result == RESULT_CANCELED) {
      chainShop.profile.name = originalName;
      chainShop.profile.owner.name = originalOwnerName;
      chainShop.profile.owner.mobileNo = originalMobileNo;
      updateSaveButton();
    }
  }

  @Override
  public void onSaveFailed() {
    // A failed update rolls back in the same way as a cancelled OTP step.
    onDiscardResult(RESULT_CANCELED);
  }

  @Override
  public void retry() {
    // Called by the presenter after a successful profile update, so the screen closes.
    finish();
  }

  @Override
  public Context getContext() {
    return this;
  }
}
