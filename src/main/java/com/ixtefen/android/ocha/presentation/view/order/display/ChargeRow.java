/*
 * Wraps one extra fee as a display row, giving its name in the app's current language and a signed
 * amount; a null fee yields an empty name and a zero amount.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.ExtraFee;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;

import java.math.BigDecimal;

public class ChargeRow {

    private ExtraFee charge;

    public ChargeRow(ExtraFee charge) {
        this.charge = charge;
    }

    public String getName() {
        String chargeName = "";

        if (null != charge) {
            // Only the exact language code "en" selects the English text; every other language
            // falls through to the default text.
            if (OchaManagerApp.getInstance().getLanguage().equals("en")) {
                chargeName = charge.getTextEn();
            } else {
                chargeName = charge.getText();
            }
        }

        return chargeName;
    }

    public BigDecimal getValue() {
        BigDecimal value = BigDecimal.ZERO;
        if (null != charge) {
            // object type 2 is shown as a negative amount
            if (charge.getObjectType() == 2) {
                value = charge.getValue().negate();
            } else {
                value = charge.getValue();
            }
        }
        return value;
    }
}
