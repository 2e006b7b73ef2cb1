/*
 * Maps a redirect URL's host to a small app-type code, opens the store page for the app that code
 * selects, and reads an order result back from a returned Intent. resolveAppType produces the code
 * that openMarketPage(Context,int) switches on. The private overload tries the market scheme first
 * and then the web store URL. parseOrderResult stands apart and checks the request id before
 * reading any status.
 */
package com.ixtefen.airpay.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import java.net.MalformedURLException;
import java.net.URL;

public class AppStoreLauncher {

    private static void openMarketPage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Matches on the host suffix: a host ending in airpay.in.th gives 1, one ending in toppay.vn
     * gives 2, and any other host gives 0. A malformed URL is logged and also gives 0.
     */
    public static int resolveAppType(String clientSideRedirectUrl) {
        try {
            URL url = new URL(clientSideRedirectUrl);
            String host = url.getHost();

            if (host.endsWith("airpay.in.th")) {
                return 1;
            } else if (host.endsWith("toppay.vn")) {
                return 2;
            } else {
                return 0;
            }
        } catch (MalformedURLException e) {
            ExceptionLogger.logException(e);
        }
        return 0;
    }

    /**
     * Any code other than 1 or 2, including the 0 from resolveAppType, opens nothing.
     */
    public static void openMarketPage(Context context, int appType) {
        switch (appType) {
            case 1:
                openMarketPage(context, "com.beeasy.airpay");
                break;
            case 2:
                openMarketPage(context, "com.beeasy.toppay");
                break;
        }
    }

    public static Pair<String, Integer> parseOrderResult(Intent data, RequestId requestId) {
        // A result without the airpay_request extra reads as -1, which matches only an expected id
        // of -1.
        RequestId recvRequestId = new RequestId(data.getIntExtra("airpay_request", -1));
        // A null expected id skips the id check, so a result from any request is accepted.
        if (requestId != null) {
            if (!requestId.equals(recvRequestId)) {
                return null;
            }
        }

        // Without the status extra there is no result, and null is returned. Otherwise the pair
        // holds the merchant order id, which may be null, and the status.
        if (!data.hasExtra("order_staus")) {
            return null;
        }

        int orderStatus = data.getIntExtra("order_staus", 0);
        String orderid = data.getStringExtra("air_pay_merchant_order_id");
        return new Pair<>(orderid, orderStatus);
    }
}
