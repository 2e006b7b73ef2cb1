/*
 * Renders one product as a card with name, description, price and a buy button. bindItem chooses
 * English or local texts and wires the buy button by the product's link count. Several links open
 * a popup of labelled entries, one link opens directly, and none leaves the button untouched. The
 * text fields must be bound, as PaperItemViewInflated does, before bindItem runs.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.subscription.Link;
import com.ixtefen.android.ocha.domain.interactor.subscription.Product;
import com.ochapos.manager.th.R;

import java.util.Collections;

public class PaperItemView extends RelativeLayout {
    OcTextView descriptionText;
    OcTextView nameText;
    OcTextView priceText;
    private Product item;
    /**
     * Time of the last accepted buy tap, in milliseconds. It starts at 0, so the first tap always
     * passes the one-second check.
     */
    private long lastClickTime;
    /**
     * Built only when the product has more than one link, and the click handlers that use it are
     * set only in that case.
     */
    private PopupWindow regionPopup;

    public PaperItemView(Context context) {
        super(context);
    }

    public void setName(String str) {
        this.nameText.setText(str);
    }

    public void setPrice(String str) {
        this.priceText.setText(str);
    }

    public void setDescription(String str) {
        this.descriptionText.setText(str);
    }

    public void bindItem(Product product, boolean z) {
        if (product != null) {
            this.item = product;
            // With z true all three texts use the primary versions; with z false all three use the
            // local versions.
            setName(z ? product.getName() : product.getNameLocal());
            setDescription(z ? product.getDescription() : product.getDescriptionLocal());
            setPrice(z ? product.getPriceDisplay() : product.getPriceDisplayLocal());
            if (this.item.getLinks().size() > 1) {
                // Several links: the buy button opens a popup to pick one
                Collections.sort(this.item.getLinks());
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.oc_view_region_selection, (ViewGroup) null);
                boolean isFirst = true;
                // 15 dp converted to pixels for the gap between entries; at density 2.0 this is 30
                // px.
                int i = (int) (((float) 15) * getResources().getDisplayMetrics().density);
                for (Link link : product.getLinks()) {
                    OcTextView ocTextView = (OcTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopee_region_select_item, viewGroup, false);
                    // The local label is used only when z is false and the local label is
                    // non-empty. For example, z false with an empty local label falls back to
                    // getLabel.
                    ocTextView.setText((z || TextUtils.isEmpty(link.getLabelLocal())) ? link.getLabel() : link.getLabelLocal());
                    // Every entry except the first gets a top margin, so gaps appear only between
                    // entries.
                    if (!isFirst) {
                        ((LinearLayout.LayoutParams) ocTextView.getLayoutParams()).setMargins(0, i, 0, 0);
                    } else {
                        isFirst = false;
                    }
                    // The link is kept on the view's tag so the shared click code reads the URL of
                    // the entry that was tapped.
                    ocTextView.setTag(link);
                    ocTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UiUtils.openLink(((Link) view.getTag()).getUrl(), PaperItemView.this.getContext());
                            PaperItemView.this.regionPopup.dismiss();
                        }
                    });
                    viewGroup.addView(ocTextView);
                }
                // The popup is 220 dp wide, and its height -2 (WRAP_CONTENT) lets it fit the
                // entries.
                this.regionPopup = new PopupWindow(viewGroup, (int) (((float) 220) * getResources().getDisplayMetrics().density), -2);
                // Focusable and outside-touchable with a transparent background, so a tap outside
                // the popup closes it.
                this.regionPopup.setFocusable(true);
                this.regionPopup.setOutsideTouchable(true);
                this.regionPopup.setBackgroundDrawable(new ColorDrawable(0));
                findViewById(R.id.buy_on_shopee).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignore taps within a second of the last one
                        if (System.currentTimeMillis() - PaperItemView.this.lastClickTime > 1000) {
                            PaperItemView.this.lastClickTime = System.currentTimeMillis();
                            PaperItemView.this.regionPopup.showAsDropDown(view);
                        }
                    }
                });
            } else if (this.item.getLinks().size() > 0) {
                findViewById(R.id.buy_on_shopee).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same one-second guard as the popup button. Two taps 600 ms
                        // apart open the link once; a tap 1,200 ms after the accepted one opens it
                        // again.
                        if (System.currentTimeMillis() - PaperItemView.this.lastClickTime > 1000) {
                            PaperItemView.this.lastClickTime = System.currentTimeMillis();
                            UiUtils.openLink(PaperItemView.this.item.getLinks().get(0).getUrl(), PaperItemView.this.getContext());
                        }
                    }
                });
            }
        }
    }
}
