/*
 * Shows one delivery order, read from nowBill, as a read-only bill without a presenter. setupView
 * wires the back action and calls bindBill. bindBill fills the header rows from the order's
 * delivery and cart parts and then calls renderBillItems. renderBillItems builds rows for enabled
 * items, one combined row for enabled discounts and one row per positive extra fee. nowBill must
 * be set before setupView runs; when it is null, nothing is bound.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderDetail2;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.bill.data.NowBillItemData;
import com.ixtefen.android.ocha.presentation.view.bill.item.AnnotatedBillItemView;
import com.ixtefen.android.ocha.presentation.view.bill.item.BillItemView;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NowBillDetailActivity extends BaseActivity {

    private List<NowBillItemData> billItems = new ArrayList<>();

    OrderDetail2 nowBill;

    OcActionBar actionBar;

    LinearLayout itemContainer;

    OcTitleContentRowView orderNumberRow;

    OcTitleContentRowView customerNameRow;

    OcTitleContentRowView timeLeftRow;

    OcTitleContentRowView createdTimeRow;

    OcTitleContentRowView pickupTimeRow;

    OcTitleContentRowView addressRow;

    OcTitleContentRowView noteRow;

    OcTitleContentRowView phoneRow;

    OcTextView totalText;


    /**
     * When there is no screen component this logs and returns before bindBill, so no order data is
     * shown.
     */
    void setupView() {
        if (getScreenComponent() == null) {
            Logger2.error("UserComponent null");
            return;
        }

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();

            }

            @Override
            public void onAction() {
            }
        });

        bindBill();
    }

    private void bindBill() {
        if (nowBill == null) {
            return;
        }

        if (nowBill.getDelivery() != null) {
            orderNumberRow.setContent(String.valueOf(nowBill.getDelivery().getProviderReferenceCode()));
            customerNameRow.setContent(nowBill.getDelivery().getCustomerName());
            // The value is minutes: seconds to the due time divided by 60, truncated toward zero.
            // For example, 5,400 s gives 90, and -59 s gives 0, which still reads as time left.
            int timeLeftMinutes = (int) ((nowBill.getDelivery().getDeliveryTime() - TimeUtils.getServerTimeSeconds()) / 60);
            if (timeLeftMinutes < 0) {
                timeLeftRow.setTitle(R.string.oc_label_overdue);
            } else {
                timeLeftRow.setTitle(R.string.oc_label_time_left);
            }
            // Overdue and remaining times use the same thresholds on the absolute minute count.
            // 1,440 minutes or more shows days; more than 60 shows whole hours; otherwise it shows
            // minutes. So exactly 60 shows "60 min", 61 shows 1 hour, 150 shows 2 hours, and -90
            // shows overdue by 1 hour.
            int minute = Math.abs(timeLeftMinutes);
            String timeLeft;
            if (minute >= 60 * 24) {
                int day = minute / (60 * 24);
                if (day == 1) {
                    timeLeft = getString(R.string.oc_label_x_day_singular, day);
                } else {
                    timeLeft = getString(R.string.oc_label_x_day_plural, day);
                }
            } else if (minute > 60) {
                int hour = minute / 60;
                if (hour == 1) {
                    timeLeft = getString(R.string.oc_label_x_hour_singular, hour);
                } else {
                    timeLeft = getString(R.string.oc_label_x_hour_plural, hour);
                }
            } else {
                if (minute == 1) {
                    timeLeft = getString(R.string.oc_label_x_min_singular, minute);
                } else {
                    timeLeft = getString(R.string.oc_label_x_min_plural, minute);
                }
            }
            timeLeftRow.setContent(timeLeft);
        }

        // clientTime is in seconds and is converted to milliseconds. The row is set only when the
        // time is positive.
        if (nowBill.getCart() != null && nowBill.getCart().clientTime > 0) {
            Date createdAt = new Date(nowBill.getCart().clientTime * 1000);
            createdTimeRow.setContent(UiUtils.DATE_TIME_FORMAT.format(createdAt));
        }

        if (nowBill.getDelivery() != null && nowBill.getDelivery().getPickupTime() > 0) {
            // pickupTime is passed to Date unchanged, as milliseconds, without the multiplication
            // by 1000 that clientTime gets.
            Date pickUpAt = new Date(nowBill.getDelivery().getPickupTime());
            pickupTimeRow.setContent(UiUtils.DATE_TIME_FORMAT.format(pickUpAt));
        }

        if (nowBill.getDelivery() != null) {
            // The address row is set even when the address is empty. The note and phone rows below
            // are hidden when their text is empty.
            addressRow.setContent(nowBill.getDelivery().getCustomerAddress());
        }

        if (nowBill.getDelivery() != null && !TextUtils.isEmpty(nowBill.getDelivery().getCustomerNote())) {
            noteRow.setVisibility(View.VISIBLE);
            noteRow.setContent(nowBill.getDelivery().getCustomerNote());
        } else {
            noteRow.setVisibility(View.GONE);
        }

        if (nowBill.getDelivery() != null && !TextUtils.isEmpty(nowBill.getDelivery().getPhone())) {
            phoneRow.setVisibility(View.VISIBLE);
            phoneRow.setContent(nowBill.getDelivery().getPhone());
        } else {
            phoneRow.setVisibility(View.GONE);
        }

        // The total is written only when the order has a cart part; otherwise totalText keeps its
        // previous text.
        if (nowBill.getCart() != null) {
            totalText.setText(CurrencyFormatter.formatAmount(nowBill.getCart().totalPrice));
        }

        renderBillItems();
    }

    /**
     * billItems is cleared before rebuilding so that rows are not duplicated. Rows are built in
     * this order: items, discounts, extra fees.
     */
    private void renderBillItems() {
        billItems.clear();

        // formatted bill
        // items
        if (nowBill.getItems() != null) {
            for (CartItem item : nowBill.getItems()) {
                if (!item.enabled) {
                    continue;
                }

                NowBillItemData itemData = new NowBillItemData();
                itemData.itemType = NowBillItemData.BillItemType.ITEM;
                itemData.cartItem = item;
                itemData.expanded = false;
                billItems.add(itemData);
            }
        }

        // discounts
        List<CartDiscount> discounts = nowBill.getDiscounts();
        if (discounts != null && !discounts.isEmpty()) {
            // Only enabled discounts are kept and summed, and the row shows the negated sum. For
            // example, discounted values of 20 and 30 give -50. When no discount is enabled, no
            // row is added.
            List<CartDiscount> mDiscounts = new ArrayList<>();
            BigDecimal totalDiscountedValue = BigDecimal.ZERO;
            for (CartDiscount cartDiscount : discounts) {
                if (cartDiscount.enabled) {
                    mDiscounts.add(cartDiscount);
                    totalDiscountedValue = totalDiscountedValue.add(cartDiscount.discountedValue);
                }
            }

            if (!mDiscounts.isEmpty()) {
                NowBillItemData itemData = new NowBillItemData();
                itemData.itemType = NowBillItemData.BillItemType.DISCOUNT;
                itemData.title = getString(R.string.oc_label_discounts);
                itemData.price = totalDiscountedValue.negate();
                itemData.discounts = mDiscounts;
                billItems.add(itemData);
            }
        }

        // extra fees
        if (nowBill.getExtraFees() != null) {
            List<ExtraFee> extraFees = nowBill.getExtraFees();
            if (extraFees != null && !extraFees.isEmpty()) {
                for (ExtraFee extraFee : extraFees) {
                    // Fees with a value of zero or less get no row.
                    if (extraFee.getValue().compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }

                    NowBillItemData itemData = new NowBillItemData();
                    itemData.itemType = NowBillItemData.BillItemType.EXTRA_FEE;
                    itemData.title = getString(R.string.oc_label_discounts);
                    // The title is the English text only when the app language is exactly "en";
                    // any other language uses getText.
                    if (OchaManagerApp.getInstance().getLanguage().equals("en")) {
                        itemData.title = extraFee.getTextEn();
                    } else {
                        itemData.title = extraFee.getText();
                    }
                    // An object type of 2 shows the fee as a negative amount; every other type
                    // shows it as positive.
                    if (extraFee.getObjectType() == 2) {
                        itemData.price = extraFee.getValue().negate();
                    } else {
                        itemData.price = extraFee.getValue();
                    }
                    billItems.add(itemData);
                }
            }
        }

        // ADD ITEMS
        itemContainer.removeAllViews();
        for (NowBillItemData item : billItems) {
            BillItemView billItemRow = AnnotatedBillItemView.build(NowBillDetailActivity.this);
            billItemRow.bind(item);
            itemContainer.addView(billItemRow);
        }
    }
}
