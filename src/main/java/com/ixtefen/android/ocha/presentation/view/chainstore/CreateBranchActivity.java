/*
 * Form screen for creating a chain-store branch. The user enters a branch name, picks an address
 * on a separate screen, and can pick an existing shop as the source. A manager name and mobile
 * number are optional. setupViews builds the presenter and wires the listeners. submit hands the
 * input to CreateBranchPresenter, which calls loadNextPage and refreshPage around the request. On
 * success the presenter calls either retry, which closes the screen, or openStoreDetails, which
 * moves on to verification.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.picker.SelectionPicker;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.PresenterActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.model.ShopSummary;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreNavigationView;
import com.ochapos.manager.th.R;

import java.util.ArrayList;

public class CreateBranchActivity extends PresenterActivity<CreateBranchPresenter> implements ChainStoreNavigationView {
   OcActionBar actionBar;
   OcTitleEditRowView nameRow;
   OcTitleContentRowView shopRow;
   OcTitleEditRowView managerNameRow;
   OcTitleEditRowView managerMobileRow;
   OcTitleContentRowView shopSelectRow;
   View progressView;
   /**
    * Source shops offered in the picker. This must be set before setupViews runs, since setupViews
    * iterates it, and picker indices are used directly as positions in it.
    */
   ArrayList<ShopSummary> shops;
   /**
    * Zero means no source shop was chosen.
    */
   private long selectedShopId = 0L;
   /**
    * Only guards the address-row click, and onResume clears it once the address screen returns.
    */
   private boolean submitting = false;
   private Address address;
   /**
    * Filled only on the mobile path of submit, and later passed on by openStoreDetails.
    */
   private BranchOwner branchManager;
   private SelectionPicker shopPicker;

   @Override
   protected void onCreate(Bundle arg0) {
      super.onCreate(arg0);
   }

   @Override
   protected BasePresenter getPresenter() {
      return super.getPresenter();
   }

   @Override
   public void retry() {
      this.finish();
   }

   protected void setupViews() {
      // Without the feature component nothing below runs: no presenter is created and no listener
      // is attached.
      if(this.getFeatureComponent() == null) {
         timber.log.Timber.e("UserComponent null");
      } else {
         this.presenter = new CreateBranchPresenter(this);
         this.getFeatureComponent().inject(this.presenter);
         this.actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
               CreateBranchActivity.this.submit();
            }

            @Override
            public void onNavigate() {
               CreateBranchActivity.this.finish();
            }
         });
         // Starts disabled; the text watchers or an address result turn it on later.
         this.actionBar.setActionEnabled(false);
         this.shopRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Guards against opening the address screen twice before returning.
               if(!CreateBranchActivity.this.submitting) {
                  CreateBranchActivity.this.submitting = true;
                  EditChainShopAddressActivity_.createBuilder(CreateBranchActivity.this).setAddress(CreateBranchActivity.this.address).startForResult(1);
               }
            }
         });
         // Only the name and mobile rows take part in the enable rule, which is why the
         // manager-name row has no watcher.
         this.nameRow.addContentWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
               CreateBranchActivity.this.refreshSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
         });
         this.managerMobileRow.addContentWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
               CreateBranchActivity.this.refreshSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
         });
         this.nameRow.setMaxInputLength(80);
         this.managerNameRow.setMaxInputLength(128);
         ArrayList<String> shopNames = new ArrayList<>();

         for(ShopSummary shop : this.shops) {
            shopNames.add(shop.shopName);
         }

         this.shopPicker = new SelectionPicker();
         this.shopPicker.setTitle(this.getString(R.string.oc_label_from));
         // The none option is listed first, and choosing it goes to onNoneSelected rather than
         // onItemSelected.
         this.shopPicker.addOptions(this.getString(R.string.oc_label_none), shopNames);
         this.shopPicker.setListener(new SelectionPicker.SelectionListener() {
            @Override
            public void onNoneSelected() {
               CreateBranchActivity.this.selectedShopId = 0L;
               CreateBranchActivity.this.shopSelectRow.setContent("");
            }

            @Override
            public void onItemSelected(int index) {
               // The index is used directly as a position in shops.
               ShopSummary shop = CreateBranchActivity.this.shops.get(index);
               CreateBranchActivity.this.selectedShopId = shop.shopId;
               CreateBranchActivity.this.shopSelectRow.setContent(shop.shopName);
            }
         });
      }

   }

   /**
    * Picks a request based on the owner fields. If both are empty, the branch is created directly
    * with the address and source shop. If a mobile number is given, the mobile flow starts, and
    * the owner is kept so openStoreDetails can send it together with the address and shop. A
    * manager name with an empty mobile is rejected with a toast.
    */
   private void submit() {
      String branchName = this.nameRow.getContent();
      String ownerName = this.managerNameRow.getContent();
      String ownerMobile = this.managerMobileRow.getContent();
      if(StringUtils.isEmpty(ownerName) && StringUtils.isEmpty(ownerMobile)) {
         this.presenter.createBranch(branchName, this.address, this.selectedShopId);
      } else if(!StringUtils.isEmpty(ownerMobile)) {
         this.branchManager = new BranchOwner();
         this.branchManager.name = ownerName;
         this.branchManager.mobileNo = ownerMobile;
         this.presenter.createBranchForManager(branchName, ownerMobile);
      } else {
         UiUtils.showToast(R.string.oc_label_can_not_save_branch_manager_name);
      }

   }

   private void refreshSubmitButton() {
      // Enabled when the branch name is non-empty and the mobile is either empty or valid. An
      // empty name disables the button whatever the mobile holds. The address is not checked here.
      this.actionBar.setActionEnabled(!StringUtils.isEmpty(this.nameRow.getContent()) && (StringUtils.isEmpty(this.managerMobileRow.getContent()) || this.isMobileValid()));
   }

   private boolean isMobileValid() {
      return com.ixtefen.android.ocha.commonui.util.UiUtils.isValidPhone(this.managerMobileRow.getContent());
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Opens the address row again once the address screen has returned.
      this.submitting = false;
   }

   @Override
   public void loadNextPage() {
      // Save stays disabled while a request runs, so it cannot be sent twice.
      this.progressView.setVisibility(View.VISIBLE);
      this.actionBar.setActionEnabled(false);
   }

   @Override
   public void refreshPage() {
      // The button state is worked out again rather than just turned on.
      this.progressView.setVisibility(View.GONE);
      this.refreshSubmitButton();
   }

   @Override
   public void openStoreDetails() {
      // Called after the mobile flow succeeds. It carries the address, source shop and owner,
      // which the presenter's request did not include.
      OchaChainStoreOTPVerificationActivity_.createBuilder(this).setShopName(this.nameRow.getContent()).setShopAddress(this.address).setFromShopId(this.selectedShopId).setBranchOwner(this.branchManager).setCreateBranch(true).start();
   }

   void onAddressSelected(int resultCode, Address address) {
      // A cancelled or null result keeps the previous address.
      if(resultCode == RESULT_OK && address != null) {
         this.address = address;
         this.shopRow.setContent(this.address.getFormattedAddress());
         this.refreshSubmitButton();
      }

   }

   void showShopPicker() {
      // Skips showing when the dialog fragment is already added, so a quick double tap opens only
      // one picker.
      if(!this.shopPicker.isAdded()) {
         this.shopPicker.show(this.getSupportFragmentManager(), null);
      }

   }

   @Override
   public Context getContext() {
      // The presenter uses this as the context for its error dialogs.
      return this;
   }
}
