/*
 * Detail row for one grid entry: a product, a discount or a surcharge. bind first copies the
 * entry's selected state into the icon and texts and resets visibility. It then draws the first of
 * product, discount or option that has a clientId, and finally applies the adapter's enabled flag.
 * Products show a loaded picture or a colored tile with initials, a price summary and an optional
 * stock warning. Discounts and surcharges show a fixed icon and a formatted value.
 */
package com.ixtefen.android.ocha.presentation.view.library.itemview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatusKt;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

public class ItemView extends RelativeLayout implements ItemViewHolder.ItemBinder<GridItem> {

    /**
     * Copied from DetailItemAdapter's showSelection and used only for products.
     */
    public boolean showWarning;
    public boolean enabled = true; // for making disabled items

    /**
     * Selection marker; bind only changes its selected state and its visibility.
     */
    ImageView icon;

    /**
     * Holds the product picture, the tile color or the fixed discount or surcharge icon.
     */
    ImageView backgroundImage;

    OcTextView indexText;

    View arrowView;

    OcTextView titleText;

    OcTextView subtitleText;

    public ItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(GridItem item, int pos) {
        // The selected state is copied on every bind so a reused row does not keep the previous
        // entry's highlight.
        icon.setSelected(item.getSelected());
        titleText.setSelected(item.getSelected());
        subtitleText.setSelected(item.getSelected());

        // Visibility is reset each time, and the arrow is hidden on every bind.
        icon.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);

        // A product takes priority over a discount, and a discount over an option. If none has a
        // clientId, the row keeps its earlier text and only the shared state above changes.
        if (item.getProduct() != null && item.getProduct().clientId != null) {
            bindItem(item);
        } else if (item.getDiscount() != null && item.getDiscount().clientId != null) {
            bindDiscount(item);
        } else if (item.getOption() != null && item.getOption().clientId != null) {
            bindSurcharge(item);
        }

        setEnabled(enabled);
    }

    private void bindSurcharge(GridItem item) {
        ItemAttribute option = item.getOption();
        titleText.setText(option.name);
        indexText.setVisibility(View.GONE);
        backgroundImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_bg_library_item));
        backgroundImage.setImageResource(R.drawable.icon_lib_surcharges);
        subtitleText.setText(CurrencyFormatter.formatPercent(getContext(), option.value));
        // Removes any warning icon a product may have left on this reused view.
        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void bindDiscount(GridItem item) {
        Discount discount = item.getDiscount();
        titleText.setText(discount.name);
        indexText.setVisibility(View.GONE);
        backgroundImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oc_bg_library_item));
        backgroundImage.setImageResource(R.drawable.icon_lib_discounts);
        // Percentage discounts show as a percent, and fixed or unspecified ones go through
        // formatAmountOrVariable. Any other type keeps the previous subtitle.
        switch (discount.getType()) {
            case DISCOUNT_PERCENTAGE:
                subtitleText.setText(CurrencyFormatter.formatPercent(getContext(), discount.value));
                break;
            case DISCOUNT_FIXED_VALUE:
            case DISCOUNT_NA:
                subtitleText.setText(CurrencyFormatter.formatAmountOrVariable(getContext(), discount.value));
                break;
        }
        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void bindItem(GridItem item) {
        MenuItem2 menuItem = item.getProduct();

        titleText.setText(menuItem.name);
        // Two-letter initials; for example, "tea" gives "TE", and a one-letter name gives that
        // letter in upper case.
        indexText.setText(menuItem.name.substring(0, Math.min(2, menuItem.name.length())).toUpperCase());

        if (menuItem.options != null) {
            if (menuItem.options.imageData != null && !TextUtils.isEmpty(menuItem.options.imageData.path)) {
                backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                String imageUrl = menuItem.options.imageData.path;
                // A path that does not start with "http" or "/" gets the ServerConfig server as a
                // prefix, so "p/1.jpg" becomes that server followed by "p/1.jpg".
                if (!imageUrl.startsWith("http") && !imageUrl.startsWith("/"))
                    imageUrl = ServerConfig.getGfsServer() + imageUrl;

                // The background is made transparent first so an old tile color does not show
                // around the picture. The image then loads asynchronously and is center-cropped.
                Glide.with(getContext()).load(imageUrl).centerCrop().into(backgroundImage);
                indexText.setVisibility(View.GONE);
            } else {
                indexText.setVisibility(View.VISIBLE);
                // Clears an earlier picture so the tile color from the product's options shows.
                backgroundImage.setImageDrawable(null);
                backgroundImage.setBackgroundColor(UiUtils.getTileColor(getContext(), menuItem.options.color));
            }
        } else {
            indexText.setVisibility(View.VISIBLE);
            backgroundImage.setImageDrawable(null);
            // Without options, the tile uses color value 0.
            backgroundImage.setBackgroundColor(UiUtils.getTileColor(getContext(), 0));
        }

        if (menuItem.prices != null && menuItem.prices.size() > 0) {
            // More than one price shows only a count, so two prices gives the plural label with 2.
            // A single price shows either the variable label or the amount from formatWithSign.
            if (menuItem.prices.size() > 1) {
                subtitleText.setText(getContext().getString(R.string.oc_label_x_prices_plural, menuItem.prices.size()));
            } else {
                ItemPrice price = menuItem.prices.get(0);
                if (price.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                    subtitleText.setText(R.string.oc_label_variable);
                } else {
                    subtitleText.setText(CurrencyFormatter.formatWithSign(price.price, false));
                }
            }
        } else {
            // No price list, or an empty one, is shown as variable.
            subtitleText.setText(R.string.oc_label_variable);
        }
        // The warning icon shows only if showWarning is on and the stock status is not ENOUGH.
        // Otherwise all compound drawables are cleared.
        subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, StockStatusKt.getStockStatus(menuItem, null) != StockStatus.ENOUGH && showWarning  ? R.drawable.oc_ele_ic_notification : 0, 0);
    }
}
