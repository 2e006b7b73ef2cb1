/*
 * Hosts the rental server's payment page in a WebView. setupWebView configures the action bar,
 * starts the payment SDK and builds the page URL with the shop id and language. It then installs a
 * JavaScript bridge named Android and a client that keeps navigation on the rental server, and
 * loads the page. The page drives the activity through the bridge (paying, opening detail pages,
 * retitling, closing), and payment results come back through onPaymentResult. onStart and onStop
 * bracket each visit for analytics.
 */
package com.ixtefen.android.ocha.presentation.view.payment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtefen.airpay.sdk.AirpayClient;
import com.ixtefen.airpay.sdk.BaseResultActivity;
import com.ixtefen.airpay.sdk.util.AppStoreLauncher;
import com.ixtefen.android.ocha.commonui.util.LoginInfoBridge;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.tracking.listener.TrackingListener;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ochapos.manager.th.R;

public class PaymentBaseActivity extends BaseResultActivity {
    OcActionBar actionBar;
    String languageCode;
    private long lastViewedTime;
    private long startTime;
    WebView webView;

    /**
     * Methods marked JavascriptInterface are called by page scripts off the main thread, so
     * anything that touches views must be posted to it.
     */
    private class PaymentJsInterface extends LoginInfoBridge {
        @JavascriptInterface
        public void payByAirPay(String str) {
            PaymentBaseActivity.this.getAnalyticsTracker().trackPage("click", "ocm_my_shop_payment", "payment", "pay_airpay");
            // startPayment receives the page's string. A result of 100 or 101 opens the store page
            // for the app type resolved from that same string; any other result does nothing more
            // here.
            int startPayment = PaymentBaseActivity.this.startPayment(str);
            if (startPayment == 100 || startPayment == 101) {
                AppStoreLauncher.openMarketPage(PaymentBaseActivity.this, AppStoreLauncher.resolveAppType(str));
            }
        }

        @JavascriptInterface
        public void showDetail(String str) {
            // Opens the URL given by the page in a separate web view screen, titled as a device
            // detail page.
            ManagerWebviewActivity_.intent(PaymentBaseActivity.this).url(str).title(PaymentBaseActivity.this.getString(R.string.oc_title_device_detail)).start();
        }

        @JavascriptInterface
        public void updateTitlePage(final String str, final boolean z) {
            // A call that arrives before the action bar is bound is dropped.
            if (PaymentBaseActivity.this.actionBar != null) {
                PaymentBaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PaymentBaseActivity.this.actionBar.setTitle(str);
                        if (z) {
                            PaymentBaseActivity.this.actionBar.showActionImage();
                        } else {
                            PaymentBaseActivity.this.actionBar.hideActionImage();
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void onClose() {
            PaymentBaseActivity.this.finish();
        }
    }

    void setupWebView() {
        // The app language is saved here and set again once the WebView is loaded (API 24+)
        if (Build.VERSION.SDK_INT >= 24) {
            this.languageCode = OchaManagerApp.getInstance().getLanguage();
        }
        this.actionBar.showActionImage();
        this.actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                // Goes back normally unless the screen was opened by the deep link action and is
                // the task's root. In that case there is nothing to go back to, so the home screen
                // is started instead. For example, a deep link launch as task root goes home,
                // while the same launch on top of other activities goes back.
                if (PaymentBaseActivity.this.getIntent().getAction() == null || !PaymentBaseActivity.this.getIntent().getAction().equals(NotificationAction.DEEPLINK_TO_PAGE.getAction()) || !PaymentBaseActivity.this.isTaskRoot()) {
                    PaymentBaseActivity.this.onBackPressed();
                } else {
                    ManagerHomeActivity_.intent(PaymentBaseActivity.this).flags(268468224).start();
                }
            }

            @Override
            public void onAction() {
                // Builds the payment records URL from the rental server, a history path with the
                // shop id, and the language parameter, then opens it in a web view screen.
                String str = ServerConfig.getRentalServer() + "history?shop_id=" + SessionManager2.getShopId() + "&" + UiUtils.getLanguageParam(OchaManagerApp.getInstance().getLanguage());
                ManagerWebviewActivity_.intent(PaymentBaseActivity.this).url(str).title(PaymentBaseActivity.this.getString(R.string.oc_title_payment_records)).start();
                PaymentBaseActivity.this.getAnalyticsTracker().trackPage("view", "ocm_my_shop_payment_record", null, null);
            }
        });
        // The payment SDK is initialized before the page loads, so payByAirPay can start payments.
        AirpayClient.initialize(300049, "com.ochapos.manager.th");
        com.ixtefen.android.ocha.commonui.util.UiUtils.setupWebView(this.webView);
        String str = ServerConfig.getRentalServer() + "?from=ocha-manager&shop_id=" + SessionManager2.getShopId();
        String language = OchaManagerApp.getInstance().getLanguage();
        char c = 65535;
        // The hash codes only narrow the choice, and equals confirms each language. en maps to
        // lang=en, th to lang=th and vi to lang=vn; any other code, such as fr, maps to lang=en.
        int hashCode = language.hashCode();
        if (hashCode != 3241) {
            if (hashCode != 3700) {
                if (hashCode == 3763) {
                    if (language.equals("vi")) {
                        c = 2;
                    }
                }
            } else if (language.equals("th")) {
                c = 1;
            }
        } else if (language.equals("en")) {
            c = 0;
        }
        String str2 = c != 0 ? c != 1 ? c != 2 ? str + "&lang=en" : str + "&lang=vn" : str + "&lang=th" : str + "&lang=en";
        // Page scripts reach this bridge as the global object Android.
        this.webView.addJavascriptInterface(new PaymentJsInterface(), "Android");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning true keeps other hosts out of this WebView and opens them through
                // com.ixtefen.android.ocha.commonui.util.UiUtils.
                return openOutsideRentalServer(webResourceRequest.getUrl().toString());
            }

            // The String overload serves older platform versions that don't call the request
            // overload; both apply the same rule.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                return openOutsideRentalServer(str);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                UiUtils.showNetworkErrorIfOffline(webView);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Time of the last finished page load. onStop raises it to startTime when it is
                // earlier.
                PaymentBaseActivity.this.lastViewedTime = System.currentTimeMillis();
            }
        });
        this.webView.loadUrl(str2);
        if (Build.VERSION.SDK_INT >= 24) {
            OchaManagerApp.getInstance().setLanguage(this.languageCode);
        }
    }

    /**
     * Returning false lets the WebView load the URL itself, so null URLs and rental server URLs
     * stay inside. Any other URL is opened outside and the WebView load is cancelled.
     */
    private boolean openOutsideRentalServer(String url) {
        if (url == null || isRentalServerUrl(url)) {
            return false;
        }
        com.ixtefen.android.ocha.commonui.util.UiUtils.openLink(url, this);
        return true;
    }

    private boolean isRentalServerUrl(String url) {
        Uri base = Uri.parse(ServerConfig.getRentalServer());
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and leaves the activity only when no history is
        // left.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.lastViewedTime < this.startTime) {
            this.lastViewedTime = this.startTime;
        }
        // The view event is stamped with startTime from onStart, so each stop records the visit
        // that began at the last start.
        TrackingEvent trackingEvent = new TrackingEvent("view", getPageEvent(), this.startTime);
        getAnalyticsTracker().trackEvent(trackingEvent);
    }

    private TrackingListener getAnalyticsTracker() {
        return OchaManagerApp.getInstance().getTrackingListener();
    }

    private TrackingPage getPageEvent() {
        return new TrackingPage("ocm_my_shop_payment", null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebView webView2 = this.webView;
        // The null check covers a content view that was never set, and the field is cleared once
        // the WebView is destroyed.
        if (webView2 != null) {
            webView2.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    protected void onPaymentResult(String str, int i) {
        // Only result code 20 counts as success and closes the screen. Every other code shows the
        // failure toast and leaves the page open for another try.
        if (i == 20) {
            UiUtils.showToast(R.string.oc_payment_by_airpay_success);
            finish();
            return;
        }
        UiUtils.showToast(R.string.oc_payment_by_airpay_fail);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The incoming context is replaced by the app's localized one, so resources load in the
        // app's chosen language rather than the system's.
        super.attachBaseContext(OchaManagerApp.getInstance().getLocalizedContext());
    }
}
