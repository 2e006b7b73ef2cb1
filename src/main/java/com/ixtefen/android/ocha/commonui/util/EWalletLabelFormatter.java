/*
 * Resolves e-wallet labels and icon from app resources. The ShopeePay label is the shared text
 * that formatShopeePayString inserts into other strings. getMerchantWalletLabel swaps it for a VN
 * merchant wallet label when its flag is set.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.R;

import java.util.Arrays;

public final class EWalletLabelFormatter {
    public static final int getShopeePayIcon() {
        return R.drawable.icon_shopeepay_normal;
    }

    public static final String getShopeePayLabel(Context context) {
        String string = context.getString(R.string.oc_label_shopeepay);
        return string;
    }

    public static final String getMerchantWalletLabel(Context context, boolean isSeaPayLabelEnabled) {
        String string;
        if (isSeaPayLabelEnabled) {
            string = context.getString(R.string.oc_label_now_merchant_wallet_vn);
        } else {
            string = context.getString(R.string.oc_label_shopeepay);
        }
        return string;
    }

    public static final String formatShopeePayString(Context context, int stringResId) {
        // The resource must hold one format specifier, which receives the ShopeePay label.
        String string = context.getString(stringResId);
        Object[] args = new Object[]{getShopeePayLabel(context)};
        // Arrays.copyOf passes a one-element copy of args as the varargs array.
        String format2 = String.format(string, Arrays.copyOf(args, args.length));
        return format2;
    }
}
