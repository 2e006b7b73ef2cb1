/*
 * Shows a list of RefundRequest entries and lets the user pick one. In refund mode a tap opens
 * ManagerRefundActivity_ for that entry and waits for its result; otherwise the tapped entry's
 * sequence goes back to the caller at once under "PAYMENT_SEQUENCE" with RESULT_OK. handleResult
 * passes a successful refund result on unchanged to this screen's caller and closes it. setupViews
 * reads actionBar, recyclerView, orders and refundMode, so all of them must be set before it runs.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.order.display.RefundRequest;
import com.ixtefen.android.ocha.presentation.view.order.item.PaymentMethodRowView;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ixtefen.android.ui.util.Dimens;
import com.ochapos.manager.th.R;

import java.util.ArrayList;

public class OrderSelectActivity extends BaseActivity {

    OcActionBar actionBar;
    RecyclerView recyclerView;

    ArrayList<RefundRequest> orders;
    boolean refundMode = false;

    OrderSelectAdapter adapter;

    void setupViews() {
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, rows change without animation.
        recyclerView.setItemAnimator(null);
        adapter = new OrderSelectAdapter();
        adapter.addItems(orders);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // The adapter's callback is untyped; the cast holds because only the RefundRequest
                // entries from orders are added.
                onItemClick((RefundRequest) item, position);
            }

            public void onItemClick(RefundRequest item, int position) {
                if (refundMode) {
                    // The chosen request goes to the refund screen marked secondary, and this
                    // screen stays open; the outcome comes back later under request code 21044.
                    ManagerRefundActivity_.intent(OrderSelectActivity.this).setRefundData(item).setSecondary(true).startForResult(21044);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("PAYMENT_SEQUENCE", item.sequence);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        if (refundMode) {
            actionBar.setTitle(R.string.oc_title_issue_refund);
        } else {
            actionBar.setTitle(R.string.oc_button_issue_receipt);
        }
    }

    void handleResult(int resultCode, Intent data) {
        // Any other result code, such as a cancelled refund, leaves this screen open so another
        // entry can be chosen.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private class OrderSelectAdapter extends BaseItemAdapter {

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createRowView(parent, viewType);
        }

        /**
         * Each row takes refundMode as it is when the row is built, so the mode must be set first;
         * rows are full width, six grid units tall and selectable.
         */
        protected PaymentMethodRowView createRowView(ViewGroup parent, int viewType) {
            PaymentMethodRowView container = new PaymentMethodRowView(parent.getContext());
            container.setRefund(refundMode);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.gridUnit * 6);
            container.setSelectable(true);
            container.setLayoutParams(layoutParams);
            return container;
        }
    }
}
