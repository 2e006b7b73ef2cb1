/*
 * Concrete HomeFragment that wires the home screen's widgets and click handlers in a fixed order.
 * onCreate routes listener registration to this fragment's own notifier and reads the launch
 * arguments before the base onCreate runs. onCreateView falls back to inflating the home layout,
 * and onViewCreated fires the notifier so that onViewChanged assigns every widget field and
 * attaches the tap handlers. onDestroyView then clears all those references. Instances are made
 * through the nested builder, which stores the arguments that readArguments later reads.
 */
package com.ixtefen.android.ocha.presentation.view.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.OcToastView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class HomeFragment2 extends HomeFragment implements HasViews,
        OnViewChangedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById depends on it.
     */
    private View rootView;
    /**
     * Receives this fragment's registration in onCreate and is fired in onViewCreated to run
     * onViewChanged.
     */
    private final OnViewChangedNotifier annotationBinder = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration inside injectOnCreate lands on
        // annotationBinder. The previous one is restored only after the base onCreate has
        // finished.
        OnViewChangedNotifier previousFinder = OnViewChangedNotifier.replaceNotifier(annotationBinder);
        injectOnCreate(savedInstanceState);
        // readArguments has already run, so firstLoad holds the argument value while
        // HomeFragment.onCreate executes.
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previousFinder);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Returns null before onCreateView or after onDestroyView, so lookups made then yield null
        // instead of throwing.
        return (rootView == null ? null : rootView.findViewById(resId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view. Only when it returns null is the home layout
        // inflated, with attachToRoot false so the container is not attached here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ocha_manager_home_fragment, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Every widget field is nulled after the base teardown so the fragment no longer holds the
        // destroyed view hierarchy; onViewChanged assigns them again for the next view.
        super.onDestroyView();
        rootView = null;
        shopTitleText = null;
        progressView = null;
        salesTotalText = null;
        billCountText = null;
        customerCountText = null;
        inclusiveTaxHint = null;
        exclusiveTaxHint = null;
        salesSummaryView = null;
        grossSalesText = null;
        orderCountText = null;
        averageSaleText = null;
        orderCountText2 = null;
        netSalesText = null;
        refundCountText = null;
        refundAmountText = null;
        topCategoryProgressView = null;
        topCategoryCountText1 = null;
        topCategoryAmountText1 = null;
        topCategoryNameText1 = null;
        topCategoryCountText2 = null;
        topCategoryAmountText2 = null;
        topCategoryNameText2 = null;
        topCategoryCountText3 = null;
        topCategoryAmountText3 = null;
        topCategoryNameText3 = null;
        topSellerProgressView = null;
        topSellerNameText1 = null;
        topSellerCountText1 = null;
        topSellerAmountText1 = null;
        topSellerNameText2 = null;
        topSellerCountText2 = null;
        topSellerAmountText2 = null;
        topSellerNameText3 = null;
        topSellerCountText3 = null;
        topSellerAmountText3 = null;
        swipeRefresh = null;
        offlineView = null;
        scrollView = null;
        bannerContainer = null;
        bannerPager = null;
        bannerIndicators = null;
        toastView = null;
        saleDateText = null;
        topCategoryDateText = null;
        topSellerDateText = null;
    }

    private void injectOnCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier onCreate has made current, namely
        // annotationBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widget fields are still unset while the base onViewCreated runs. They are assigned only
        // by this notify call, which ends in onViewChanged.
        annotationBinder.notifyViewChanged((HasViews) this);
    }

    public static HomeFragmentBuilder builder() {
        return new HomeFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field takes whatever widget its id names, and the names do not always match:
        // billCountText holds home_dine_in_amount and customerCountText holds
        // home_take_away_amount. Any widget missing from the layout leaves its field null.
        shopTitleText = (TextView) finder.internalFindViewById(R.id.om_branch_name_info);
        progressView = finder.internalFindViewById(R.id.home_bill_loading);
        salesTotalText = (TextView) finder.internalFindViewById(R.id.home_total_collectable);
        billCountText = (TextView) finder.internalFindViewById(R.id.home_dine_in_amount);
        customerCountText = (TextView) finder.internalFindViewById(R.id.home_take_away_amount);
        inclusiveTaxHint = (TextView) finder.internalFindViewById(R.id.home_delivery_amount);
        exclusiveTaxHint = (TextView) finder.internalFindViewById(R.id.home_delivery_amount_text);
        salesSummaryView = finder.internalFindViewById(R.id.home_sale_loading);
        grossSalesText = (TextView) finder.internalFindViewById(R.id.home_total_collected);
        orderCountText = (TextView) finder.internalFindViewById(R.id.home_number_of_transaction);
        averageSaleText = (TextView) finder.internalFindViewById(R.id.home_amount_per_transaction);
        orderCountText2 = (TextView) finder.internalFindViewById(R.id.home_number_of_transaction_shop);
        netSalesText = (TextView) finder.internalFindViewById(R.id.home_amount_per_transaction_shop);
        refundCountText = (TextView) finder.internalFindViewById(R.id.home_number_of_transaction_delivery);
        refundAmountText = (TextView) finder.internalFindViewById(R.id.home_amount_per_transaction_delivery);
        topCategoryProgressView = finder.internalFindViewById(R.id.home_category_loading);
        topCategoryCountText1 = (TextView) finder.internalFindViewById(R.id.home_cat_percent_1);
        topCategoryAmountText1 = (TextView) finder.internalFindViewById(R.id.home_cat_price_1);
        topCategoryNameText1 = (TextView) finder.internalFindViewById(R.id.home_cat_name_1);
        topCategoryCountText2 = (TextView) finder.internalFindViewById(R.id.home_cat_percent_2);
        topCategoryAmountText2 = (TextView) finder.internalFindViewById(R.id.home_cat_price_2);
        topCategoryNameText2 = (TextView) finder.internalFindViewById(R.id.home_cat_name_2);
        topCategoryCountText3 = (TextView) finder.internalFindViewById(R.id.home_cat_percent_3);
        topCategoryAmountText3 = (TextView) finder.internalFindViewById(R.id.home_cat_price_3);
        topCategoryNameText3 = (TextView) finder.internalFindViewById(R.id.home_cat_name_3);
        topSellerProgressView = finder.internalFindViewById(R.id.home_seller_loading);
        topSellerNameText1 = (TextView) finder.internalFindViewById(R.id.home_seller_top_1_name);
        topSellerCountText1 = (TextView) finder.internalFindViewById(R.id.home_seller_top_1_quantity);
        topSellerAmountText1 = (TextView) finder.internalFindViewById(R.id.home_seller_top_1_money);
        topSellerNameText2 = (TextView) finder.internalFindViewById(R.id.home_seller_top_2_name);
        topSellerCountText2 = (TextView) finder.internalFindViewById(R.id.home_seller_top_2_quantity);
        topSellerAmountText2 = (TextView) finder.internalFindViewById(R.id.home_seller_top_2_money);
        topSellerNameText3 = (TextView) finder.internalFindViewById(R.id.home_seller_top_3_name);
        topSellerCountText3 = (TextView) finder.internalFindViewById(R.id.home_seller_top_3_quantity);
        topSellerAmountText3 = (TextView) finder.internalFindViewById(R.id.home_seller_top_3_money);
        swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.home_swipe_refresh);
        offlineView = finder.internalFindViewById(R.id.oc_home_view_empty);
        scrollView = (ScrollView) finder.internalFindViewById(R.id.home_data);
        bannerContainer = finder.internalFindViewById(R.id.home_marketing_banner);
        bannerPager = (ViewPager) finder.internalFindViewById(R.id.home_banner_view_pager);
        bannerIndicators = (LinearLayout) finder.internalFindViewById(R.id.home_banner_layout_dots);
        toastView = (OcToastView) finder.internalFindViewById(R.id.om_home_toast);
        saleDateText = (OcTextView) finder.internalFindViewById(R.id.home_sale_date);
        topCategoryDateText = (OcTextView) finder.internalFindViewById(R.id.home_top_category_date);
        topSellerDateText = (OcTextView) finder.internalFindViewById(R.id.home_top_seller_date);
        // Views that only need click handlers stay local. Each handler is attached only if its
        // view exists in the inflated layout.
        View view1 = finder.internalFindViewById(R.id.om_switch_branch);
        View view6 = finder.internalFindViewById(R.id.home_current_bill);
        View view4 = finder.internalFindViewById(R.id.home_top_category);
        View view2 = finder.internalFindViewById(R.id.home_sale_summary);
        View view5 = finder.internalFindViewById(R.id.home_best_seller);

        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showSwitchBranchDialog();
                }

            }
            );
        }
        // Tapping the offline/empty view retries by calling refreshData.
        if (offlineView != null) {
            offlineView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    refreshData();
                }

            }
            );
        }
        if (view6 != null) {
            view6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openManagerBills();
                }

            }
            );
        }
        if (view4 != null) {
            view4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openTopCategoryReport();
                }

            }
            );
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openSalesReport();
                }

            }
            );
        }
        if (view5 != null) {
            view5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openBestSellerReport();
                }

            }
            );
        }
    }

    /**
     * firstLoad is overwritten only when the key is present, so a fragment created without
     * arguments keeps the base class's initial value.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("needToGetLastSyncTime")) {
                firstLoad = args.getBoolean("needToGetLastSyncTime");
            }
        }
    }

    /**
     * The key written by the setter must stay identical to the one readArguments looks up, or the
     * flag is silently ignored.
     */
    public static class HomeFragmentBuilder extends FragmentBuilder<HomeFragmentBuilder, HomeFragment> {

        @Override
        public HomeFragment build() {
            // The builder creates HomeFragment2 rather than the base class, so the widget binding
            // and click wiring happen; the declared return type stays HomeFragment.
            HomeFragment2 fragment_ = new HomeFragment2();
            fragment_.setArguments(args);
            return fragment_;
        }

        public HomeFragmentBuilder setNeedToGetLastSyncTime(boolean needToGetLastSyncTime) {
            args.putBoolean("needToGetLastSyncTime", needToGetLastSyncTime);
            return this;
        }

    }

}
