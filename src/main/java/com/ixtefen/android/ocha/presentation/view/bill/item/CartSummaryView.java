/*
 * Shows one open order in a list. bind takes a CartData and, by its cart type, fills name, amount,
 * count and time for a regular cart, or only name and amount for a delivery cart. Regular carts
 * are further split into dine-in, labelled by table, and other orders, labelled by queue number
 * and name with a collect or provider label. setShowDuration and setProviders only store settings
 * that bind reads, so they take effect on the next bind. The view fields are assigned by a
 * subclass after inflation.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartData;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CartSummaryView extends RelativeLayout implements ItemViewHolder.ItemBinder<CartData> {

    OcTextView nameText;
    OcTextView amountText;
    OcTextView countText;
    OcTextView timeText;
    View customerTimeView;

    /**
     * When false, the time column shows "--" instead of the elapsed time.
     */
    private boolean showDuration = false;


    /**
     * Holds the configured delivery providers, used to map a cart's provider id to a display
     * label. When null or empty, the collect label is shown instead.
     */
    private List<ConfigItemGroup.ConfigItem> providers;

    public CartSummaryView(Context context) {
        super(context);
    }

    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
    }

    public void setProviders(List<ConfigItemGroup.ConfigItem> providers) {
        this.providers = providers;
    }

    @Override
    public void bind(CartData cartData, int position) {
        if (cartData.getCartType() == CartData.CartType.OCHA_CART) {
            // A missing cart ends binding without touching any view, so whatever the views held
            // before stays shown.
            if (cartData.getCart() == null) {
                return;
            }
            customerTimeView.setVisibility(VISIBLE);
            amountText.setText(CurrencyFormatter.formatAmount(cartData.getCart().totalPrice));
            if (cartData.getCart().dineType == DineType.DINE_IN.id) {
                // Carts linked to a table record show its area and table names, both blank if
                // findTableOrderItem returns null. Unlinked carts show the table number instead.
                if (cartData.getCart().isLinkedToTableRecord()) {
                    TableRecord tableRecord = cartData.getCart().findTableOrderItem();
                    nameText.setText(getContext().getString(R.string.oc_label_table_name_w_area_x,
                            tableRecord != null
                                    ? tableRecord.areaName
                                    : "",
                            tableRecord != null
                                    ? tableRecord.tableName
                                    : ""));
                } else {
                    nameText.setText(getContext().getString(R.string.oc_label_table_x, cartData.getCart().tableNumber));
                }
                countText.setText(String.valueOf(cartData.getCart().customerCount));
                nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_oval_dine_in, 0, 0, 0);
                countText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_ic_customer_grey, 0, 0, 0);
            } else {
                // A positive queue number is formatted and prefixed to the cart name with " - ".
                // Zero or a negative number shows the name alone.
                if (cartData.getCart().getQueueNumber() > 0) {
                    nameText.setText(UiUtils.formatNumberLabel(getContext(), cartData.getCart().getQueueNumber(), false)
                            + " - " + cartData.getCart().name);
                } else {
                    nameText.setText(cartData.getCart().name);
                }
                // Clears the customer icon that the dine-in branch sets.
                countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // apply display name from config
                if (providers == null || providers.isEmpty() || cartData.getCart().provider == DeliveryProvider.DELIVERY_PROVIDER_NA.id) {
                    countText.setText(getContext().getString(R.string.oc_label_customer_collect));
                } else {
                    countText.setText(UiUtils.getLabelById(
                            cartData.getCart().provider,
                            providers,
                            com.ixtefen.android.ocha.presentation.helper.UiUtils.isEnglish()));
                }
                nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_oval_take_away, 0, 0, 0);
            }
            if (showDuration) {
                timeText.setText(formatElapsedTime(cartData.getCart().clientTime));
            } else {
                timeText.setText("--");
            }
        } else {
            if (cartData.getDeliveryCart() == null) {
                return;
            }
            customerTimeView.setVisibility(GONE);
            // When the reference code is present, it is shown after "#" and followed by four
            // spaces before the customer name. Without it, only the customer name is shown.
            String textName = cartData.getDeliveryCart().getOrderDetail().getDelivery().getProviderReferenceCode() != null ? "#" + cartData.getDeliveryCart().getOrderDetail().getDelivery().getProviderReferenceCode() + "    " : "";
            textName += cartData.getDeliveryCart().getOrderDetail().getDelivery().getCustomerName();
            nameText.setText(textName);
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_bg_oval_delivery, 0, 0, 0);
            amountText.setText(CurrencyFormatter.formatAmount(cartData.getDeliveryCart().totalPrice));
        }
    }

    /**
     * Splits the seconds since createTime, measured against server time, into whole days when
     * above one day, and otherwise into hours and minutes with seconds dropped. For example, 3725
     * s gives "01:02". Exactly 86400 s is not above one day and gives "24:00", while 90000 s gives
     * one day in the singular form. A negative difference gives "00:00". createTime is unboxed, so
     * it must not be null.
     */
    private String formatElapsedTime(Long createTime) {
        long secondsElapsed = TimeUtils.getServerTimeSeconds() - createTime;
        if (secondsElapsed > TimeUnit.DAYS.toSeconds(1)) {
            int days = (int) (secondsElapsed / TimeUnit.DAYS.toSeconds(1));
            if (days == 1) {
                return getContext().getString(R.string.oc_label_x_day_singular, days);
            } else {
                return getContext().getString(R.string.oc_label_x_day_plural, days);
            }
        } else {
            long hours = 0;
            long minutes = 0;
            if (secondsElapsed >= TimeUnit.HOURS.toSeconds(1)) {
                hours = secondsElapsed / TimeUnit.HOURS.toSeconds(1);
                secondsElapsed -= hours * TimeUnit.HOURS.toSeconds(1);
            }

            if (secondsElapsed >= TimeUnit.MINUTES.toSeconds(1)) {
                minutes = secondsElapsed / TimeUnit.MINUTES.toSeconds(1);
            }

            //Should we consider seconds.
            return String.format("%02d:%02d", hours, minutes);
        }
    }
}
