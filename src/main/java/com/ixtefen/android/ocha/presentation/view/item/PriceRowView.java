/*
 * One editable price entry with a name field, a price field and a remove button, which reports
 * removal through PriceRowListener.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;

import java.math.BigDecimal;

public class PriceRowView extends LinearLayout {

    public EditText priceNameInput;
    public OcPriceEditText priceInput;
    ImageView removeButton;

    private PriceRowListener eventListener;

    public PriceRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void onRemoveTapped() {
    }

    /**
     * Does nothing when no listener is set.
     */
    void notifyRemove() {
        if (eventListener != null) {
            eventListener.onRemove();
        }
    }

    public void setEventListener(PriceRowListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The name is trimmed, so a name made only of spaces comes back empty.
     */
    public String getPriceName() {
        return priceNameInput.getText().toString().trim();
    }

    public void setPriceName(String name) {
        priceNameInput.setText(name);
    }

    public BigDecimal getPrice() {
        return priceInput.getPrice();
    }

    public void setPrice(BigDecimal price) {
        priceInput.setPrice(price);
    }

    /**
     * Disabled inputs are dimmed to half opacity. The remove button is made INVISIBLE rather than
     * GONE, so the row keeps its layout width.
     */
    public void setInputsEnabled(boolean enabled) {
        priceInput.setEnabled(enabled);
        priceInput.setAlpha(enabled ? 1.0f : 0.5f);
        priceNameInput.setEnabled(enabled);
        priceNameInput.setAlpha(enabled ? 1.0f : 0.5f);

        removeButton.setEnabled(enabled);
        removeButton.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    public interface PriceRowListener {
        void onRemove();
    }

}
