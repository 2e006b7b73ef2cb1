/*
 * Shows orders as a scrolling list grouped under date headers, with one tab for Ocha orders and
 * one for delivery orders, a search box, a payment and void/refund filter panel, pull-to-refresh
 * and loading of further pages near the end of the list. onActivityCreated wires everything and
 * starts the first loads; the presenter then calls back into showOrders or showItems, which turn
 * each list into header and row sections and either replace or append them in the
 * StickyHeaderAdapter. The isLoading flag is shared between the scroll listener and these
 * callbacks, so another page is not requested until the previous one has been delivered. Filter
 * choices are staged in the pending fields while the panel is open and are copied to the selected
 * fields only when the result button is pressed.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.SectionItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.FoodyHelper;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.TextChangeObservable;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderListItem;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderTimeHeaderItem;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderItemAdapter;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderTimeHeaderBinder;
import com.ixtefen.android.ocha.presentation.widget.OcToastView;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscriber;

public class OrderListFragment extends BaseFragment<OrderListPresenter> implements com.ixtefen.android.ocha.presentation.view.order.OrderListView {
    /**
     * Labels indexed by payment filter value; value 0 means no payment filter, so a label appears
     * in the summary only for a non-zero value.
     */
    private static int[] paymentFilterLabels = {
        R.string.oc_label_all,
        R.string.oc_label_cash_only,
        R.string.oc_label_non_cash_only
    };
    /**
     * Labels indexed by void/refund filter value, with 0 again meaning no filter.
     */
    private static int[] voidRefundFilterLabels = {
        R.string.oc_label_all,
        R.string.oc_label_voided_orders,
        R.string.oc_label_refunded_orders
    };
    View listContainer;
    RecyclerView recyclerView;
    View emptyView;
    View progressView;
    OcToastView toastView;
    SwipeRefreshLayout swipeRefreshLayout;
    View ochaTabView;
    View deliveryTabView;
    OcEditText searchEditText;
    View clearSearchButton;
    OcTextView emptyMessageText;
    ImageView filterIcon;
    ViewGroup filterPanel;
    ViewGroup filterOptionsContainer;
    View filterResultBar;
    OcTextView filterSummaryText;
    View footerView;
    OcTextView tabErrorText;
    /**
     * True until loadDate has run once in onActivityCreated or the fragment has paused, so a
     * recreated view reloads orders without loading the date again.
     */
    boolean firstLoad = true;
    private StickyHeaderAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set by showLoading2 and by the scroll listener once it requests a page, and cleared by
     * showOrders, showItems and hideLoading; the scroll listener asks for more only while it is
     * false.
     */
    private boolean isLoading = false;
    /**
     * Number of rows before the end of the list at which the next page is requested.
     */
    private int prefetchThreshold = 5;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private RecyclerView.OnScrollListener scrollListener;
    private Subscription searchSubscription;
    /**
     * Filters in effect for the list, as indexes into the label arrays.
     */
    private int selectedPaymentFilter;
    private int selectedStatusFilter;
    /**
     * Choices made in the open filter panel; copied into the selected fields on show result and
     * reset to 0 whenever the panel closes.
     */
    private int pendingPaymentFilter;
    private int pendingStatusFilter;
    private Subscription toastSubscription;
    /**
     * Compared with the current time in the scroll listener; a toast shown less than 600 ms
     * earlier is not hidden by scrolling.
     */
    public long lastToastShownTime = 0;
    /**
     * Adapter position of the last tapped item, header or row; onOrderUpdated uses it to find the
     * row to patch when the detail screen returns.
     */
    private int clickedPosition;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a user component the presenter cannot be injected, so no view is wired and no
        // data is loaded.
        if(OchaManagerApp.getInstance().getUserComponent() == null) {
            return;
        } else {
            this.presenter = new OrderListPresenter(this);
            OchaManagerApp.getInstance().getUserComponent().inject(this.presenter);
            this.layoutManager = new LinearLayoutManager(this.getActivity());
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = (new StickyHeaderAdapter()).registerFactory(new OrderItemAdapter()).registerFactory(new OrderTimeHeaderBinder());
            this.adapter.setClickListener(new StickyHeaderAdapter.OnItemClickListener() {

                long lastClickTime = 0;

                @Override
                public void onItemClick(SectionItem header, int position) {
                    if (header instanceof OrderListItem) {
                        // ignore repeated taps within one second
                        if ((System.currentTimeMillis() - lastClickTime >= 1000)) {
                            lastClickTime = System.currentTimeMillis();
                            // Ocha rows open OrderDetailActivity_ for a result under request code
                            // 112 so onOrderUpdated can patch the row; other rows holding an
                            // OrderSummary open NowOrderDetailActivity_ without a result.
                            if(OrderListFragment.this.presenter.getOrderType() == OrderType.ORDER_TYPE_OCHA && ((OrderListItem)header).getOrderRecord() != null) {
                                OrderInfo order = ((OrderListItem)header).getOrderRecord();
                                OrderBundle bundle = order.bundle;
                                OrderDetailActivity_.intentBuilder(OrderListFragment.this).setOrder(order).setOrderDataPack(bundle).startForResult(112);
                            } else if(((OrderListItem)header).getOrder() != null) {
                                OrderSummary order1 = ((OrderListItem)header).getOrder();
                                OrderPackData pack = order1.pack;
                                NowOrderDetailActivity_.intent(OrderListFragment.this).setOrder(order1).setOrderDataPack(pack).start();
                            }
                        }
                        // Clears the selection highlight even when the tap was ignored as a
                        // repeat.
                        adapter.setSelectedPosition(-1);
                    }
                    clickedPosition = position;

                }
            });
            this.recyclerView.setAdapter(this.adapter);
            this.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging and toast hiding apply only while the search box is empty, so search
                    // results are never extended by scrolling.
                    if (searchEditText.getText().length() == 0) {

                        long age = System.currentTimeMillis() - lastToastShownTime;

                        // Only a downward scroll of more than one pixel hides the toast.
                        if (dy > 1 && toastView != null && toastView.isVisible() && age >= 600) {
                            toastView.hide();
                        }

                        // Here firstVisiblePosition receives the total item count. With 40 items
                        // and the last visible at position 35, 40 <= 35 + 5 holds, so the next
                        // page is requested.
                        firstVisiblePosition = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        if(!isLoading && firstVisiblePosition <= lastVisiblePosition + prefetchThreshold) {
                            try {
                                presenter.loadMoreOrders();
                                // Set only after loadMoreOrders returns; if it throws, the flag
                                // stays false and the next scroll event tries again.
                                isLoading = true;
                            } catch (Exception e) {
                                Logger2.logError(e);
                            }
                        }
                    }

                }
            };
            searchSubscription = TextChangeObservable.debouncedTextChanges(searchEditText, 500).subscribe(new Action1<String>() {
                @Override
                public void call(String search) {
                    // An empty text reloads the normal list instead of running a search.
                    if (search.isEmpty()) {
                        presenter.refreshList();
                    } else {
                        presenter.searchOrders(search);
                    }
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Tracks the typing event only when the text was empty before this change, so
                    // once per search started.
                    if(TextUtils.isEmpty(s)) {
                        OchaManagerApp.getInstance().getDeviceTracker().trackEvent("action_typing", "ocm_activity_tab", null, "search_activity");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(clearSearchButton != null) {
                        clearSearchButton.setVisibility(s.length() > 0?View.VISIBLE:View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            this.recyclerView.addOnScrollListener(this.scrollListener);
            // Dividers are inset between two rows and full width next to a header, using the
            // drawable's height as the gap.
            SectionDividerDecoration decoration = new SectionDividerDecoration(this.getActivity(), ContextCompat.getDrawable(this.getActivity(), R.drawable.oc_list_divider));
            this.recyclerView.addItemDecoration(decoration);
            this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is turned off right away; the reload then follows the same
                    // priority as the screen: search text first, then an active filter, else the
                    // plain list with a new sync date.
                    swipeRefreshLayout.setRefreshing(false);
                    if(OrderListFragment.this.hasSearchText()) {
                        OrderListFragment.this.presenter.searchOrders(OrderListFragment.this.searchEditText.getText().toString());
                    } else if(OrderListFragment.this.hasFilterApplied()) {
                        OrderListFragment.this.presenter.loadPage(OrderListFragment.this.selectedPaymentFilter, OrderListFragment.this.selectedStatusFilter, true);
                    } else {
                        OrderListFragment.this.presenter.loadDate();
                        OrderListFragment.this.presenter.reloadOrders();
                    }

                }
            });
            // loadDate runs only on the first creation; later creations reload orders without it.
            if(this.firstLoad) {
                this.presenter.loadDate();
                this.firstLoad = false;
            }

            this.presenter.reloadOrders();
            this.presenter.openBill();
            // Marks the first load as in progress so scrolling cannot request a second page
            // meanwhile.
            this.showLoading2();
            // The Ocha tab is the initial selection, matching the numeric search input set by
            // ochaTabView.
            this.ochaTabView.setSelected(true);
            this.setupFilterListeners();
        }
    }

    @Override
    public void showOrders(List<OrderInfo> orderList, boolean allowLoadMore) {
        if (orderList != null && !orderList.isEmpty()) {
            List<SectionItem> items = new ArrayList();
            // when appending, the first group has no header if it continues the last date already shown
            boolean firstGroup = true;
            // Date of the last row already shown; it matters only when appending.
            String lastDate = this.getLastItemDateString();
            String currentDate = "";
            Iterator iterator = orderList.iterator();

            while(iterator.hasNext()) {
                OrderInfo order = (OrderInfo)iterator.next();
                // clientTime is multiplied by 1000 before formatting, treating it as seconds.
                String orderDate = DateUtils.formatDate(UiUtils.DATE_FORMAT, order.clientTime * 1000L);
                if(!currentDate.equals(orderDate)) {
                    // Skips the header only for the first group of an appended page whose date
                    // equals the last shown date. Example: the list ends with a row from day A and
                    // the page holds rows from A, A, B; the A rows join the existing A group,
                    // currentDate stays empty so each A row is rechecked and skipped, and B gets a
                    // new header.
                    if(!firstGroup || lastDate == null || !orderDate.equals(lastDate) || !allowLoadMore) {
                        items.add(new OrderTimeHeaderItem(orderDate));
                        currentDate = orderDate;
                        firstGroup = false;
                    }
                }

                items.add(new OrderListItem(order, this.getContext()));
            }

            // Appending keeps the current sections; otherwise the list is replaced as a whole.
            if(allowLoadMore) {
                this.adapter.addSections(items);
            } else {
                this.adapter.setSections(items);
            }
        } else if(!allowLoadMore) {
            // An empty or null replacement page clears all sections, so refreshListVisibility
            // below switches to the empty view.
            this.hideLoading3();
        }

        // Runs on every call, so an empty appended page leaves the current list on screen while an
        // empty replacement shows the empty view.
        this.refreshListVisibility();
        // Clearing the flag here lets the scroll listener ask for the next page.
        this.isLoading = false;
    }

    @Override
    public void showItems(List<OrderSummary> orderList, boolean allowLoadMore) {
        if (orderList != null && !orderList.isEmpty()) {
            List<SectionItem> items = new ArrayList();
            boolean firstGroup = true;
            String lastDate = this.getLastItemDateString();
            String currentDate = "";
            Iterator iterator = orderList.iterator();

            while(iterator.hasNext()) {
                OrderSummary order = (OrderSummary)iterator.next();
                String orderDate = DateUtils.formatDate(UiUtils.DATE_FORMAT, order.clientTime * 1000L);
                if(!currentDate.equals(orderDate)) {
                    if(!firstGroup || lastDate == null || !orderDate.equals(lastDate) || !allowLoadMore) {
                        items.add(new OrderTimeHeaderItem(orderDate));
                        currentDate = orderDate;
                        firstGroup = false;
                    }
                }

                items.add(new OrderListItem(order, this.getContext()));
            }

            if(allowLoadMore) {
                this.adapter.addSections(items);
            } else {
                this.adapter.setSections(items);
            }
        } else if(!allowLoadMore) {
            this.hideLoading3();
        }

        this.refreshListVisibility();
        this.isLoading = false;
    }

    public void refreshListVisibility() {
        // A null or empty section list counts as empty and shows the empty view.
        if(this.adapter.getSections() != null && this.adapter.getSections().size() > 0) {
            this.showList();
        } else {
            this.showError();
        }
    }

    /**
     * Casts the last section to a row: both show methods add a header only immediately before a
     * row, and hideLoading3 leaves no sections, so the list never ends with a header.
     */
    private String getLastItemDateString() {
        if(this.adapter.getSections() != null && this.adapter.getSections().size() > 0) {
            OrderListItem listItem = (OrderListItem)this.adapter.getSections().get(this.adapter.getSections().size() - 1);
            String lastDate = DateUtils.formatDate(UiUtils.DATE_FORMAT, listItem.getClientTime() * 1000L);
            return lastDate;
        } else {
            return null;
        }
    }

    @Override
    public void showError() {
        this.emptyView.setVisibility(View.VISIBLE);
        if(!this.hasSearchText() && !this.hasFilterApplied()) {
            this.emptyMessageText.setText(R.string.oc_title_no_activity);
        } else {
            this.emptyMessageText.setText(R.string.oc_title_no_order_matching);
        }

        this.listContainer.setVisibility(View.GONE);
    }


    private void showList() {
        this.emptyView.setVisibility(View.GONE);
        this.listContainer.setVisibility(View.VISIBLE);
    }

    private boolean hasSearchText() {
        return this.searchEditText.getText().length() > 0;
    }

    private boolean hasFilterApplied() {
        return selectedPaymentFilter != 0 || selectedStatusFilter != 0;
    }

    @Override
    public TrackingPage getStatsEvent() {
        return new TrackingPage("ocm_activity_tab", null, null);
    }

    @Override
    public void showDate(Date date) {
        // While a toast is up, a new date is not shown and no second hide timer is started.
        if (toastView.isVisible()) {
            return;
        }

        SpannableStringBuilder dateStr = DateUtils.getLastSyncLabel(getContext(), date);
        toastView.show(dateStr);

        // hide the date toast again after three seconds
        toastSubscription = Observable.timer(3L, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // The timer emits a single Long whose value is ignored; receiving it just
                    // hides the toast.
                    hideToast((Long) o);
                }

                private void hideToast(Long aLong) {
                    toastView.hide();
                }
            });
    }

    @Override
    public void onPause() {
        super.onPause();
        toastView.hide();
        // Pausing also counts as having loaded once, so a later onActivityCreated skips loadDate.
        this.firstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener and the toast timer belong to the view, so they are released with
        // it.
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        if(this.toastSubscription != null && !this.toastSubscription.isUnsubscribed()) {
            this.toastSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search subscription is released only when the fragment itself is destroyed.
        if(this.searchSubscription != null && !this.searchSubscription.isUnsubscribed()) {
            this.searchSubscription.unsubscribe();
        }

    }

    /**
     * Switches to Ocha orders: numeric search input, filters and search cleared, the presenter
     * given the Ocha order type, and the Ocha-only filter options shown. Does nothing if the tab
     * is already selected.
     */
    void ochaTabView() {
        if(!this.ochaTabView.isSelected()) {
            this.searchEditText.getText().clear();
            this.searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.resetFilters();
            this.presenter.setOrderType(OrderType.ORDER_TYPE_OCHA);
            this.ochaTabView.setSelected(true);
            this.deliveryTabView.setSelected(false);
            this.setFilterItemsVisible(true);
        }

    }

    void clearSearchButton() {
        this.searchEditText.getText().clear();
    }

    /**
     * Switches to delivery orders with text search input and hides the Ocha-only filter options;
     * does nothing if the tab is already selected.
     */
    void deliveryTabView() {
        if(!this.deliveryTabView.isSelected()) {
            this.searchEditText.getText().clear();
            this.searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            this.resetFilters();
            this.presenter.setOrderType(OrderType.ORDER_TYPE_DELIVERY);
            this.deliveryTabView.setSelected(true);
            this.ochaTabView.setSelected(false);
            this.setFilterItemsVisible(false);
        }

    }

    // filter children 4 to 8 only apply to Ocha orders
    private void setFilterItemsVisible(boolean visible) {
        // Covers five children, indexes 4 to 8; missing children are skipped.
        for(int i = 4; i < 9; ++i) {
            if(this.filterOptionsContainer.getChildAt(i) != null) {
                this.filterOptionsContainer.getChildAt(i).setVisibility(visible?View.VISIBLE:View.GONE);
            }
        }

    }

    private void setupFilterListeners() {
        int count = this.filterOptionsContainer.getChildCount();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children without a tag ignore clicks.
                if(v.getTag() != null) {
                    // tags below 6 are payment filters, the rest are void/refund filters
                    int index = Integer.valueOf((String)v.getTag());
                    // Tags below 6 are used directly as payment values; tag 6 becomes status value
                    // 0, tag 7 status 1, and so on.
                    if(index < 6) {
                        pendingPaymentFilter = index;
                        updatePaymentFilterChecks();
                    } else {
                        pendingStatusFilter = index - 6;
                        updateStatusFilterChecks();
                    }
                }

            }
        };

        // Every child gets the shared listener, including ones without a tag.
        for(int i = 0; i < count; ++i) {
            this.filterOptionsContainer.getChildAt(i).setOnClickListener(listener);
        }

        // If the result button is one of the looped children, this replaces the shared listener it
        // was given.
        this.filterOptionsContainer.findViewById(R.id.order_filter_show_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListFragment.this.getStatsTracker().trackPage("click", "ocm_activity_tab", null, "activity_filter");
                // Copied before hideFilterPanel, which resets the pending values to 0.
                selectedPaymentFilter = pendingPaymentFilter;
                selectedStatusFilter = pendingStatusFilter;
                hideFilterPanel();
                if(selectedPaymentFilter == 0 && selectedStatusFilter == 0) {
                    showAllOrders();
                } else {
                    filterResultBar.setVisibility(View.VISIBLE);
                    String summary = "";
                    // With payment 1 and status 2 the summary is paymentFilterLabels[1], then "
                    // ,", then voidRefundFilterLabels[2]; with only one filter set there is no
                    // separator.
                    if(selectedPaymentFilter != 0) {
                        summary = summary + getString(paymentFilterLabels[selectedPaymentFilter]);
                    }
                    if(selectedStatusFilter != 0) {
                        if(!summary.isEmpty()) {
                            summary = summary + " ,";
                        }
                        summary = summary + getString(voidRefundFilterLabels[selectedStatusFilter]);
                    }
                    filterSummaryText.setText(summary);
                    filterIcon.setSelected(true);
                    presenter.loadPage(selectedPaymentFilter, selectedStatusFilter);
                    // Search stays disabled while a filter is active; resetFilters enables it
                    // again.
                    searchEditText.setEnabled(false);
                }

            }
        });
    }

    private void updatePaymentFilterChecks() {

        // Payment options sit at children 1 to 3 while their values are 0 to 2, hence the +1
        // offset; the matching child gets the tick and the others lose it.
        for(int i = 1; i < paymentFilterLabels.length + 1; ++i) {
            OcTextView view = (OcTextView)this.filterOptionsContainer.getChildAt(i);
            if(i == this.pendingPaymentFilter + 1) {
                view.setSelected(true);
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_ic_tick, 0);
            } else {
                view.setSelected(false);
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

    }

    private void updateStatusFilterChecks() {

        // Status options sit at children 6 to 8, the same indexes as their tags, so value v maps
        // to child v + 6.
        for(int i = 6; i < voidRefundFilterLabels.length + 6; ++i) {
            OcTextView view = (OcTextView)this.filterOptionsContainer.getChildAt(i);
            if(i == this.pendingStatusFilter + 6) {
                view.setSelected(true);
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_ic_tick, 0);
            } else {
                view.setSelected(false);
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

    }

    void toggleFilterPanel() {
        if(this.filterPanel.getVisibility() == View.GONE) {
            // Starts transparent and fades in; the pending choices start from the filters in
            // effect so the ticks show the current state.
            this.filterPanel.setAlpha(0.0F);
            this.filterPanel.setVisibility(View.VISIBLE);
            this.filterPanel.animate().alpha(1.0F);
            this.pendingPaymentFilter = this.selectedPaymentFilter;
            this.pendingStatusFilter = this.selectedStatusFilter;
            this.updatePaymentFilterChecks();
            this.updateStatusFilterChecks();
            com.ixtefen.android.ocha.commonui.util.UiUtils.hideKeyboard(this.searchEditText);
        } else {
            this.hideFilterPanel();
        }

    }

    void hideFilterPanel() {
        this.pendingPaymentFilter = 0;
        this.pendingStatusFilter = 0;
        // The listener is removed once the fade-out ends, because the fade-in in toggleFilterPanel
        // reuses the same animator and would otherwise also end by hiding the panel.
        this.filterPanel.animate().alpha(0.0F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(filterPanel != null) {
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.animate().setListener(null);
                }

            }
        });
    }

    void showAllOrders() {
        // Filters are cleared before the presenter reloads, so the reload runs without them.
        this.resetFilters();
        this.presenter.refreshList();
    }

    /**
     * Also clears the search text and enables the box again, so a tab switch or show-all starts
     * from the unfiltered, unsearched list.
     */
    private void resetFilters() {
        this.selectedPaymentFilter = 0;
        this.selectedStatusFilter = 0;
        this.presenter.resetPaging();
        this.filterResultBar.setVisibility(View.GONE);
        this.filterIcon.setSelected(false);
        this.searchEditText.getText().clear();
        this.searchEditText.setEnabled(true);
    }

    @Override
    public void showLoading2() {
        super.showLoading2();
        this.isLoading = true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Clearing the flag re-enables paging from the scroll listener.
        this.isLoading = false;
        this.footerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading3() {
        // Empties the list; the caller's refreshListVisibility then shows the empty view.
        this.adapter.setSections(new ArrayList());
    }

    @Override
    public void onDataLoaded() {
        // Shows the footer; hideLoading hides it again.
        this.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaymentInfo(ShopSettings settings) {
        // When FoodyHelper reports the settings as not active for the device, both tabs are hidden
        // and an error text is shown; if the delivery tab was selected, the list first switches
        // back to Ocha orders.
        if(FoodyHelper.isFoodyActiveForDevice(settings)) {
            this.deliveryTabView.setVisibility(View.VISIBLE);
            this.ochaTabView.setVisibility(View.VISIBLE);
            this.tabErrorText.setVisibility(View.GONE);
        } else {
            if(this.presenter.getOrderType() == OrderType.ORDER_TYPE_DELIVERY) {
                this.ochaTabView();
            }

            this.deliveryTabView.setVisibility(View.GONE);
            this.ochaTabView.setVisibility(View.GONE);
            this.tabErrorText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * result -1 is Activity.RESULT_OK. The row at clickedPosition is updated in place with the
     * returned status and bundle, only that row is redrawn, and the record goes to the presenter;
     * headers, delivery rows and other results leave the list unchanged.
     */
    void onOrderUpdated(int result, OrderInfo order, OrderBundle bundle) {
        if(result == -1 && this.adapter != null && this.adapter.getSection(clickedPosition) != null && this.presenter != null && order != null) {
            SectionItem item = this.adapter.getSection(clickedPosition);
            if(item instanceof OrderListItem && this.presenter.getOrderType() == OrderType.ORDER_TYPE_OCHA) {
                OrderListItem listItem = (OrderListItem)item;
                OrderInfo info = listItem.getOrderRecord();
                info.status = order.status;
                info.bundle = bundle;
                listItem.setOrderRecord(info);
                this.adapter.notifyItemChanged(clickedPosition);
                ((OrderListPresenter)this.presenter).updateOrders(Collections.singletonList(info));
            }
        }

    }

    /**
     * Reserves a gap above every item except the first and draws the divider drawable into it.
     */
    private class SectionDividerDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;
        private final int dividerInset;

        public SectionDividerDecoration(Context context, Drawable divider) {
            // 14 dp in pixels, for example 28 px at a screen density of 2.
            this.dividerInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, context.getResources().getDisplayMetrics());
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Adapter position 0 gets no gap, so nothing is reserved above the first item.
            if(position == 0) {
                return;
            } else {
                outRect.top = this.divider.getIntrinsicHeight();
            }
        }

        // dividers between two list rows are inset; next to a header they span the full width
        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            // Stops at the second-to-last child because each divider is drawn at the bottom of a
            // child, inside the gap reserved above the next one, and that next child decides the
            // inset.
            for(int i = 0; i < childCount - 1; ++i) {
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
                int top = view.getBottom() + params.bottomMargin;
                int bottom = top + this.divider.getIntrinsicHeight();
                // Each child's R.id.oc_tag_data tag must hold its SectionItem, or this cast fails.
                if(!((SectionItem)parent.getChildAt(i).getTag(R.id.oc_tag_data)).isSticky() && !((SectionItem)parent.getChildAt(i + 1).getTag(R.id.oc_tag_data)).isSticky()) {
                    this.divider.setBounds(left + this.dividerInset, top, right - this.dividerInset, bottom);
                } else {
                    this.divider.setBounds(left, top, right, bottom);
                }

                this.divider.draw(canvas);
            }

        }
    }
}
