/*
 * Issue-report screen. Tapping send checks the network, shows a transparent loading overlay and
 * hands FileLogger the shop and merchant ids plus two table names. The outcome arrives as a
 * broadcast to FileLoggerStatusReceiver, which hides the overlay and either swaps in a thank-you
 * message or shows an error toast. setupListeners must run before any tap, since it registers the
 * receiver, fills the table list and wires the buttons.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.monitor.FileLoggerService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.ResourceIds;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class ReportIssueActivityBase extends BaseActivity {

    /**
     * setupListeners copies these names into tableNameList, which is sent with every report.
     */
    private final String[] tableNames = new String[]{"dbcart", "dborder"};
    private final ArrayList<String> tableNameList = new ArrayList<>();

    private final FileLoggerStatusReceiver receiver = new FileLoggerStatusReceiver();

    /**
     * Maps view id to view; filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = (Map) (new LinkedHashMap());

    public final void setupListeners() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FileLoggerService.Companion.getActionUploadSuccess());
        intentFilter.addAction(FileLoggerService.Companion.getActionUploadFailed());
        // Registers for both upload outcomes; onDestroy unregisters the same receiver.
        registerReceiver((BroadcastReceiver) this.receiver, intentFilter);
        CollectionsKt.addAll((Collection) tableNameList, tableNames);
        ((ImageView) this.findCachedView(ResourceIds.Id.oc_close_btn)).setOnClickListener(view -> this.finish());
        ((OcButton) this.findCachedView(ResourceIds.Id.oc_send_report_btn)).setOnClickListener(view -> this.sendReport());
    }

    private final class FileLoggerStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs the action, or null when the intent is null, before any branching.
            AppLogger.log(Intrinsics.stringPlus("FileLoggerStatusBroadcastReceiver onReceive:", (intent == null) ? null : intent.getAction()));
            if (intent != null) {
                if (Intrinsics.areEqual(intent.getAction(), FileLoggerService.Companion.getActionUploadSuccess())) {
                    ReportIssueActivityBase.this.hideLoading();
                    ReportIssueActivityBase.this.showSuccessMessage();
                } else if (Intrinsics.areEqual(intent.getAction(), FileLoggerService.Companion.getActionUploadFailed())) {
                    ReportIssueActivityBase.this.hideLoading();
                    // Defaults to 0 when the extra is missing. Code 429, the HTTP Too Many
                    // Requests status, shows the already-sent notice; every other code, 0
                    // included, shows the network error.
                    int errorCode = intent.getIntExtra(FileLoggerService.Companion.getExtraErrorCode(), 0);
                    if (errorCode == 429) {
                        UiUtils.showToast(R.string.oc_alert_sent_report_already);
                    } else {
                        UiUtils.showToast(R.string.oc_error_network);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in setupListeners.
        unregisterReceiver((BroadcastReceiver) this.receiver);
        super.onDestroy();
    }

    private final void sendReport() {
        // When offline, a dialog is shown and nothing is sent, so no loading overlay appears.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showDialog((Context) this, R.string.oc_error_network);
        } else {
            this.showLoading2();
            // The overlay stays until the receiver gets a success or failure broadcast.
            FileLogger.Companion.send(0L, true, "token", SessionManager2.getShopId(), SessionManager2.getMerchantId(), this.tableNameList);
        }
    }

    /**
     * Turns the send button into an OK button that finishes the screen. This replaces the
     * sendReport listener, so the report cannot be sent again from here.
     */
    private final void showSuccessMessage() {
        ((OcTextView) this.findCachedView(ResourceIds.Id.oc_report_issue_text)).setText((CharSequence) this.getString(R.string.oc_label_thanks_for_inform));
        ((OcButton) this.findCachedView(ResourceIds.Id.oc_send_report_btn)).setText(R.string.oc_button_ok);
        ((OcButton) this.findCachedView(ResourceIds.Id.oc_send_report_btn)).setOnClickListener(view -> this.finish());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.getString(R.string.oc_label_report_successfully));
        ((SpannableStringBuilder) spannableStringBuilder).append(" ");
        SpannableString linkTextSpannable = new SpannableString("https://help.mart.example/portal/article/129988?source=1");
        // Style 1 is bold; it spans characters 0 to 56, the whole appended string.
        linkTextSpannable.setSpan(new StyleSpan(1), 0, 56, 17);
        ((SpannableStringBuilder) spannableStringBuilder).append((CharSequence) linkTextSpannable);
        ((OcTextView) this.findCachedView(ResourceIds.Id.oc_report_issue_content)).setText((CharSequence) spannableStringBuilder);
    }

    /**
     * Background colour 0 is fully transparent, so the overlay itself paints no background.
     */
    @Override
    public void showLoading2() {
        ((FrameLayout) this.findCachedView(ResourceIds.Id.loading)).setBackgroundColor(0);
        ((FrameLayout) this.findCachedView(ResourceIds.Id.loading)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((FrameLayout) this.findCachedView(ResourceIds.Id.loading)).setVisibility(View.GONE);
    }

    /**
     * Returns the cached view for an id; otherwise it calls findViewById and caches a non-null
     * result. A missing id yields null, is not cached, and is searched again on the next call.
     * Example: the first call for oc_close_btn finds and stores the button, and later calls skip
     * findViewById.
     */
    public View findCachedView(int findViewById) {
        Map viewCache = this.viewCache;
        Integer textViewId = findViewById;
        Object result = viewCache.get(textViewId);
        if (result == null) {
            result = this.findViewById(findViewById);
            if (result == null) {
                result = null;
            } else {
                this.viewCache.put(textViewId, (View) result);
            }
        }
        return (View) result;
    }
}
