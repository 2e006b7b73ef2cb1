package com.ixtefen.android.ocha.presentation.view.report;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.Calendar;

/**
 * The Report tab: the web reports portal in a web view. Arguments EXTRA_SUBPAGE (for example
 * "/report/sales") and EXTRA_FILTER (a time-range query from buildTimeRangeParam) open a given
 * report; back goes back in the page history first.
 */
public class ReportFragment extends BaseFragment<ReportPresenter> implements BaseView2 {

    WebView webView;
    boolean firstLoad;

    /** Query for a time range given in milliseconds; the portal takes seconds. */
    public static String buildTimeRangeParam(long startMillis, long endMillis) {
        // Integer division drops the milliseconds, e.g. 90500 becomes 90.
        return "start_time=" + (startMillis / 1000L) + "&end_time=" + (endMillis / 1000L);
    }

    /** Query for today, from local midnight to the last second of the day. */
    public static String getTodayRangeParam() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // The end is start + 86,399,000 ms, the last whole second before the next midnight.
        return buildTimeRangeParam(start, start + 24L * 3600L * 1000L - 1000L);
    }

    void initViews() {
        presenter = new ReportPresenter(this);
        // Without a user component the presenter is not injected, but the page still loads.
        if (OchaManagerApp.getInstance().getUserComponent() != null) {
            OchaManagerApp.getInstance().getUserComponent().injectReportView(presenter);
        }
        Bundle args = getArguments();
        String subpage = args == null ? null : args.getString("EXTRA_SUBPAGE");
        String filter = args == null ? null : args.getString("EXTRA_FILTER");
        // The web view must be set up before loadUrl.
        com.ixtefen.android.ocha.commonui.util.UiUtils.setupWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loading shown just before the first load.
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error is shown only when the device is offline.
                UiUtils.showNetworkErrorIfOffline(view);
            }
        });
        showLoading2();
        webView.loadUrl(presenter.buildReportUrl(subpage, filter));
    }

    /** Goes back in the web page history, or to the home tab when there is none. */
    public void handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            // Goes home by clicking the host's home tab, so the activity layout must contain
            // action_home.
            getActivity().findViewById(com.ochapos.manager.th.R.id.action_home).performClick();
        }
    }

    @Override
    public TrackingPage getStatsEvent() {
        return new TrackingPage("ocm_report", null, null);
    }
}
