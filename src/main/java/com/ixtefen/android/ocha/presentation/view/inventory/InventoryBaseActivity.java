/*
 * Inventory hub screen that shows a set of tabs and opens the list, recipe, history and settings
 * screens from them. A subclass must bind actionBar and the tab views before setupPresenter runs,
 * because setupPresenter wires the action bar and starts the enabled check. The presenter answers
 * through the InventoryView callbacks. showInventoryContent hides the disabled and low-stock tabs
 * and, when inventory is enabled, requests usage data. setDisableTabVisible and setLowStockVisible
 * may then show those two tabs again.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import android.view.View;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.InventoryHistoryActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.list.InventoryListActivity;
import com.ixtefen.android.ocha.presentation.view.inventory.list.InventoryListActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipeActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingActivity_;

public class InventoryBaseActivity extends BaseActivity implements InventoryView {

    /**
     * Assigned by the subclass from the layout; it must be non-null when setupPresenter runs.
     */
    OcActionBar actionBar;

    View inventoryListTab, disableInventoryTab, lowStockTab, manageRecipeTab, historyTab, inventorySettingTab;

    /**
     * Stays null if setupPresenter returned early, in which case getPresenter returns null.
     */
    private InventoryPresenter presenter;

    @Override
    protected BasePresenter getPresenter(){
        return presenter;
    }

    void setupPresenter() {

        // Without a screen component the presenter's use cases cannot be injected, so no presenter
        // is created and the tabs keep whatever visibility the layout gave them.
        if (getScreenComponent() == null) {
            Logger2.log("UserComponent null");
            return;
        }
        presenter = new InventoryPresenter(this);
        // Injection must finish before loadInventoryEnabled, which dereferences the injected use
        // case.
        getScreenComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                onBackPressed();
            }

            @Override
            public void onAction() {

            }
        });

        presenter.loadInventoryEnabled();
    }

    @Override
    public void showInventoryContent(boolean isEnable) {
        // Both tabs are hidden on every call and reappear only once the usage result reports
        // disabled or low-stock ingredients.
        disableInventoryTab.setVisibility(View.GONE);
        lowStockTab.setVisibility(View.GONE);
        hideLoading();

        if (isEnable) {
            // Usage is fetched only when inventory is enabled, so with it disabled the disabled
            // and low-stock tabs stay hidden.
            presenter.loadIngredientUsage();

            inventoryListTab.setVisibility(View.VISIBLE);
            manageRecipeTab.setVisibility(View.VISIBLE);
            historyTab.setVisibility(View.VISIBLE);
        } else {
            inventoryListTab.setVisibility(View.GONE);
            manageRecipeTab.setVisibility(View.GONE);
            historyTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLowStockVisible(boolean isVisible) {
        lowStockTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDisableTabVisible(boolean isVisible) {
        disableInventoryTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void openInventoryList() {
        // All three list variants open the same list screen and differ only in the listType extra.
        InventoryListActivity_.intentBuilder(this).listType(InventoryListActivity.InventoryListType.LIST).start();
    }

    void openDisabledInventoryList() {
        InventoryListActivity_.intentBuilder(this).listType(InventoryListActivity.InventoryListType.DISABLE).start();
    }

    void openLowStockList() {
        InventoryListActivity_.intentBuilder(this).listType(InventoryListActivity.InventoryListType.LOWSTOCK).start();
    }

    void openRecipeManagement() {
        InventoryRecipeActivity_.intentBuilder(this).start();
    }

    void openInventoryHistory() {
        InventoryHistoryActivity_.intentBuilder(this).start();
    }

    void openInventorySettings() {
        InventorySettingActivity_.builder(this).start();
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_inventory", null, null);
    }

}
