/*
 * Shows a web page inside the app in a WebView, with an optional action bar and a JavaScript
 * bridge for the app's own pages. setupWebView needs webView, title and url already set, and
 * actionBar too unless hideActionBar is true. It picks the address, adds a language parameter,
 * chooses the bridge, loads the page and installs the clients that route links and show fullscreen
 * video. Back presses walk the page history before leaving. The page history is saved and restored
 * through the instance state Bundle, so setupWebView loads only on a fresh start.
 */
package com.ixtefen.android.ocha.presentation.view.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixtefen.android.ocha.commonui.util.LoginInfoBridge;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;

public class ManagerWebviewBaseActivity extends BaseActivity {
    WebView webView;
    OcActionBar actionBar;

    String title;
    String url;
    String language;
    private Bundle savedInstanceState;

    /**
     * When set to true before setupWebView runs, the action bar is hidden and no listener or title
     * is set on it.
     */
    protected boolean hideActionBar = false;

    @Override
    protected boolean shouldSkipLocale() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that setupWebView can skip loadUrl when the activity is recreated;
        // onRestoreInstanceState brings back the page history instead.
        this.savedInstanceState = savedInstanceState;
    }

    void setupWebView() {

        // On API 24 and later the app language is captured here and written back at the end of
        // setupWebView, around all the WebView setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = OchaManagerApp.getInstance().getLanguage();
        }

        // A deep-link intent replaces the url field with its data URI, but only when the action
        // matches and data is present.
        if ((getIntent().getAction() != null) && (getIntent().getAction().equals(NotificationAction.DEEPLINK_TO_WEBVIEW.getAction())) && (getIntent().getData() != null)) {
            url = getIntent().getData().toString();
        }

        if (hideActionBar) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.setTitle(title);
            actionBar.showActionImage();
            actionBar.setActionListener(new OcActionBar.ActionListener() {
                @Override
                public void onAction() {
                    // The action image leaves the screen directly, skipping the page history; the
                    // navigate button goes through onBackPressed, which steps back through history
                    // first.
                    ManagerWebviewBaseActivity.super.onBackPressed();
                }

                @Override
                public void onNavigate() {
                    onBackPressed();
                }
            });
        }

        // Any language code other than the three listed keeps the default "lang=en".
        String lang = "lang=en";
        switch (OchaManagerApp.getInstance().getLanguage()) {
            case "en":
                lang = "lang=en";
                break;
            case "th":
                lang = "lang=th";
                break;
            case "vi":
                lang = "lang=vi";
                break;
        }

        if (url.contains("?")) {
            url += "&" + lang;
        } else {
            url += "?" + lang;
        }

        com.ixtefen.android.ocha.commonui.util.UiUtils.setupWebView(webView);

        webView.setWebChromeClient(new FullscreenChromeClient());


        // Any address containing ".pdf" is wrapped in an external viewer address, with the
        // language parameter already part of the wrapped address.
        if(url.contains(".pdf")){
            url = "https://docs.google.com/gview?embedded=true&url="+url;
        }

        // The bridge hands out the login info, so only the app's own pages get it (not the PDF
        // viewer above); other pages lose the one setupWebView adds too.
        if (isOwnPage(url)) {
            webView.addJavascriptInterface(new JsInterface(), "Android");
        } else {
            webView.removeJavascriptInterface("Android");
        }

        // On recreation no load happens here, because restoreState in onRestoreInstanceState
        // reloads the saved history.
        if (savedInstanceState == null) {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Every failed resource request, not only the main page, calls the offline check
                // with this view.
                UiUtils.showNetworkErrorIfOffline(view);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(url.contains(".pdf")){ // hide an element of the embedded PDF viewer
                    webView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].setAttribute('hidden', 'true'); })()");
                }
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https never load in the WebView when an app handles
                // them. "tel:" links open the dialer. Other schemes open in a matching app, and
                // then onBackPressed runs. When no app resolves, false lets the WebView try the
                // link itself.
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        view.getContext().startActivity(intent);
                        onBackPressed();
                        return true;
                    }
                }
                else {
                    // A view with the bridge keeps to the app's own pages; others open outside it.
                    if (isOwnPage(ManagerWebviewBaseActivity.this.url) && !isOwnPage(url)) {
                        com.ixtefen.android.ocha.commonui.util.UiUtils.openLink(url, view.getContext());
                        return true;
                    }
                    // Returning false loads the link in this WebView.
                    return false;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!(request.getUrl().toString().startsWith("http:") || request.getUrl().toString().startsWith("https:"))) {
                    if (request.getUrl().toString().startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(request.getUrl().toString()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        view.getContext().startActivity(intent);
                        onBackPressed();
                        return true;
                    }
                }
                else {
                    if (isOwnPage(ManagerWebviewBaseActivity.this.url) && !isOwnPage(request.getUrl().toString())) {
                        com.ixtefen.android.ocha.commonui.util.UiUtils.openLink(request.getUrl().toString(), view.getContext());
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OchaManagerApp.getInstance().setLanguage(language);
        }
    }

    /**
     * The app's own pages: those on the scheme, host and port of the report or rental server (its
     * settings) or of the knowledge centre.
     */
    private static boolean isOwnPage(String url) {
        Uri target = Uri.parse(url);
        for (String own : new String[] {ServerConfig.getReportServer(), ServerConfig.getRentalServer(), ServerUrlConfig.ResolvedUrls.tutorialBaseUrl}) {
            Uri base = Uri.parse(own);
            if (base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getPort() == target.getPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exposed to page scripts as "Android" on top of the login info it inherits. Script calls
     * arrive off the main thread, so showDetail moves the activity start onto the UI thread.
     */
    private class JsInterface extends LoginInfoBridge {
        @JavascriptInterface
        public void showDetail(final String url, final String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call opens a new web view screen for the given address and title,
                    // stacked on this one.
                    ManagerWebviewActivity_.intent(ManagerWebviewBaseActivity.this)
                            .url(url)
                            .title(title)
                            .start();
                }
            });
        }

        @JavascriptInterface
        public void onClosePage() {
            finish();
        }
    }

    /**
     * Handles fullscreen video: the player's view is laid over the whole window, and the window's
     * UI flags and orientation are saved before and restored after.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        private int originalOrientation;
        private int originalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster is returned unless a fullscreen view is showing.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A second show request while one view is up only hides the current view; the new view
            // is not shown.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = paramView;
            // The current UI flags and orientation are saved before they change, so
            // onHideCustomView can put them back.
            originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAllViews then destroy frees the WebView. The field is set to null after that, so
        // later null checks see it gone.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and leaves the screen only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward list in the Bundle, which onRestoreInstanceState hands
        // back to restoreState.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }
}
