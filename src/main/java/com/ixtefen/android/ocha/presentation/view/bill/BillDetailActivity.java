/*
 * Shows one dine-in or take-away cart as a read-only bill with its header rows, member row, line
 * rows and total. setupPresenter creates and injects the presenter and asks it to load the cart
 * for billId. The cart arrives through showData, which stores it in stagingCart, fills the header
 * rows, requests membership and delivery provider data when needed, and rebuilds the line rows.
 * showMembership and showItems deliver those later results. updateDeliveryProvider writes the
 * provider row only once both stagingCart and the provider list are present, so it reads state set
 * by two separate callbacks.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeCalculatorKt;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.data.BillItemData;
import com.ixtefen.android.ocha.presentation.view.bill.item.BillItemRow;
import com.ixtefen.android.ocha.presentation.view.bill.item.BillItemRowInflated;
import com.ixtefen.android.ocha.presentation.widget.OcTrippleTextViewLine;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillDetailActivity extends BaseActivity implements BillDetailView {

    private BillDetailPresenter billPresenter;

    private StagingCart stagingCart;

    private List<BillItemData> billItems = new ArrayList<>();

    private List<ConfigItemGroup.ConfigItem> deliveryProviders;

    OcActionBar actionBar;

    LinearLayout itemContainer;

    OcTitleContentRowView distanceRow;

    OcTitleContentRowView tableRow;

    OcTitleContentRowView deliveryProviderRow;

    OcTitleContentRowView timeRow;

    OcTitleContentRowView elapsedRow;

    OcTitleContentRowView customerCountRow;

    OcTrippleTextViewLine memberRow;

    String billId;

    boolean showElapsedTime;

    OcTextView totalText;

    View loadingView2;

    /**
     * When there is no screen component this logs and returns before the presenter is created, so
     * billPresenter stays null, getPresenter returns null and no cart is loaded. billId must
     * already be set before this runs.
     */
    void setupPresenter() {

        if (getScreenComponent() == null) {
            Logger2.error("UserComponent null");
            return;
        }

        billPresenter = new BillDetailPresenter(this);
        getScreenComponent().inject(billPresenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });

        // The load starts only after the presenter is injected and the back action is wired.
        billPresenter.loadCart(billId);
    }

    @Override
    protected BasePresenter getPresenter() {
        return billPresenter;
    }

    /**
     * Any dineType other than the DINE_IN id takes the take-away branch, so every non-dine-in cart
     * gets the take-away title, name and provider row.
     */
    @Override
    public void showData(StagingCart cart) {
        stagingCart = cart;

        if (stagingCart.dineType == DineType.DINE_IN.id) {
            actionBar.setTitle(R.string.oc_title_dine_in_order);
            tableRow.setTitle(R.string.oc_label_table_no);

            if (stagingCart.isLinkedToTableRecord()) {
                TableRecord tableInfo = stagingCart.findTableOrderItem();
                // isLinkedToTableRecord() can be true while the record is null. In that case both
                // placeholders are filled with empty strings.
                tableRow.setContent(getContext()
                        .getString(R.string.oc_label_table_name_w_area_x,
                                tableInfo != null ? tableInfo.areaName : "",
                                tableInfo != null ? tableInfo.tableName : ""));
            } else {
                // A cart that is not linked to a table record shows its raw tableNumber instead of
                // an area and table name.
                tableRow.setContent(
                        getContext().getString(R.string.oc_label_table_x, stagingCart.tableNumber));
            }

            customerCountRow.setVisibility(View.VISIBLE);
            customerCountRow.setContent(String.valueOf(stagingCart.customerCount));

            deliveryProviderRow.setVisibility(View.GONE);
        } else {
            actionBar.setTitle(R.string.oc_title_take_away_order);
            tableRow.setTitle(R.string.oc_label_take_away);
            tableRow.setContent(stagingCart.name);

            customerCountRow.setVisibility(View.GONE);

            // When the queue number is zero or less, distanceRow is not touched here, so it keeps
            // whatever visibility it already had.
            if (stagingCart.getQueueNumber() > 0) {
                distanceRow.setVisibility(View.VISIBLE);
                distanceRow.setContent(UiUtils.formatNumberLabel(this, stagingCart.getQueueNumber(), false));
            }

            // The row is made visible before its content exists. Its text is set later by
            // updateDeliveryProvider, once showItems supplies the provider list.
            deliveryProviderRow.setVisibility(View.VISIBLE);
            billPresenter.loadItems();
        }

        // When membership is enabled, memberRow keeps its current visibility until showMembership
        // decides whether to show or hide it.
        if (stagingCart.membership != null && stagingCart.membership.enabled) {
            billPresenter.loadMembership(stagingCart.membership.getMemberId());
        } else {
            memberRow.setVisibility(View.GONE);
        }

        totalText.setText(CurrencyFormatter.formatAmount(stagingCart.totalDisplay));
        // clientTime is passed in seconds; showTime converts it to milliseconds itself.
        showTime(stagingCart.clientTime);
        renderBillItems();
    }

    @Override
    public void showMembership(MemberAccountInfo memberAccountInfo) {
        if (memberAccountInfo != null && memberAccountInfo.enabled) {
            memberRow.setVisibility(View.VISIBLE);
            memberRow.setFirst(R.string.oc_label_member);
            memberRow.setSecond(memberAccountInfo.getName());
            memberRow.setThird(String.format("(%s)", UiUtils.toLocalPhone(memberAccountInfo.getPhoneNumber())));
        } else {
            memberRow.setVisibility(View.GONE);
        }
    }

    /**
     * timeInSeconds must not be null, because it is unboxed for the multiplication. For example,
     * 1,700,000,000 s becomes 1,700,000,000,000 ms for the Date.
     */
    private void showTime(final Long timeInSeconds) {
        Long timeInMs = timeInSeconds * 1000;
        Date time = new Date(timeInMs);
        timeRow.setContent(com.ixtefen.android.ocha.presentation.helper.UiUtils.DATE_TIME_FORMAT.format(time));

        // showElapsedTime is not set anywhere in this class, so the elapsed row follows whatever
        // value the field was given before showData ran.
        if (showElapsedTime) {
            elapsedRow.setVisibility(View.VISIBLE);
            elapsedRow.setContent(formatElapsedTime(timeInSeconds));
        } else {
            elapsedRow.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both the row data and the row views in a fixed order: enabled items, one combined
     * discount row, included tax, service charge, surcharges, added tax, rounding. Each summary
     * row is added only when its amount is present and non-zero. Clearing billItems first keeps a
     * repeated showData from duplicating rows.
     */
    private void renderBillItems() {
        billItems.clear();

        // formatted bill
        // items
        if (stagingCart.cartItems != null) {
            for (CartItem item : stagingCart.cartItems) {
                // Disabled cart items get no row.
                if (!item.enabled) {
                    continue;
                }

                BillItemData itemData = new BillItemData();
                itemData.type = BillItemData.BillItemType.ITEM;
                itemData.cartItem = item;
                itemData.expanded = false;
                billItems.add(itemData);
            }
        }

        // discounts
        List<CartDiscount> discounts = stagingCart.getDiscounts();
        // All discounts are merged into a single row. The per-item split of that amount goes into
        // itemData.fees.
        if (discounts != null && !discounts.isEmpty()) {
            BillItemData itemData = new BillItemData();
            itemData.type = BillItemData.BillItemType.DISCOUNT;
            itemData.name = getContext().getString(R.string.oc_label_discounts);
            itemData.amount = stagingCart.discountsDisplay;
            // fixValueRate maps each fixed-value discount's clientId to its share of the enabled
            // item price sum, at 20 decimal places. For example, a discount of 50 on items summing
            // to 200 maps to 0.25. When the sum is zero or less the loop is skipped, which avoids
            // dividing by zero and leaves the map empty.
            BigDecimal totalAmount = FeeCalculatorKt.sumEnabledItemPrices(stagingCart.cartItems);
            Map<String, BigDecimal> fixValueRate = new HashMap<>();
            if (totalAmount.compareTo(BigDecimal.ZERO) > 0) {
                // This loop reads the cartDiscounts field, not the getDiscounts() list checked
                // above.
                for (CartDiscount discount : stagingCart.cartDiscounts) {
                    if (discount.discountType == DiscountType.DISCOUNT_FIXED_VALUE.id) {
                        fixValueRate.put(discount.clientId,
                                discount.value.divide(totalAmount, 20, BigDecimal.ROUND_HALF_UP));
                    }
                }
            }

            // The fixed-value rates built above are passed with the items, the price discount
            // usage list and the discounts. The result becomes the row's fee breakdown.
            itemData.fees = FeeCalculatorKt.allocateCartDiscounts(
                    stagingCart.cartItems,
                    stagingCart.priceDiscountUsageList,
                    fixValueRate,
                    stagingCart.getDiscounts()
            );
            billItems.add(itemData);
        }

        //  2. tax include
        if (this.stagingCart.includedTaxDisplay != null && this.stagingCart.includedTaxDisplay.compareTo(BigDecimal.ZERO) != 0) {
            BillItemData itemData = new BillItemData();
            itemData.type = BillItemData.BillItemType.TAX;
            itemData.name = getContext().getString(R.string.oc_label_tax_included);
            itemData.amount = this.stagingCart.includedTaxDisplay;
            billItems.add(itemData);
        }

        // 3. service charge
        if (this.stagingCart.addedServiceChargeDisplay != null && this.stagingCart.addedServiceChargeDisplay.compareTo(BigDecimal.ZERO) != 0) {
            BillItemData itemData = new BillItemData();
            itemData.type = BillItemData.BillItemType.SERVICE_CHARGE;
            itemData.name = getContext().getString(R.string.oc_label_service_charge);
            itemData.amount = this.stagingCart.addedServiceChargeDisplay;
            billItems.add(itemData);
        }

        // 4. extra fee
        List<CartReceiptLine> extraFees = stagingCart.getActiveExtraFees();
        if (extraFees != null && !extraFees.isEmpty()) {
            // The surcharge row needs both a non-empty list of active extra fees and a non-zero
            // displayed total.
            if (this.stagingCart.extraFeeDisplay.compareTo(BigDecimal.ZERO) != 0) {
                BillItemData itemData = new BillItemData();
                itemData.type = BillItemData.BillItemType.SURCHARGE;
                itemData.name = getContext().getString(R.string.oc_label_surcharges);
                itemData.surcharges = this.stagingCart.extraFeeAppliedList;
                itemData.amount = this.stagingCart.extraFeeDisplay;
                billItems.add(itemData);
            }
        }

        // 5. tax added
        if (this.stagingCart.addedTaxDisplay != null && this.stagingCart.addedTaxDisplay.compareTo(BigDecimal.ZERO) != 0) {
            BillItemData itemData = new BillItemData();
            itemData.type = BillItemData.BillItemType.TAX_INCLUDED;
            itemData.name = getContext().getString(R.string.oc_label_tax);
            itemData.amount = this.stagingCart.addedTaxDisplay;
            billItems.add(itemData);
        }

        // 6. rounding
        if (this.stagingCart.roundingDisplay != null && this.stagingCart.roundingDisplay.compareTo(BigDecimal.ZERO) != 0) {
            BillItemData itemData = new BillItemData();
            itemData.type = BillItemData.BillItemType.ROUNDING;
            itemData.name = getContext().getString(R.string.oc_title_rounding);
            itemData.amount = this.stagingCart.roundingDisplay;
            billItems.add(itemData);
        }

        // ADD ITEMS
        itemContainer.removeAllViews();
        for (BillItemData item : billItems) {
            BillItemRow billItemRow = BillItemRowInflated.create(this);
            billItemRow.bindItem(item);
            itemContainer.addView(billItemRow);
        }
    }

    /**
     * Elapsed time is server time minus the cart time, in seconds. Above exactly 24 hours it shows
     * whole days: 90,000 s is 1 day (singular) and 172,800 s is 2 days. Exactly 86,400 s takes the
     * else branch and shows 24 hours and 0 minutes. In that branch 3,725 s gives 1 hour, leaves
     * 125 s, and gives 2 minutes; leftover seconds are dropped. A negative difference shows 0
     * hours and 0 minutes.
     */
    private String formatElapsedTime(Long timeInSeconds) {
        long secondsElapsed = TimeUtils.getServerTimeSeconds() - timeInSeconds;
        if (secondsElapsed > 24 * 60 * 60) {
            int days = (int) (secondsElapsed / (24 * 60 * 60));
            if (days == 1) {
                return getContext().getString(R.string.oc_label_x_day_singular, 1);
            } else {
                return getContext().getString(R.string.oc_label_x_day_plural, days);
            }
        } else {
            long hours = 0;
            long minutes = 0;
            if (secondsElapsed >= 3600) {
                hours = secondsElapsed / 3600;
                secondsElapsed = secondsElapsed - (3600 * hours);
            }
            if (secondsElapsed >= 60) {
                minutes = secondsElapsed / 60;
            }

            return getContext().getString(R.string.oc_label_hour_minute, String.valueOf(hours), String.valueOf(minutes));
        }
    }

    /**
     * This acts only when the cart's dineType is exactly the TAKE_AWAY id. It shows the
     * customer-collect label when the provider list is null or empty, or when the provider is the
     * NA id. Otherwise it looks up the provider's label by id in the list, in English or the other
     * language according to isEnglish.
     */
    private void updateDeliveryProvider() {
        if (stagingCart != null && stagingCart.dineType == DineType.TAKE_AWAY.id) {
            if (deliveryProviders != null && !deliveryProviders.isEmpty()) {
                if (stagingCart.provider != DeliveryProvider.DELIVERY_PROVIDER_NA.id) {
                    deliveryProviderRow.setContent(UiUtils.getLabelById(stagingCart.provider,
                            deliveryProviders, com.ixtefen.android.ocha.presentation.helper.UiUtils.isEnglish()));
                } else {
                    deliveryProviderRow.setContent(R.string.oc_label_customer_collect);
                }
            } else {
                deliveryProviderRow.setContent(R.string.oc_label_customer_collect);
            }
        }
    }

    @Override
    public void showLoading(boolean show) {
        loadingView2.setVisibility(show? View.VISIBLE: View.GONE);
    }

    /**
     * Returns the activity itself, so getString calls here resolve against this activity's
     * resources.
     */
    public Context getContext() {
        return this;
    }

    /**
     * showData never calls updateDeliveryProvider itself. The provider row is therefore filled
     * only when this list arrives after the cart has been stored.
     */
    @Override
    public void showItems(List<ConfigItemGroup.ConfigItem> items) {
        deliveryProviders = items;
        updateDeliveryProvider();
    }
}
