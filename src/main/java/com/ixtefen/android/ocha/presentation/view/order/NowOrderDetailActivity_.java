/*
 * An Activity built on OrderDetailActivity that shows one order's detail, filling inherited fields
 * from intent extras and layout views through the AndroidAnnotations OnViewChangedNotifier. Before
 * the superclass onCreate runs, bindOrderDetail copies the "mOrder" extra into orderDetail as an
 * OrderSummary and the "mOrderDataPack" extra into orderState as an OrderPackData; the layout is
 * set afterwards. Setting the content makes the helper call onViewChanged, which binds the rows
 * and containers, makes the items, promotions, surcharges and payment rows toggle their sections,
 * and then calls bindListeners. The nested builder can only be created from a support Fragment,
 * which then receives any result.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class NowOrderDetailActivity_ extends OrderDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedInstances = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // The helper becomes the current notifier so initInjection can register this activity with
        // it; the previous notifier is put back after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below notifies the helper, which calls
        // onViewChanged.
        setContentView(R.layout.ocha_manager_activity_now_order_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves the helper through HasViews; findViewById returns null when the id is not in the
        // current layout.
        return findViewById(id);
    }

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are copied into fields before the superclass onCreate runs.
        bindOrderDetail();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every setContentView variant notifies the helper, so view fields and click listeners are
        // set again whenever the content is replaced.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    /**
     * Only a support Fragment can start this screen through the builder; there is no Context
     * overload.
     */
    public static NowOrderDetailIntentBuilder intent(Fragment fragment) {
        return new NowOrderDetailIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        this.orderNumberRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_order_id);
        this.customerNameRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_customer_name);
        this.createdTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_order_time);
        this.updatedTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_picked_time);
        this.paidTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_delivered_time);
        this.phoneRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_address);
        this.remarkRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_customer_notes);
        this.addressRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_foody_notes);
        this.serviceChargeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_receipt_number);
        this.itemsRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_items);
        this.itemsContainer = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_items);
        this.promotionRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_discounts);
        this.promotionContainer = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_discounts);
        this.surchargeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_all_fees);
        this.surchargeContainer = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_all_fees);
        this.paymentRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_row_payment);
        this.paymentContainer = (LinearLayout) finder.internalFindViewById(R.id.oc_layout_order_payment);
        this.statusText = (OcTextView) finder.internalFindViewById(R.id.oc_row_total);
        this.divider = finder.internalFindViewById(R.id.oc_loading_spinner);
        // Click listeners are attached only to rows that were found; a missing row stays null and
        // gets no listener.
        View itemsView = this.itemsRow;
        if (itemsView != null) {
            itemsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // Tapping the items row calls toggleItems; showing or hiding the items happens
                    // there.
                    NowOrderDetailActivity_.this.toggleItems();
                }
            });
        }
        View promotionView = this.promotionRow;
        if (promotionView != null) {
            promotionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // The promotions row toggles its section the same way as the items row.
                    NowOrderDetailActivity_.this.togglePromotions();
                }
            });
        }
        View surchargeView = this.surchargeRow;
        if (surchargeView != null) {
            surchargeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // The surcharge row toggles its section through toggleSurcharges.
                    NowOrderDetailActivity_.this.toggleSurcharges();
                }
            });
        }
        View paymentView = this.paymentRow;
        if (paymentView != null) {
            paymentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // The payment row toggles its section through togglePayments.
                    NowOrderDetailActivity_.this.togglePayments();
                }
            });
        }
        // Runs after every view field is assigned and the toggle listeners are attached.
        bindListeners();
    }

    private void bindOrderDetail() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A key that is absent leaves its field unchanged.
            if (extras.containsKey("mOrder")) {
                // The extra must be an OrderSummary; another Serializable type throws
                // ClassCastException.
                this.orderDetail = (OrderSummary) extras.getSerializable("mOrder");
            }
            if (extras.containsKey("mOrderDataPack")) {
                // Read the same way as "mOrder", but as an OrderPackData.
                this.orderState = (OrderPackData) extras.getSerializable("mOrderDataPack");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent's extras replace the fields; keys it lacks keep their old values.
        bindOrderDetail();
    }

    public static class NowOrderDetailIntentBuilder extends ActivityIntentBuilder<NowOrderDetailIntentBuilder> {
        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public NowOrderDetailIntentBuilder(Fragment fragment) {
            // A null fragment throws NullPointerException here, and the fragment must be attached
            // for getActivity to supply a non-null context.
            super(fragment.getActivity(), NowOrderDetailActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                // The constructor always sets supportFragment, so this branch is the one taken:
                // the result returns to that fragment's onActivityResult, and lastOptions is not
                // passed.
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                android.app.Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }

        public NowOrderDetailIntentBuilder setOrder(OrderSummary orderSummary) {
            // The key must match the one bindOrderDetail reads, "mOrder"; the summary is stored as
            // a Serializable.
            return super.extra("mOrder", orderSummary);
        }

        public NowOrderDetailIntentBuilder setOrderDataPack(OrderPackData orderPackData) {
            // Read back under "mOrderDataPack" into orderState.
            return super.extra("mOrderDataPack", orderPackData);
        }
    }
}
