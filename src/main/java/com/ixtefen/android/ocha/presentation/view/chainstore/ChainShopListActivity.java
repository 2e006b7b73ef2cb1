/*
 * Lists the shops of a chain store in a one-column grid and lets the user add, edit, enter or
 * reactivate branches, or log out through a popup. setupComponents builds the popup, the grid and
 * the presenter. Each onResume asks the presenter to refresh the chain stores, and the presenter
 * answers through showShops, which stores the shops and subscription data that the adapter reads
 * while binding. The adapter appends a placeholder item for the add-shop card and picks each
 * card's buttons from the subscription status and the per-shop usage. Button clicks go through
 * ChainShopListListener to open the create or edit screens or to log in to a branch.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.GridSpacingDecoration;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShopDetail;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionDetail;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionInfoStatus;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsageStatus;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.model.ShopSummary;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreView;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ixtefen.android.ui.util.UiDimensions;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChainShopListActivity extends BaseActivity implements ChainStoreView {

  /**
   * Shows the owner name of the primary shop, and the logout popup is placed just below it.
   */
  TextView primaryShopNameText;

  private ChainShopAdapter adapter;
  private ChainShopListListener listener;
  /**
   * Card width computed in setupRecyclerView and applied to every card the adapter creates.
   */
  private int itemWidth;

  private ChainStoreHomePresenter presenter;
  /**
   * Shop list from the last showShops call; it is null until the first load, and
   * openCreateShopActivity handles that case.
   */
  private List<ChainShop> shops;
  /**
   * Subscription of the chain from the last load. When it is null, every non-primary shop is bound
   * with disabled buttons and the add card is dimmed.
   */
  private SubscriptionDetail subscriptionInfo;
  RecyclerView shopRecyclerView;
  View loadingView;
  View anchorView;

  PopupWindow logoutPopup;
  View logoutPopupView;
  /**
   * Usage entries keyed by shop id. They are rebuilt on every showShops call, so lookups during
   * binding and reactivation see only the latest load.
   */
  private LongSparseArray<SubscriptionUsage> subscriptionUsages;

  /**
   * Without a feature component the method logs and returns before anything is built, so the
   * popup, grid, presenter and listener all stay unset. The presenter is injected before the
   * listener or a pop-notification load can use it.
   */
  protected void setupComponents() {
    if (getFeatureComponent() == null) {
      timber.log.Timber.e("UserComponent null");
      return;
    }
    setupLogoutPopup();
    setupRecyclerView();

    presenter = new ChainStoreHomePresenter(this);
    getFeatureComponent().inject(presenter);
    listener =
        new ChainShopListListener() {
          @Override
          public void onAddShop() {
            openCreateShopActivity();
          }

          @Override
          public void onEditShop(ChainShop shop) {
            OchaChainStoreEditActivity_.createBuilder(ChainShopListActivity.this).setChainShop(shop).start();
          }

          @Override
          public void onEnterShop(ChainShop shop) {
            presenter.loginToChainStoreBranch(shop);
          }
        };

    // Pop notifications are loaded only when the POS check passes; each one comes back through
    // showPopNotification.
    if (UiUtils.isPosAvailable()) {
      presenter.loadPopNotifications();
    }
  }

  @Override
  protected BasePresenter getPresenter() {
    return presenter;
  }

  @Override
  public void openStoreSettings() {
    navigator.openStoreSettings(this, true);
  }

  @Override
  public void refreshStoreList() {
    navigator.openStoreList(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every return to the screen, so the list is fetched again after coming back from the
    // create, edit or other screens.
    presenter.refreshChainStores();
  }

  /**
   * Passes the id and name of every loaded shop to the create screen; with no list loaded yet, it
   * passes an empty list.
   */
  private void openCreateShopActivity() {
    ArrayList<ShopSummary> otherShops = new ArrayList<>();
    if (shops != null) {
      for (ChainShop shop : shops) {
        otherShops.add(new ShopSummary(shop.id, shop.profile.name));
      }
    }

    OchaChainStoreCreateActivity_.createBuilder(this).setShopNameList(otherShops).start();
  }

  private void setupRecyclerView() {
    GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
    shopRecyclerView.setLayoutManager(layoutManager);

    int padding = UiDimensions.itemSpacing * 2;
    // Width is the screen width minus the padding on both sides. With itemSpacing 8 the padding is
    // 16, so a screen 1080 wide gives 1080 - 32 = 1048.
    itemWidth = (UiUtils.getScreenWidth(OchaManagerApp.getInstance().getApplicationContext()) - (padding * 2)) / 1;
    GridSpacingDecoration decoration = new GridSpacingDecoration(padding, 1, true);
    shopRecyclerView.addItemDecoration(decoration);
    adapter = new ChainShopAdapter();
    shopRecyclerView.setAdapter(adapter);
  }

  private void setupLogoutPopup() {
    // Inflated without a parent because the view lives inside the PopupWindow rather than the
    // activity layout.
    logoutPopupView = LayoutInflater.from(this).inflate(R.layout.ocha_chainstore_logout_popup_window, null);
    logoutPopup = new PopupWindow(logoutPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    View logoutButton = logoutPopupView.findViewById(R.id.oc_logout_button);
    logoutButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            logoutPopup.dismiss();
            presenter.logoutFromChainStoreHome();
          }
        });

    // A focusable popup takes focus and key events, so back can close it.
    logoutPopup.setFocusable(true);
  }

  protected void showLogoutPopup() {
    showPopupAtAnchor();
  }

  // shows the logout popup just below the primary shop name
  private void showPopupAtAnchor() {
    int[] pos = new int[2];
    primaryShopNameText.getLocationOnScreen(pos);
    int x = pos[0];
    // y is the text's top on screen plus its height plus popupOffset; a top of 200, a height of 48
    // and an offset of 8 put the popup at y 256. With Gravity TOP|LEFT, x and y are offsets from
    // the window's top-left corner.
    int y = pos[1] + primaryShopNameText.getHeight() + UiDimensions.popupOffset;
    logoutPopup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);
  }

  @Override
  public void showShops(ChainShopDetail chainShopDetail) {

    // The adapter copies the list and adds the add-shop placeholder, while shops keeps the list
    // without it.
    adapter.setItems(chainShopDetail.getShops());
    shops = chainShopDetail.getShops();
    subscriptionInfo = chainShopDetail.getSubscription();
    if (subscriptionUsages == null) {
      subscriptionUsages = new LongSparseArray<>();
    }
    // Cleared on each load so that a shop whose usage is gone does not keep an old status.
    subscriptionUsages.clear();
    if (subscriptionInfo != null && subscriptionInfo.usages != null) {
      for (SubscriptionUsage usage : subscriptionInfo.usages) {
        subscriptionUsages.put(usage.shopId, usage);
      }
    }
    String shopName = "";
    if (shops != null) {
      // Takes the owner name of the first PRIMARY shop; with no primary shop or no list, the text
      // is set empty.
      for (ChainShop shop : shops) {
        if (shop.type == ChainShop.ShopType.PRIMARY.id) {
          shopName = shop.profile.owner.name;
          break;
        }
      }
    }

    primaryShopNameText.setText(shopName);
  }

  @Override
  public void showProgress(boolean show) {
    loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showPopNotification(PopNotification popNotification) {
    // The id is captured so that the confirm click reports this notification back to the
    // presenter.
    final int id = popNotification.getId();
    com.ixtefen.android.ocha.presentation.helper.UiUtils.showPopupNotification(this,
        R.layout.ocha_manager_view_alert_dialog, popNotification, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onAlertConfirmed(id);
      }
    });
  }

  private void onAlertConfirmed(int id) {
    presenter.uploadPopNotification(id);
  }

  /**
   * Callbacks from the card buttons; the single instance is made in setupComponents.
   */
  interface ChainShopListListener {

    void onAddShop();

    void onEditShop(ChainShop chainShop);

    void onEnterShop(ChainShop chainShop);
  }

  @Override
  public Context getContext() {
    return this;
  }

  /**
   * Adapter over the shop list plus one trailing placeholder. Binding decides for each card which
   * buttons show and whether they respond.
   */
  class ChainShopAdapter extends BaseItemAdapter {

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
      return createShopView(parent, viewType);
    }

    @Override
    public void setItems(Collection items) {
      // The incoming collection is copied, so the placeholder is never added to the caller's list;
      // 3 shops become 4 items, and null yields a list holding just the placeholder.
      Collection result = items != null ? items : new ArrayList();
      List list = new ArrayList();
      list.addAll(result);
      // trailing placeholder item that renders the add-shop card
      ChainShop chainShop = new ChainShop();
      // An id of -1 sends this item to the add-card branch of onBindViewHolder, which treats any
      // id not above zero that way.
      chainShop.id = -1L;
      list.add(chainShop);
      super.setItems(list);
    }

    protected ChainShopItemView createShopView(ViewGroup parent, int viewType) {
      ChainShopItemView view =
          ChainShopItemViewImpl.create(parent.getContext());
      // Fixed width from itemWidth, with the height wrapping the card content.
      view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
      return view;
    }


    private void showReactivateButton(View view) {
      view.findViewById(R.id.oc_edit_enter_button_layout).setVisibility(View.GONE);
      view.findViewById(R.id.oc_reactivate_button).setVisibility(View.VISIBLE);
    }

    private void showEditEnterButtons(View view) {
      view.findViewById(R.id.oc_edit_enter_button_layout).setVisibility(View.VISIBLE);
      view.findViewById(R.id.oc_reactivate_button).setVisibility(View.GONE);
    }

    /**
     * Recycled views can still carry a listener from an earlier shop, so the disabled case clears
     * it as well as disabling the button.
     */
    private void bindReactivateButton(View view, boolean enable, final ChainShop shop) {
      view.findViewById(R.id.oc_reactivate_button).setEnabled(enable);
      if (enable) {
        view.findViewById(R.id.oc_reactivate_button).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Asks for confirmation using the shop's name. On confirm, the usage is looked up by
            // shop id at that moment, so it comes from the latest showShops call.
            com.ixtefen.android.ocha.presentation.helper.UiUtils.showConfirmDialog(ChainShopListActivity.this,
                String.format(getString(R.string.oc_branch_reactivate_hint), shop.profile.name),
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    presenter.updateSubscription(subscriptionUsages.get(shop.id));
                  }
                }, null);
          }
        });
      } else {
        view.findViewById(R.id.oc_reactivate_button).setOnClickListener(null);
      }
    }

    private void setShopHeaderEnabled(View view, Boolean enabled) {
      ImageView headImageView = (ImageView) view.findViewById(R.id.oc_header_image);
      TextView shopNameView = (TextView) view.findViewById(R.id.oc_shop_name);
      if (enabled) {
        headImageView.setAlpha(1.0f);
        shopNameView.setEnabled(true);
      } else {
        headImageView.setAlpha(.5f);
        shopNameView.setEnabled(false);
      }
    }

    /**
     * Both buttons share one enable flag. When disabled, their listeners are removed so a recycled
     * card cannot act on a previous shop.
     */
    private void bindEditEnterButtons(View view, boolean enable, final ChainShop shop) {
      View btnEdit = view.findViewById(R.id.oc_edit_button);
      View btnEnter = view.findViewById(R.id.oc_enter_button);
      btnEdit.setEnabled(enable);
      btnEnter.setEnabled(enable);
      if (enable) {
        btnEdit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onEditShop(shop);
          }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onEnterShop(shop);
          }
        });
      } else {
        btnEdit.setOnClickListener(null);
        btnEnter.setOnClickListener(null);
      }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
      // The base class binds first; this method then sets the buttons on the bound content.
      super.onBindViewHolder(holder, position);
      ChainShop shop = (ChainShop) getItem(position);
      if (shop != null && shop.id > 0) {
        // Cases in order: an active subscription with an active usage for this shop, or a primary
        // shop, gets working edit and enter buttons. Otherwise an active subscription shows
        // reactivate, enabled only while active_branch_count is below branchCount (3 of 5 is
        // enabled, 5 of 5 is not). Otherwise a revoked usage shows a disabled reactivate button.
        // Anything else shows dimmed, disabled edit and enter buttons.
        if ((subscriptionInfo != null && subscriptionInfo.info != null
            && subscriptionInfo.info.status == SubscriptionInfoStatus.ACTIVE.getId()
            && subscriptionUsages.get(shop.id) != null
            && subscriptionUsages.get(shop.id).status == SubscriptionUsageStatus.ACTIVE.getId())
            || shop.type == ChainShop.ShopType.PRIMARY.id) {
          showEditEnterButtons(holder.getContent());
          bindEditEnterButtons(holder.getContent(), true, shop);
          setShopHeaderEnabled(holder.getContent(), true);
        } else if (subscriptionInfo != null && subscriptionInfo.info != null
            && subscriptionInfo.info.status == SubscriptionUsageStatus.ACTIVE.getId()) {
          showReactivateButton(holder.getContent());
          bindReactivateButton(holder.getContent(), subscriptionInfo.info.active_branch_count < subscriptionInfo.info.branchCount, shop);
          setShopHeaderEnabled(holder.getContent(), true);
        } else if (subscriptionUsages.get(shop.id) != null && subscriptionUsages.get(shop.id).status == SubscriptionUsageStatus.REVOKED.getId()) {
          showReactivateButton(holder.getContent());
          bindReactivateButton(holder.getContent(), false, shop);
          setShopHeaderEnabled(holder.getContent(), true);
        } else {
          showEditEnterButtons(holder.getContent());
          bindEditEnterButtons(holder.getContent(), false, shop);
          setShopHeaderEnabled(holder.getContent(), false);
        }
      } else {
        // The add card responds only under an active subscription with room for another branch,
        // for example 2 active of 3 allowed. At 3 of 3, or without subscription data, it is dimmed
        // to half opacity and its listener is removed.
        if (subscriptionInfo != null && subscriptionInfo.info != null
            && subscriptionInfo.info.status == SubscriptionInfoStatus.ACTIVE.getId()
            && subscriptionInfo.info.active_branch_count < subscriptionInfo.info.branchCount) {
          ((ChainShopItemView) holder.getContent()).findViewById(R.id.oc_add_image).setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  listener.onAddShop();
                }
              });
          ((ChainShopItemView) holder.getContent()).findViewById(R.id.oc_add_image).setAlpha(1.0f);
        } else {
          ((ChainShopItemView) holder.getContent()).findViewById(R.id.oc_add_image).setOnClickListener(null);
          ((ChainShopItemView) holder.getContent()).findViewById(R.id.oc_add_image).setAlpha(.5f);
        }
      }
    }
  }
}
