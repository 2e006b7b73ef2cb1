/*
 * Lists open bills, both local carts and delivery carts, with filter tabs, a total amount and an
 * order count. setupView creates and injects the presenter, wires the adapter, row clicks and
 * pull-to-refresh, then requests carts, bill settings, shop settings and provider items. Each cart
 * list arrives through showData and is kept unfiltered in carts. filterByType hands the adapter a
 * subset of carts chosen by currentFilter, and updateTotals sums whatever the adapter holds, so
 * the totals follow the active filter. showBill decides whether delivery carts and their tab are
 * available; showBillSummary and showItems supply showDuration and providers, which each row
 * receives when it is bound.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartData;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.FoodyHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.item.CartSummaryView;
import com.ixtefen.android.ocha.presentation.view.bill.item.CartSummaryViewInflated;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BillListActivity extends com.ixtefen.android.ocha.presentation.view.activity.BaseActivity
        implements BillsView {

    private BillsPresenter billsPresenter;

    private BillListAdapter adapter;

    private LinearLayoutManager layoutManager;

    private List<ConfigItemGroup.ConfigItem> providers;

    /**
     * Sent to every row at bind time and to the detail screen when a local cart is opened.
     */
    private boolean showDuration = false;
    private BigDecimal totalAmount = BigDecimal.ZERO;

    OcActionBar actionBar;

    RecyclerView billRecyclerView;

    OcTextView filterAllText;

    OcTextView filterDineInText;

    OcTextView filterTakeAwayText;

    OcTextView filterDeliveryText;

    OcTextView totalAmountText;

    OcTextView orderCountText;

    View emptyView;

    View loadingView3;

    SwipeRefreshLayout refreshLayout;

    /**
     * Filter codes as used by filterByType: 0 all, 1 dine-in, 2 take-away, 3 delivery.
     */
    private int currentFilter = 0;
    /**
     * Holds the full unfiltered list. Every filter is computed from this list, never from the
     * adapter's current subset.
     */
    private List<CartData> carts = new ArrayList<>();
    /**
     * Stays false until showBill runs, so the all filter leaves out delivery carts until shop
     * settings have arrived.
     */
    private boolean foodyActive = false;

    @Override
    public void showData(List<CartData> carts) {
        displayCarts((List<CartData>) carts);
    }

    /**
     * When there is no screen component this logs and returns before anything is wired or loaded,
     * leaving billsPresenter null.
     */
    void setupView() {
        if (getScreenComponent() == null) {
            Logger2.error("UserComponent null");
            return;
        }

        billsPresenter = new BillsPresenter(this);
        getScreenComponent().inject(billsPresenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });


        layoutManager = new LinearLayoutManager(this);
        billRecyclerView.setLayoutManager(layoutManager);
        adapter = new BillListAdapter();
        billRecyclerView.setAdapter(adapter);

        // A local cart opens the bill detail screen with its clientId and the current
        // showDuration. A delivery cart opens the delivery detail screen with its order detail. A
        // cart whose payload is null does nothing on click.
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                openCart((CartData) item, position);
            }

            public void openCart(CartData data, int position) {
                if (data.getCartType() == CartData.CartType.OCHA_CART) {
                    if (data.getCart() != null) {
                        ManagerBillDetailActivity_.builder(BillListActivity.this)
                                .clientId(data.getCart().clientId)
                                .showDuration(BillListActivity.this.showDuration)
                                .start();
                    }

                } else if (data.getCartType() == CartData.CartType.DELIVERY_CART) {
                    if (data.getDeliveryCart() != null) {
                        ManagerNowBillDetailActivity_.builder(BillListActivity.this)
                                .deliveryCartPack(data.getDeliveryCart().orderDetail)
                                .start();
                    }
                }
            }
        });

        // Pull-to-refresh calls loadCart(true); the spinner is stopped in displayCarts when the
        // new list arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                billsPresenter.loadCart(true);
            }
        });

        billsPresenter.loadCart(false);
        billsPresenter.loadBill();
        billsPresenter.loadItems();
        // Runs before any cart data has arrived, so it shows totals for whatever the adapter holds
        // at that moment.
        updateTotals();
    }

    @Override
    protected BasePresenter getPresenter() {
        return billsPresenter;
    }

    /**
     * The empty view depends on the full list, not the filtered one. A filter that matches nothing
     * therefore shows an empty list rather than the empty view. The full list is set on the
     * adapter briefly and then replaced by filterByType with the filtered subset.
     */
    public void displayCarts(List<CartData> list) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (list == null || list.isEmpty()) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }

        carts = list != null ? list : new ArrayList<CartData>();
        adapter.setItems(carts);
        filterByType(currentFilter);
        updateTotals();
    }

    /**
     * The adapter is fully refreshed because each row reads showDuration only in onBindViewHolder.
     */
    @Override
    public void showBillSummary(OpenBillSettings bill) {
        showDuration = bill.openBillShowDuration;
        //notify adapter the value change
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean show) {
        loadingView3.setVisibility(show ? View.VISIBLE : View.GONE);

        if (!show) {
            recordStopTime();
        }
    }

    private void setEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        billRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Sums totalPrice over the adapter's current items, so the amount reflects the active filter.
     * A local cart with a null getCart() falls through to the delivery-cart check. The count uses
     * the singular label for 0 and 1 and the plural label above 1, for example "3 orders".
     */
    private void updateTotals() {
        // 1. total amount
        totalAmount = BigDecimal.ZERO;
        for (CartData cartData : adapter.getItems()) {
            if (cartData.getCartType() == CartData.CartType.OCHA_CART && cartData.getCart() != null) {
                totalAmount = totalAmount.add(cartData.getCart().totalPrice);
            } else if (cartData.getDeliveryCart() != null) {
                totalAmount = totalAmount.add(cartData.getDeliveryCart().totalPrice);
            }
        }
        totalAmountText.setText(CurrencyFormatter.formatAmount(totalAmount));

        // 2. total number
        if (adapter.getItemCount() == 0 || adapter.getItemCount() == 1) {
            orderCountText.setText(getString(R.string.oc_label_x_order, adapter.getItemCount()));
        } else if (adapter.getItemCount() > 1) {
            orderCountText.setText(getString(R.string.oc_label_x_orders, adapter.getItemCount()));
        }
    }

    /**
     * All four tabs are deselected first, so exactly one tab is selected for codes 0 to 3, and
     * none for any other code.
     */
    private void filterByType(int type) {
        currentFilter = type;
        filterAllText.setSelected(false);
        filterDineInText.setSelected(false);
        filterTakeAwayText.setSelected(false);
        filterDeliveryText.setSelected(false);
        switch (type) {
            case 0:
                filterAllText.setSelected(true);
                break;
            case 1:
                filterDineInText.setSelected(true);
                break;
            case 2:
                filterTakeAwayText.setSelected(true);
                break;
            case 3:
                filterDeliveryText.setSelected(true);
                break;
            default:
                break;
        }

        // Any filter value other than 1 or 3 takes the take-away branch. OCHA carts with a null
        // getCart() are skipped.
        if (currentFilter != 0) {
            List<CartData> cartData = new ArrayList<>();
            // The delivery filter includes delivery carts regardless of foodyActive. showBill
            // moves the selection to all when delivery is not active.
            if (currentFilter == 3) {
                for (CartData newC : carts) {
                    if (newC.getCartType() == CartData.CartType.DELIVERY_CART) {
                        cartData.add(newC);
                    }
                }
            } else if (currentFilter == 1) {
                for (CartData newC : carts) {
                    if (newC.getCartType() == CartData.CartType.OCHA_CART && newC.getCart() != null) {
                        if (newC.getCart().dineType == DineType.DINE_IN.id) {
                            cartData.add(newC);
                        }
                    }
                }
            } else {
                for (CartData newC : carts) {
                    if (newC.getCartType() == CartData.CartType.OCHA_CART && newC.getCart() != null) {
                        if (newC.getCart().dineType == DineType.TAKE_AWAY.id) {
                            cartData.add(newC);
                        }
                    }
                }
            }

            adapter.setItems(cartData);
        } else {
            // The all filter includes delivery carts only when foodyActive is true; otherwise it
            // keeps every cart that is not a delivery cart.
            if (foodyActive) {
                adapter.setItems(carts);
            } else {
                List<CartData> cartData = new ArrayList<>();
                for (CartData newC : carts) {
                    if (newC.getCartType() != CartData.CartType.DELIVERY_CART) {
                        cartData.add(newC);
                    }
                }

                adapter.setItems(cartData);
            }

        }
        updateTotals();
    }

    /**
     * Each select method re-filters only when the tab changes, so tapping the current tab does
     * nothing.
     */
    void selectAllFilter() {
        if (currentFilter != 0) {
            filterByType(0);
        }
    }

    void selectDineInFilter() {
        if (currentFilter != 1) {
            filterByType(1);
        }
    }

    void selectTakeAwayFilter() {
        if (currentFilter != 2) {
            filterByType(2);
        }
    }

    void selectDeliveryFilter() {
        if (currentFilter != 3) {
            filterByType(3);
        }
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_dashboard_current_bill", null, null);
    }

    /**
     * Re-running the current filter after foodyActive changes lets the all list add or drop
     * delivery carts. If the delivery tab was selected but is now hidden, the selection moves to
     * all.
     */
    @Override
    public void showBill(ShopSettings shopSettings) {
        foodyActive = FoodyHelper.isFoodyActiveForDevice(shopSettings);
        // 1. show/hide delivery filter
        if (foodyActive) {
            filterDeliveryText.setVisibility(View.VISIBLE);
            // don't change filter selection
            filterByType(currentFilter);
        } else {
            filterDeliveryText.setVisibility(View.GONE);
            if (currentFilter == 3) {
                selectAllFilter();
            } else {
                filterByType(currentFilter);
            }
        }
    }

    @Override
    public void showItems(List<ConfigItemGroup.ConfigItem> items) {
        // The adapter is refreshed so that bound rows pick up the new provider list.
        providers = items;
        adapter.notifyDataSetChanged();
    }

    private class BillListAdapter extends BaseItemAdapter<CartData, CartSummaryView> {

        @Override
        protected CartSummaryView createItemView(ViewGroup parent, int viewType) {
            return createBillView(parent, viewType);
        }

        protected CartSummaryView createBillView(ViewGroup parent, int viewType) {
            return CartSummaryViewInflated.create(parent.getContext());
        }

        /**
         * showDuration and providers are set on the row view before super binds the item, so both
         * values are in place when the row renders its cart.
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ((CartSummaryView) holder.getContent()).setShowDuration(showDuration);
            ((CartSummaryView) holder.getContent()).setProviders(providers);
            super.onBindViewHolder(holder, position);
        }
    }
}
