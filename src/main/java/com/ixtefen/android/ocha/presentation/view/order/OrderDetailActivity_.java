/*
 * Subclass of OrderDetailFragment that binds its layout views and intent extras into the inherited
 * fields, then starts order setup. In onCreate, this activity is registered on its own
 * OnViewChangedNotifier and the extras "mOrder" and "mOrderDataPack" are read into order and
 * orderPack before super.onCreate runs. The layout is set afterwards, and every setContentView
 * call notifies onViewChanged, which looks up each widget and then calls setupOrder. The nested
 * builder writes the same two extra keys and starts the activity for a result. onActivityResult
 * unpacks refund extras for two request codes and passes them to onRefundResult.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.presentation.view.order.display.RefundRequest;
import com.ixtefen.android.ocha.presentation.widget.OcTrippleTextViewLine;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OrderDetailActivity_
        extends OrderDetailFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while it is the current notifier; notifyViewChanged calls
     * each of them, and here that is only this activity.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> classInstances = new HashMap<>();

    @Override
    public void onCreate(Bundle saved) {
        // Makes annotationHelper the current notifier, so the registerOnViewChangedListener call
        // inside injectFromBundle attaches this activity to it; the previous notifier is kept so
        // it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Runs before super.onCreate so that order and orderPack are already filled from the
        // intent when the superclass's onCreate runs.
        this.injectFromBundle(saved);
        super.onCreate(saved);
        // Restores the earlier notifier so that listeners registered later elsewhere do not land
        // on this activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Uses the overridden setContentView, which fires onViewChanged once the layout exists, so
        // setupOrder runs only after both the extras and the views are in place.
        setContentView(R.layout.ocha_manager_activity_order_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * savedInstanceState is not used; state comes only from the intent extras.
     */
    private void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.updateActionBarState();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is attached, so every call to any of the three overloads
        // rebinds all view fields and runs setupOrder again.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    public static OrderDetailActivityBuilder intentBuilder(Fragment fragment) {
        return new OrderDetailActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = (OcActionBar)finder.internalFindViewById(R.id.oc_action_bar);
        this.amountRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_queue_number);
        this.dineTypeRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_dinetype);
        this.deliveryRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_pick_up_method);
        this.cashierRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_serveby);
        this.createdTimeRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_time);
        this.orderTimeRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_time_in);
        this.clientTimeRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_time_out);
        this.paymentContainer = (ViewGroup)finder.internalFindViewById(R.id.oc_recyclerview_payment);
        this.totalText = (OcTextView)finder.internalFindViewById(R.id.oc_row_total);
        this.memberView = (OcTrippleTextViewLine)finder.internalFindViewById(R.id.oc_row_member);
        this.customerCountRow = (OcTitleContentRowView)finder.internalFindViewById(R.id.oc_row_no_of_customer);
        this.progressView = finder.internalFindViewById(R.id.oc_loading_spinner);
        this.swipeRefresh = (SwipeRefreshLayout)finder.internalFindViewById(R.id.swipe_refresh);
        this.setupOrder();
    }

    // Reads the order and its data pack from the intent extras.
    private void updateActionBarState() {
        Bundle args = this.getIntent().getExtras();

        // With no extras, or with a missing key, the field keeps its previous value; a key that is
        // present but holds null sets the field to null.
        if (args != null) {
            if (args.containsKey("mOrder")) {
                this.order = (OrderInfo)args.getSerializable("mOrder");
            }
            if (args.containsKey("mOrderDataPack")) {
                this.orderPack = (OrderBundle)args.getSerializable("mOrderDataPack");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so order and orderPack follow the new intent; views are not rebound
        // and setupOrder is not called here.
        updateActionBarState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 4835:
                // A null result intent or null extras is replaced by an empty Bundle, so the
                // lookups below return null instead of throwing, and onRefundResult still receives
                // the resultCode.
                Bundle args = data != null && data.getExtras() != null?data.getExtras():new Bundle();
                RefundRequest refundRequest = (RefundRequest)args.getSerializable("REFUND_DATA");
                // Only request code 4835 also passes the payment sequence; 5603 uses the
                // two-argument onRefundResult overload.
                Integer paymentSequence = (Integer)args.getSerializable("PAYMENT_SEQUENCE");
                onRefundResult(resultCode, refundRequest, paymentSequence);
                break;
            case 5603:
                Bundle args2 = data != null && data.getExtras() != null?data.getExtras():new Bundle();
                RefundRequest refundRequest2 = (RefundRequest)args2.getSerializable("REFUND_DATA");
                onRefundResult(resultCode, refundRequest2);
                break;
            default:
                break;
        }

    }

    /**
     * Builds an intent that targets OrderDetailActivity_ and carries its extras under the same
     * keys that updateActionBarState reads.
     */
    public static class OrderDetailActivityBuilder
            extends ActivityIntentBuilder<OrderDetailActivityBuilder> {

        private Fragment fragment;
        private android.app.Fragment nativeFragment;

        public OrderDetailActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (nativeFragment != null) {
                nativeFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public OrderDetailActivityBuilder setOrder(OrderInfo order) {
            // The key must stay "mOrder" to match the read in updateActionBarState;
            // "mOrderDataPack" below is paired in the same way.
            return super.extra("mOrder", order);
        }

        public OrderDetailActivityBuilder setOrderDataPack(OrderBundle orderDataPack) {
            return super.extra("mOrderDataPack", orderDataPack);
        }
    }
}
