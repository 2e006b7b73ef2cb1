/*
 * Binds the order list screen's views and arguments onto the fields and handlers of
 * OrderListFragment through the androidannotations view-change callbacks. onCreate registers this
 * fragment for view notifications and reads the first-load flag from its arguments. onCreateView
 * keeps the root view, onViewCreated triggers onViewChanged, which looks up each view by id and
 * wires click handlers, and onDestroyView drops those references again. The builder stores the
 * flag that showList reads back, and onActivityResult hands order updates for request code 112 to
 * onOrderUpdated.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.presentation.widget.OcToastView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OrdersFragment extends OrderListFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate so onViewCreated can notify them once the
     * view exists.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<Class<?>, Object>();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier sends the registration inside init to viewHelper;
        // the previous notifier is put back afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // init runs before super.onCreate, so firstLoad is already taken from the arguments when
        // the parent's onCreate executes.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in those windows
        // yield null fields rather than failing.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent wins; the layout is inflated only when the parent returns
        // null, and it is not attached here because the fragment system attaches it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.ocha_manager_fragment_orders, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields once the view is destroyed stops the fragment from holding the
        // old hierarchy; onViewChanged binds them again on the next onViewCreated.
        rootView = null;
        listContainer = null;
        recyclerView = null;
        emptyView = null;
        progressView = null;
        toastView = null;
        swipeRefreshLayout = null;
        ochaTabView = null;
        deliveryTabView = null;
        searchEditText = null;
        clearSearchButton = null;
        emptyMessageText = null;
        filterIcon = null;
        filterPanel = null;
        filterOptionsContainer = null;
        filterResultBar = null;
        filterSummaryText = null;
        footerView = null;
        tabErrorText = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.showList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the registered listener, this fragment, now that rootView is set
        // and internalFindViewById can resolve ids.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static OrdersFragmentBuilder builder() {
        return new OrdersFragmentBuilder();
    }

    public static class OrdersFragmentBuilder extends FragmentBuilder<OrdersFragmentBuilder, OrderListFragment> {

        @Override
        public OrderListFragment build() {
            OrdersFragment fragment = new OrdersFragment();
            // args carries whatever the builder methods wrote, such as the flag from firstLoad.
            fragment.setArguments(args);
            return fragment;
        }

        public OrdersFragmentBuilder firstLoad(boolean needToGetLastSyncTime) {
            // Written under the same key that showList reads, so the flag reaches firstLoad when
            // the fragment is created.
            args.putBoolean("needToGetLastSyncTime", needToGetLastSyncTime);
            return this;
        }
    }

    @Override
    public void onViewChanged(HasViews activity) {
        listContainer = activity.internalFindViewById(R.id.oc_sticky_view_order);
        recyclerView = (RecyclerView) activity.internalFindViewById(R.id.oc_recyclerview_order);
        emptyView = activity.internalFindViewById(R.id.oc_no_activity_layout);
        progressView = activity.internalFindViewById(R.id.loading);
        toastView = (OcToastView) activity.internalFindViewById(R.id.om_orders_toast);
        swipeRefreshLayout = (SwipeRefreshLayout) activity.internalFindViewById(R.id.order_swipe_refresh);
        ochaTabView = activity.internalFindViewById(R.id.oc_orders_shop);
        deliveryTabView = activity.internalFindViewById(R.id.oc_orders_delivery);
        searchEditText = (OcEditText) activity.internalFindViewById(R.id.om_search_input);
        clearSearchButton = activity.internalFindViewById(R.id.om_clear_search);
        emptyMessageText = (OcTextView) activity.internalFindViewById(R.id.oc_no_orders_text);
        filterIcon = (ImageView) activity.internalFindViewById(R.id.oc_order_filter);
        filterPanel = (ViewGroup) activity.internalFindViewById(R.id.orders_filter);
        filterOptionsContainer = (ViewGroup) activity.internalFindViewById(R.id.orders_filter_list);
        filterResultBar = activity.internalFindViewById(R.id.order_selected_filter);
        filterSummaryText = (OcTextView) activity.internalFindViewById(R.id.order_selected_filter_text);
        footerView = activity.internalFindViewById(R.id.oc_loadmore);
        tabErrorText = (OcTextView) activity.internalFindViewById(R.id.toolbar_title_text);
        // Needed only for its click handler, so it stays local instead of becoming a field.
        View clearFilterView = activity.internalFindViewById(R.id.om_clear_filter);

        // Each handler is attached only if its view exists in the layout; a layout without, for
        // example, the filter icon leaves that action unwired instead of crashing.
        if (ochaTabView != null) {
            ochaTabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ochaTabView();
                }
            });
        }
        if (clearSearchButton != null) {
            clearSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSearchButton();
                }
            });
        }
        if (deliveryTabView != null) {
            deliveryTabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryTabView();
                }
            });
        }
        if (filterIcon != null) {
            filterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFilterPanel();
                }
            });
        }
        if (filterPanel != null) {
            filterPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideFilterPanel();
                }
            });
        }
        if (clearFilterView != null) {
            clearFilterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAllOrders();
                }
            });
        }
    }

    private void showList() {
        Bundle arguments = getArguments();
        // Without the key, firstLoad keeps whatever value it already had.
        if (arguments != null && arguments.containsKey("needToGetLastSyncTime")) {
            firstLoad = arguments.getBoolean("needToGetLastSyncTime");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112) {
            Bundle ext;
            // Falling back to an empty Bundle when the result has no extras makes both
            // getSerializable calls return null, so onOrderUpdated still runs, with null order
            // data.
            if (data != null && data.getExtras() != null) {
                ext = data.getExtras();
            } else {
                ext = new Bundle();
            }
            this.onOrderUpdated(resultCode, (OrderInfo) ext.getSerializable("EXTRA_ORDER"), (OrderBundle) ext.getSerializable("EXTRA_ORDER_PACK"));
        }
    }
}
