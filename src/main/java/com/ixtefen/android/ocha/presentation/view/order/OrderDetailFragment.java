/*
 * Shows one order's details (dine type, times, cashier, member, each active payment and the net
 * total) and lets the user void it or start a refund from an action-bar popup menu. setupOrder
 * runs once order and orderPack are set: it builds and injects the presenter, fills e-payment
 * display fields from their JSON bodies, binds the order, then retries any pending refund.
 * bindOrder derives the canRefund and canVoid flags that drive the menu and the action image. The
 * presenter answers through showOrder, showMember, showPayments and showLoading; refund screens
 * answer through onRefundResult, which hands off to processRefund.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import timber.log.Timber;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment2;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionChecker;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderBill;
import com.ixtefen.android.ocha.presentation.view.order.display.RefundRequest;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderPaymentView;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderPaymentViewInjector;
import com.ixtefen.android.ocha.presentation.widget.OcTrippleTextViewLine;
import com.ixtefen.android.ui.util.DimensionUtils;
import com.google.gson.Gson;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class OrderDetailFragment extends BaseActivity implements OrderDetailView {

    private OrderDetailPresenter presenter;

    OcActionBar actionBar;

    OcTitleContentRowView dineTypeRow;
    OcTitleContentRowView amountRow;
    OcTitleContentRowView deliveryRow;
    OcTitleContentRowView cashierRow;
    OcTitleContentRowView createdTimeRow;
    OcTitleContentRowView orderTimeRow;
    OcTitleContentRowView clientTimeRow;
    ViewGroup paymentContainer;
    OcTextView totalText;

    OcTrippleTextViewLine memberView;

    OcTitleContentRowView customerCountRow;

    View progressView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * The order on screen; bindOrder replaces it, and void and refund steps change its status and
     * bundle in place before passing it to the presenter.
     */
    OrderInfo order;

    /**
     * Bundle attached to order in setupOrder; showOrder copies refreshed refunds into it before
     * returning it as a result extra.
     */
    OrderBundle orderPack;

    /**
     * One bill per active payment, rebuilt by each bindOrder and then sorted; the refund requests
     * and the cash check in confirmVoid both read this list in that order.
     */
    List<OrderBill> paymentItems = new ArrayList<>();

    /**
     * Both flags are recomputed by bindOrder and read when the popup menu is built and by
     * updateActionBarState.
     */
    private boolean canRefund = false;
    private boolean canVoid = false;

    private List<ConfigItemGroup.ConfigItem> deliveryProviders;
    /**
     * Set when a refund screen is launched and cleared in onRefundResult, so a second tap cannot
     * open another refund screen meanwhile.
     */
    private boolean isBusy = false;

    /**
     * Needs a screen component and a non-null order; orderPack is read without a null check, so it
     * must be set too. The presenter is built and injected before bindOrder, because bindOrder
     * calls presenter.loadMembership and presenter.loadPaymentMethods.
     */
    void setupOrder() {

        if (getScreenComponent() == null || order == null) {
            Timber.e("UserComponent null");
            return;
        }

        presenter = new OrderDetailPresenter(this);
        getScreenComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {

            @Override
            public void onAction() {
                showPopupMenu();
            }

            @Override
            public void onNavigate() {
                OrderDetailFragment.this.finish();
            }
        });

        // bindOrder reads everything through order.bundle, so the pack must be attached before the
        // parsing loop and the bind.
        order.bundle = orderPack;

        // fill the display fields of e-payment methods from their JSON body
        Gson gson = new Gson();
        // A null payments list is treated as empty. Only methods whose type passes
        // CartUtils.isAirpayBscOrDynamic are parsed.
        for (OrderPayment payment : orderPack.payments != null ? orderPack.payments : Collections.<OrderPayment>emptyList()) {
            if (payment != null && payment.methods != null && !payment.methods.isEmpty()) {
                for (PaymentDetails paymentDetails : payment.methods) {
                    if (paymentDetails != null && (CartUtils.isAirpayBscOrDynamic(paymentDetails.type))) {
                        try {
                            OrderPayment2 orderPayment2 = gson.fromJson(paymentDetails.body, OrderPayment2.class);
                            paymentDetails.paymentLabel = orderPayment2.getBuyerRef();
                            paymentDetails.amountDue = orderPayment2.getAmount();
                            // The JSON times are in seconds, so they are scaled to milliseconds; a
                            // refunded payment shows its refund time and any other payment its pay
                            // time.
                            paymentDetails.timestamp = (payment.isRefunded() ? orderPayment2.getRefundTime() : orderPayment2.getPayTime()) * 1000L;

                        } catch (Exception e) {
                            // an unparsable body leaves the method as it is
                        }
                    }
                }

            }
        }
        // The spinner is turned off at once; a pull only retries a pending refund through
        // refreshRefundState and does not rebind the order.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                refreshRefundState();
            }
        });
        // The pending refund check runs after binding, so the screen is filled before the
        // presenter is asked to finish that refund.
        bindOrder(order);
        refreshRefundState();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Sum of moneyToPay over the active payments, without tips or refunds, as set by the last
     * bindOrder; titles show it as the sale amount.
     */
    private BigDecimal saleAmount = BigDecimal.ZERO;

    /**
     * Fills every row from the bundle, rebuilds the payment views, computes the net total and the
     * void and refund flags, then sets the title. With a null bundle only the title is set and
     * saleAmount falls to zero.
     */
    private void bindOrder(OrderInfo orderInfo) {
        this.order = orderInfo;
        BigDecimal total = BigDecimal.ZERO;
        OrderBundle bundle = orderInfo.bundle;
        if (bundle != null) {
            // The member row stays hidden until showMember confirms the loaded account matches
            // this order's member.
            if (orderInfo.hasMember()) {
                memberView.setVisibility(View.GONE);
                presenter.loadMembership(orderInfo.bundle.member.getMemberId());
            } else {
                memberView.setVisibility(View.GONE);
            }

            if (bundle.detail != null) {
                // A table number above zero is shown as "table x". Otherwise a selected table is
                // shown with its area and name, and with neither the row only says dine-in.
                if (bundle.detail.dineType == DineType.DINE_IN.id) {

                    if (bundle.detail.tableNumber > 0) {
                        dineTypeRow.setTitle(R.string.oc_label_dine_in);
                        dineTypeRow.setContent(getString(R.string.oc_label_table_x, bundle.detail.tableNumber));
                    } else if (bundle.getSelectedTable() != null) {
                        dineTypeRow.setTitle(R.string.oc_label_dine_in);
                        dineTypeRow.setContent(getString(R.string.oc_label_table_name_w_area_x, bundle.getSelectedTable().areaName, bundle.getSelectedTable().tableName));
                    } else {
                        dineTypeRow.setTitle(R.string.oc_label_type_dine_type);
                        dineTypeRow.setContent(R.string.oc_label_dine_in);
                    }

                    deliveryRow.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isEmpty(bundle.detail.name)) {
                        dineTypeRow.setTitle(R.string.oc_label_type_dine_type);
                        dineTypeRow.setContent(R.string.oc_label_take_away);
                    } else {
                        dineTypeRow.setTitle(R.string.oc_label_take_away);
                        dineTypeRow.setContent(bundle.detail.name);
                    }

                    if (bundle.detail.getQueueNumber() > 0) {
                        amountRow.setVisibility(View.VISIBLE);
                        amountRow.setContent(UiUtils.formatNumberLabel(OrderDetailFragment.this, bundle.detail.getQueueNumber(), false));
                    }

                    deliveryRow.setVisibility(View.VISIBLE);

                    // Delivery providers are only fetched for these orders; showPayments receives
                    // them and fills deliveryRow.
                    presenter.loadPaymentMethods();
                }
            }

            if (!StringUtils.isEmpty(orderInfo.cashierName)) {
                cashierRow.setContent(orderInfo.cashierName);
            }

            // When the cart's timeIn is set, differs from clientTime and the order has a cart cid,
            // the two times are shown in separate rows. Otherwise clientTime alone fills the
            // created-time row. Times are in seconds, and the cast to long comes before the
            // multiply, so the product is computed in long.
            if (orderPack.detail != null && orderPack.detail.timeIn != 0 && orderPack.detail.timeIn != orderInfo.clientTime && !StringUtils.isEmpty(orderInfo.cartCid)) {
                createdTimeRow.setVisibility(View.GONE);
                orderTimeRow.setVisibility(View.VISIBLE);
                clientTimeRow.setVisibility(View.VISIBLE);
                orderTimeRow.setContent(DateUtils.formatDate(com.ixtefen.android.ocha.presentation.helper.UiUtils.DATE_TIME_FORMAT, (long) orderPack.detail.timeIn * 1000));
                clientTimeRow.setContent(DateUtils.formatDate(com.ixtefen.android.ocha.presentation.helper.UiUtils.DATE_TIME_FORMAT, (long) orderInfo.clientTime * 1000));
            } else {
                createdTimeRow.setVisibility(View.VISIBLE);
                orderTimeRow.setVisibility(View.GONE);
                clientTimeRow.setVisibility(View.GONE);
                createdTimeRow.setContent(DateUtils.formatDate(com.ixtefen.android.ocha.presentation.helper.UiUtils.DATE_TIME_FORMAT, (long) orderInfo.clientTime * 1000));
            }

            // The customer count row only appears for dine-in orders with a count above zero.
            if (orderPack.detail != null && orderPack.detail.dineType == DineType.DINE_IN.id && orderPack.detail.customerCount > 0) {
                customerCountRow.setVisibility(View.VISIBLE);
                customerCountRow.setContent(String.valueOf(orderPack.detail.customerCount));
            } else {
                customerCountRow.setVisibility(View.GONE);
            }

            // Clearing both the bill list and the views keeps a rebind from showing a payment
            // twice.
            paymentItems.clear();
            paymentContainer.removeAllViews();
            if (bundle.payments == null || bundle.payments.isEmpty()) {
                paymentContainer.setVisibility(View.GONE);
                // With no payments there is nothing to refund or void, so both menu actions are
                // turned off.
                canRefund = false;
                canVoid = false;
            } else {
                paymentContainer.setVisibility(View.VISIBLE);
                // True only when there are two or more active payments; every bill gets the same
                // value.
                boolean hasPayment = bundle.getActivePayments().size() > 1;
                boolean hasBalanceDue = false;
                for (OrderPayment orderPayment : bundle.getActivePayments()) {
                    OrderBill orderBill = new OrderBill(bundle, orderPayment);
                    // Becomes true once any bill reports a balance due, and later bills cannot
                    // reset it.
                    if (!hasBalanceDue) {
                        hasBalanceDue = orderBill.hasBalanceDue();
                    }
                    orderBill.hasPayment = hasPayment;
                    paymentItems.add(orderBill);
                    total = total.add(orderPayment.moneyToPay);
                }
                // Since && binds tighter than ||, a refund is offered when a balance is due, the
                // order is not voided and no refund is pending, and then either the order lacks
                // only valid payments, or the user may refund e-payments and the order's client
                // time falls on today's server date.
                canRefund = hasBalanceDue && (orderInfo.status & OrderStatus.ORDER_STATUS_VOIDED.id) <= 0
                        && orderInfo.bundle.getPendingRefund() == null && (!orderInfo.hasOnlyValidPayments() || PermissionChecker.hasPermission(UserAction.REFUND_EPAYMENT_TRANSACTION)
                                && DateUtils.isSameDay(orderInfo.clientTime * 1000L, TimeUtils.getServerTimeMillis()));
                // The popup is built lazily, so its buttons exist only after the first menu tap;
                // until then createPopupMenu reads the flags itself.
                if (refundButton != null) {
                    refundButton.setVisibility(canRefund ? View.VISIBLE : View.GONE);
                }

                // Void is offered only when the order does not hold only valid payments and the
                // user has the void permission.
                canVoid = !orderInfo.hasOnlyValidPayments() && PermissionChecker.hasPermission(UserAction.VOID_TRANSACTION);

                if (voidButton != null) {
                    voidButton.setVisibility(canVoid ? View.VISIBLE : View.GONE);
                }

                // Sorting before the loop fixes the display index passed to bind and the order
                // later used to number refund requests.
                Collections.sort(paymentItems);
                int padding = getResources().getDimensionPixelOffset(R.dimen.oc_margin_minor);
                int i = 0;
                for (OrderBill orderBill : paymentItems) {
                    OrderPaymentView item = OrderPaymentViewInjector.create(this);
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each payment view gets a top margin of oc_margin_minor, which spaces the
                    // rows apart.
                    layoutParams.setMargins(0, padding, 0, 0);
                    item.setLayoutParams(layoutParams);
                    item.bind(orderBill, i++);
                    paymentContainer.addView(item);
                }
            }

            BigDecimal tips = bundle.getTips();
            List<OrderRefund> orderRefunds = bundle.getSucceededRefunds();
            BigDecimal netTotal;
            // The succeeded refunds total is subtracted only when there is at least one. Example:
            // payments of 100 and 50, tips of 10 and 30 refunded give 150 + 10 - 30 = 130.
            if (orderRefunds != null && !orderRefunds.isEmpty()) {
                netTotal = total.add(tips).subtract(bundle.getRefundedTotal());
            } else {
                netTotal = total.add(tips);
            }

            totalText.setText(CurrencyFormatter.formatAmount(netTotal));

        }
        saleAmount = total;
        // A voided order hides the action image and shows both the voided label and the sale
        // amount; a pending refund shows the refunding title instead of the plain one.
        if ((order.status & OrderStatus.ORDER_STATUS_VOIDED.id) > 0) {
            actionBar.hideActionImage();
            actionBar.setTitle(getString(R.string.oc_title_voided_transaction)
                    + "\t\t" + getString(R.string.oc_title_sale_amount, CurrencyFormatter.formatAmount(total)));
        } else if (order.bundle.getPendingRefund() != null) {
            updateActionBarState();
            actionBar.setTitle(getString(R.string.oc_title_sale_amount_refunding, CurrencyFormatter.formatAmount(total)));
        } else {
            updateActionBarState();
            actionBar.setTitle(getString(R.string.oc_title_sale_amount, CurrencyFormatter.formatAmount(total)));
        }
    }

    /**
     * The menu image is shown only while the popup would hold at least one action.
     */
    private void updateActionBarState() {
        if (canVoid || canRefund) {
            actionBar.showActionImage();
        } else {
            actionBar.hideActionImage();
        }
    }

    @Override
    public void showMember(MemberAccountInfo memberAccountInfo) {

        // Hides the row when the lookup fails or returns an account whose serverId differs from
        // the order's member id, so a different member's data is never shown.
        if (memberAccountInfo == null || memberAccountInfo.serverId != order.getMemberId().longValue()) {
            memberView.setVisibility(View.GONE);
        } else {
            memberView.setVisibility(View.VISIBLE);

            memberView.setFirst(R.string.oc_label_member);
            memberView.setSecond(memberAccountInfo.getName());

            // The phone is turned into local form and wrapped in parentheses after the name.
            memberView.setThird(String.format("(%s)", UiUtils.toLocalPhone(memberAccountInfo.getPhoneNumber())));
        }
    }


    @Override
    public void showLoading(boolean load) {
        progressView.setVisibility(load ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrder(OrderInfo orderInfo) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ORDER", orderInfo);
        if (orderPack != null && orderInfo != null && orderInfo.bundle != null) {
            // The pack given to the caller has to carry the refunds from the refreshed order.
            orderPack.refunds = orderInfo.bundle.refunds;
        }
        intent.putExtra("EXTRA_ORDER_PACK", orderPack);
        setResult(RESULT_OK, intent);
        if (orderInfo != null) {
            if (order.clientId.equals(orderInfo.clientId)) {
                bindOrder(orderInfo);
            }
            // With no pending refund the title is rewritten from saleAmount, which clears a
            // refunding title left by processRefund.
            if (orderInfo.bundle.getPendingRefund() == null) {
                if ((orderInfo.status & OrderStatus.ORDER_STATUS_VOIDED.id) > 0) {
                    actionBar.setTitle(String.format("%s\t\t%s", getString(R.string.oc_title_voided_transaction),
                            getString(R.string.oc_title_sale_amount, CurrencyFormatter.formatAmount(saleAmount))));
                } else {
                    actionBar.setTitle(getString(R.string.oc_title_sale_amount, CurrencyFormatter.formatAmount(saleAmount)));
                }
            }

        }
    }

    private PopupWindow popupMenu;
    private OcTextView voidButton;
    private OcTextView refundButton;

    /**
     * Builds the menu once; each button's visibility follows the current flags, and bindOrder
     * updates them later. Each click starts its action, then closes the popup.
     */
    private void createPopupMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.ocha_manager_view_menu_order, null);
        voidButton = (OcTextView) view.findViewById(R.id.oc_menu_void);
        refundButton = (OcTextView) view.findViewById(R.id.oc_menu_refund);

        voidButton.setVisibility(canVoid ? View.VISIBLE : View.GONE);
        voidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmVoid();
                popupMenu.dismiss();
            }

        });

        refundButton.setVisibility(canRefund ? View.VISIBLE : View.GONE);
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefund();
                popupMenu.dismiss();
            }

        });

        popupMenu = new PopupWindow(view, DimensionUtils.dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background set, the window closes on
        // a tap outside it.
        popupMenu.setFocusable(true);
        popupMenu.setOutsideTouchable(true);
        popupMenu.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }


    /**
     * Reopening first dismisses a showing popup, then anchors it below the action bar at its right
     * edge.
     */
    private void showPopupMenu() {
        if (order == null) {
            return;
        }

        if (popupMenu == null) {
            createPopupMenu();
        }

        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        int menuWidth = popupMenu.getWidth();
        // Offset from the bar's left edge: bar width minus menu width minus 4 dp. Example: a 1080
        // px bar, a 400 px menu and 4 dp of 8 px give x = 672.
        int x = actionBar.getWidth() - menuWidth - DimensionUtils.dpToPx(4);
        popupMenu.showAsDropDown(actionBar, x, 0);
    }

    private void confirmVoid() {
        // Voiding needs the network; without it an error dialog is shown and nothing changes.
        if (!NetworkUtil.isConnected()) {
            com.ixtefen.android.ocha.presentation.helper.UiUtils.showDialog(this, R.string.oc_error_network);

            return;
        }
        // hasCash turns true if any bill was paid in cash or has any refund paid in cash, and
        // stays true, which picks the cash-specific warning text.
        boolean hasCash = false;
        for (int i = 0; i < paymentItems.size(); i++) {
            OrderBill orderBill = paymentItems.get(i);
            if (orderBill.orderDetail.type == OrderPaymentType.PAY_CASH.id) {
                hasCash = true;
            }
            if (!hasCash && (orderBill.refunds != null && !orderBill.refunds.isEmpty())) {
                for (OrderRefund orderRefund : orderBill.refunds) {
                    if (orderRefund.paymentType == OrderPaymentType.PAY_CASH.id) {
                        hasCash = true;
                        break;
                    }
                }
            }
        }
        int infoMessage = hasCash ? R.string.oc_alert_void_cash_transaction : R.string.oc_alert_void_transaction;

        new ConfirmDialogBuilder(this)
                .setInfoRes(infoMessage)
                .setYesTextRes(R.string.oc_button_void)
                .setNoTextRes(R.string.oc_button_cancel)
                .setSmallLayout(true)
                .setCancelable(false)
                .setYesListener(new View.OnClickListener() {
                    // Only after confirmation: both status copies are set to voided, and a sync
                    // record with the user, the device and server time in seconds is stored on the
                    // bundle before the presenter voids the order.
                    @Override
                    public void onClick(View v) {
                        order.setStatus(OrderStatus.ORDER_STATUS_VOIDED);
                        order.bundle.order.setStatus(OrderStatus.ORDER_STATUS_VOIDED);
                        OrderSyncInfo orderSyncInfo = new OrderSyncInfo();
                        orderSyncInfo.orderId = order.clientId;
                        orderSyncInfo.uid = SessionManager2.getUid();
                        orderSyncInfo.deviceId = SessionManager2.getDeviceId();
                        orderSyncInfo.clientTime = TimeUtils.getServerTimeSeconds();
                        order.bundle.voided = orderSyncInfo;

                        presenter.voidOrder(order);
                    }
                })
                .build()
                .show();
    }

    /**
     * Builds refund requests from the sorted bills. Several bills open a selection screen with all
     * of them; a single bill opens the refund screen directly. No bills does nothing and leaves
     * isBusy unset.
     */
    private void startRefund() {
        if (isBusy) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            com.ixtefen.android.ocha.presentation.helper.UiUtils.showDialog(this, R.string.oc_error_network);
            return;
        }
        if (paymentItems.size() > 1) {

            ArrayList<RefundRequest> refundRequests = new ArrayList<>();
            int i = 0;
            for (OrderBill orderBill : paymentItems) {
                RefundRequest refundRequest = new RefundRequest();
                // Requests are numbered from 1 in sorted order here, while the single-bill path
                // uses the bill's sequence in the name.
                refundRequest.name = getString(R.string.oc_label_payment_x, ++i);
                refundRequest.paymentId = orderBill.orderDetail.clientId;
                refundRequest.paymentType = orderBill.orderDetail.type;

                refundRequest.isAllowSelectingRefundType = orderBill.orderDetail.hasNonCashMethod();
                refundRequest.isSplitAmount = orderBill.orderDetail.isMultipleMethod();
                refundRequest.paymentMethods = orderBill.orderDetail.getEnabledMethods();
                // A payment split over several methods is refunded as cash; a single-method
                // payment is refunded with its own type.
                if (refundRequest.isSplitAmount) {
                    refundRequest.refundPaymentType = OrderPaymentType.PAY_CASH.id;
                } else {
                    refundRequest.refundPaymentType = orderBill.orderDetail.type;
                }
                PaymentDetails paymentDetails = null;
                // E-payment types link the request to their own method, and any other type to the
                // payment's cash method, so method id and customer reference stay unset when no
                // such method exists.
                if (CartUtils.isAirpayBscOrDynamic(refundRequest.paymentType)) {
                    paymentDetails = orderBill.orderDetail.getMethodByType(refundRequest.paymentType);
                } else {
                    paymentDetails = orderBill.orderDetail.getMethodByType(OrderPaymentType.PAY_CASH.id);
                }
                if (paymentDetails != null) {
                    refundRequest.paymentMethodId = paymentDetails.clientId;
                    refundRequest.customerRef = paymentDetails.paymentLabel;
                }
                refundRequest.sequence = orderBill.sequence;
                // Refundable value is the payment plus tips minus what was already refunded.
                // Example: 200 paid, 20 tips and 50 refunded give 220 and 170.
                refundRequest.paymentValue = orderBill.orderDetail.moneyToPay.add(orderBill.orderDetail.moneyTips);
                refundRequest.refundableValue = refundRequest.paymentValue.subtract(orderBill.refundedTotal);
                refundRequests.add(refundRequest);
            }
            isBusy = true;
            // Request code for the selection screen; the result comes back through onRefundResult.
            ManagerPaymentSelectionActivity_.intent(OrderDetailFragment.this).setPayments(refundRequests)
                    .setRefund(true).startForResult(4835);

        } else if (!paymentItems.isEmpty()) {
            RefundRequest refundRequest = new RefundRequest();
            OrderBill orderBill = paymentItems.get(0);
            refundRequest.name = getString(R.string.oc_label_payment_x, orderBill.sequence);
            refundRequest.paymentId = orderBill.orderDetail.clientId;
            refundRequest.paymentType = orderBill.orderDetail.type;

            refundRequest.isAllowSelectingRefundType = orderBill.orderDetail.hasNonCashMethod();
            refundRequest.isSplitAmount = orderBill.orderDetail.isMultipleMethod();
            refundRequest.paymentMethods = orderBill.orderDetail.getEnabledMethods();
            if (refundRequest.isSplitAmount) {
                refundRequest.refundPaymentType = OrderPaymentType.PAY_CASH.id;
            } else {
                refundRequest.refundPaymentType = orderBill.orderDetail.type;
            }
            PaymentDetails paymentDetails = null;
            if (CartUtils.isAirpayBscOrDynamic(refundRequest.paymentType)) {
                paymentDetails = orderBill.orderDetail.getMethodByType(refundRequest.paymentType);
            } else {
                paymentDetails = orderBill.orderDetail.getMethodByType(OrderPaymentType.PAY_CASH.id);
            }
            if (paymentDetails != null) {
                refundRequest.paymentMethodId = paymentDetails.clientId;
                refundRequest.customerRef = paymentDetails.paymentLabel;
            }
            refundRequest.sequence = orderBill.sequence;
            refundRequest.paymentValue = orderBill.orderDetail.moneyToPay.add(orderBill.orderDetail.moneyTips);
            refundRequest.refundableValue = refundRequest.paymentValue.subtract(orderBill.refundedTotal);
            isBusy = true;
            // Request code for the single-refund screen; the result also comes back through
            // onRefundResult.
            ManagerRefundActivity_.intent(OrderDetailFragment.this).setRefundData(refundRequest)
                    .startForResult(5603);
        }
    }


    /**
     * Clears the busy flag whatever the result, and processes only an accepted, non-null request.
     */
    void onRefundResult(int resultCode, RefundRequest refundRequest, Integer res) {
        isBusy = false;
        if (resultCode == RESULT_OK && refundRequest != null) {
            processRefund(refundRequest);
        }
    }


    void onRefundResult(int resultCode, RefundRequest refundRequest) {
        isBusy = false;
        if (resultCode == RESULT_OK && refundRequest != null) {
            processRefund(refundRequest);
        }
    }

    /**
     * hasPaymentType is true when the bundle holds the refunded payment with one of the two Airpay
     * types. Those refunds need the network and go through refundOrderWithPaymentMethod. Any other
     * refund marks the order refunded, is stored as succeeded in the bundle and is sent through
     * refundOrder.
     */
    private void processRefund(RefundRequest refundRequest) {
        boolean hasPaymentType = order.bundle.hasPayment(OrderPaymentType.PAY_AIRPAY_BSC.id, refundRequest.paymentId)
                || order.bundle.hasPayment(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id, refundRequest.paymentId);
        if (hasPaymentType && !NetworkUtil.isConnected()) {
            com.ixtefen.android.ocha.presentation.helper.UiUtils.showDialog(this, R.string.oc_error_network);

            return;
        }
        if (!hasPaymentType) {
            order.setStatus(OrderStatus.ORDER_STATUS_REFUNDED);
            order.bundle.order.setStatus(OrderStatus.ORDER_STATUS_REFUNDED);
        }
        OrderRefund orderRefund = new OrderRefund();
        orderRefund.orderId = order.clientId;
        orderRefund.paymentId = refundRequest.paymentId;
        // Only non-e-payment refunds are stamped succeeded here; an e-payment refund keeps
        // whatever status OrderRefund starts with.
        if (CartUtils.isAirpayBscOrDynamic(refundRequest.paymentType)) {
            orderRefund.methodCid = refundRequest.paymentMethodId;
        } else {
            orderRefund.status = OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id;
            orderRefund.methodCid = refundRequest.paymentMethodId;
        }
        orderRefund.type = refundRequest.refundType;
        orderRefund.reason = refundRequest.reason;
        orderRefund.clientTime = TimeUtils.getServerTimeSeconds();
        orderRefund.uid = SessionManager2.getUid();
        orderRefund.deviceId = SessionManager2.getDeviceId();
        orderRefund.refundedValue = refundRequest.refundValue;
        orderRefund.paymentType = refundRequest.refundPaymentType;
        // Only these refunds are added to the bundle here, so getPendingRefund is unchanged by the
        // new record on the e-payment path.
        if (!hasPaymentType) {
            if (order.bundle.refunds == null) {
                order.bundle.refunds = new ArrayList<>();
            }
            order.bundle.refunds.add(orderRefund);
        }

        if (hasPaymentType) {
            actionBar.setTitle(getString(R.string.oc_title_sale_amount_refunding, CurrencyFormatter.formatAmount(saleAmount)));
            // An already pending refund takes priority over the new one, so the earlier refund is
            // resent rather than a second one started.
            OrderRefund pendingRefund = order.bundle.getPendingRefund();
            if (pendingRefund == null) {
                pendingRefund = orderRefund;
            }
            presenter.refundOrderWithPaymentMethod(order, pendingRefund);
        } else {
            presenter.refundOrder(order);
        }
    }

    /**
     * Needs at least one refund on the bundle and a pending one among them; otherwise it does
     * nothing.
     */
    private void refreshRefundState() {

        if (order == null || order.bundle.refunds == null || order.bundle.refunds.isEmpty()) {
            return;
        }
        OrderRefund pendingRefund = order.bundle.getPendingRefund();
        if (pendingRefund == null) {
            return;
        }
        presenter.refundOrderWithPaymentMethod(order, pendingRefund);
    }

    /**
     * Only take-away orders show a delivery provider. With no provider list, or a provider of
     * DELIVERY_PROVIDER_NA, the row says the customer collects.
     */
    private void bindDeliveryProvider() {
        if (order == null || order.bundle == null || order.bundle.detail == null || order.bundle.detail.dineType != DineType.TAKE_AWAY.id) {
            return;
        }
        if (deliveryProviders == null || deliveryProviders.isEmpty() || order.provider == DeliveryProvider.DELIVERY_PROVIDER_NA.id) {
            deliveryRow.setContent(R.string.oc_label_customer_collect);
            return;
        }

        // The label is looked up by the order's provider id in the loaded list, in English or not
        // according to isEnglish.
        deliveryRow.setContent(UiUtils.getLabelById(order.provider, deliveryProviders, com.ixtefen.android.ocha.presentation.helper.UiUtils.isEnglish()));
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_activity_detail", null, null);
    }

    @Override
    public void showPayments(List<ConfigItemGroup.ConfigItem> providers) {
        deliveryProviders = providers;
        bindDeliveryProvider();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
