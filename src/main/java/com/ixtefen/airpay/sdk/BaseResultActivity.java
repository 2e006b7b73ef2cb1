/*
 * An abstract activity that starts a payment through the AirpayClient singleton and gets its
 * outcome back as an intent. startPayment makes a new RequestId and passes this activity's class
 * name as the callback target. The result then arrives either as the launching intent of a new
 * instance or through onNewIntent, and handleResult parses it against the stored request before
 * passing it to the subclass. The request id survives recreation through the saved-state bundle,
 * where -1 stands for no request.
 */
package com.ixtefen.airpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.ixtefen.airpay.sdk.util.AppStoreLauncher;
import com.ixtefen.airpay.sdk.util.RequestId;

public abstract class BaseResultActivity extends Activity {
    /**
     * Id of the payment this activity started. It is null until startPayment runs, and it stays
     * null after a restore that read -1.
     */
    private RequestId request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // restore request id
            int value = savedInstanceState.getInt(
                    "request_id", -1);
            if (value != -1) {
                request = new RequestId(value);
            }
        }
        // Processes the launching intent on first creation as well, since the result can arrive as
        // a fresh activity rather than through onNewIntent.
        if (savedInstanceState == null) {
            handleResult(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleResult(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("request_id",
                request == null ? -1 : request.getValue());
    }

    protected abstract void onPaymentResult(String merchantOrderId, int result);

    /**
     * Returns the client's result state unchanged, so subclasses see the same codes that
     * PaymentClientBase.startPayment produces.
     */
    protected int startPayment(String landingUrl) {
        request = new RequestId();
        return AirpayClient.getInstance().pay(this, landingUrl, getComponentName().getClassName(), request);
    }

    /**
     * A null parse result is dropped silently, so onPaymentResult runs only for intents that
     * parseOrderResult accepts.
     */
    private void handleResult(Intent intent) {
        Pair<String, Integer> parsedResult = AppStoreLauncher.parseOrderResult(
                intent, request
        );
        if (parsedResult == null) {
            return;
        }
        onPaymentResult(parsedResult.first, parsedResult.second);
    }
}
