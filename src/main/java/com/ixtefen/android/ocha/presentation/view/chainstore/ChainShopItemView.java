/*
 * Renders one chain-store shop card in one of two looks. The filled look shows the shop's name and
 * formatted address. The placeholder look shows a grey header and an add icon. bind picks the look
 * for each item. A subclass must assign the child view fields before either look is applied.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

public class ChainShopItemView extends androidx.cardview.widget.CardView
        implements ItemViewHolder.ItemBinder<ChainShop> {
    ImageView headImage;
    TextView shopNameText;
    View addressLayout;
    TextView addressText;
    View buttonLayout;
    View editButton;
    View enterButton;
    ImageView addImage;

    public ChainShopItemView(Context context) {
        super(context);
    }

    /**
     * Every visibility that showEmptyState changes is set back here, so a card reused from the
     * placeholder look shows its name, address and buttons again. With a null shop, only the texts
     * are left as they were.
     */
    public void bindShop(ChainShop shop) {
        headImage.setImageResource(R.drawable.chain_store_img_head_pic_color);
        shopNameText.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        addImage.setVisibility(View.GONE);
        if (shop != null) {
            shopNameText.setText(shop.profile.name);
            addressText.setText(shop.profile.address.getFormattedAddress());
        }
    }

    public void showEmptyState() {
        headImage.setImageResource(R.drawable.chain_store_img_head_pic_grey);
        addImage.setVisibility(View.VISIBLE);
        shopNameText.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }

    @Override
    public void bind(ChainShop shop, int index) {
        // A shop counts as real only when it is non-null and its id is zero or more. A negative
        // id, such as -1, gets the placeholder.
        if (shop != null && shop.id >= 0L) {
            bindShop(shop);
        } else {
            showEmptyState();
        }
    }

    // Called once the child views have been bound; nothing to do by default.
    protected void onViewsBound() {}
}
