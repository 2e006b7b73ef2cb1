/*
 * Fills a point-history detail screen from the pointHistory field. bindPointHistory makes the
 * action bar's navigate action close the activity, then writes the time, balance, change, bill
 * amount, receipt number, branch and remarks into title/content rows. Rows are found through
 * findCachedView, which keeps each found view by resource id so repeated lookups skip
 * findViewById. A subclass must set pointHistory before bindPointHistory runs; when it is null,
 * only the action bar listener is attached.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistory;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.ResourceIds;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ochapos.manager.th.R;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

public class PointHistoryBaseActivity extends BaseActivity
{

    /**
     * Set by subclasses from the launch extras and read by bindPointHistory.
     */
    protected MemberPointHistory pointHistory;
    /**
     * Found views keyed by resource id, filled as findCachedView finds them.
     */
    public Map<Integer, View> viewCache = (Map)(new LinkedHashMap());

    /**
     * Binds member point history to view components.
     */
    public final void bindPointHistory() {
        ((OcActionBar) findCachedView(ResourceIds.Id.oc_action_bar))
                .setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                PointHistoryBaseActivity.this.finish();
            }

            // The action button has no effect on this screen.
            @Override
            public void onAction() {
            }
        });
        MemberPointHistory history = this.pointHistory;
        if (history != null) {
            OcTitleContentRowView timeRow = (OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_time_row);
            SimpleDateFormat dateFormat = com.ixtefen.android.ocha.presentation.helper.UiUtils.DATE_TIME_FORMAT;
            // The time is unboxed without a null check, so a missing value throws.
            // The time is in seconds and is scaled to milliseconds, for example 1700000000 becomes
            // 1700000000000.
            Long time = history.getClientTime();
            timeRow.setContent(DateUtils.formatDate(dateFormat, time.longValue() * 1000));
            OcTitleContentRowView balanceRow = (OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_point_balance_row);
            Long balance = history.getAfterChange();
            // Without an after-change balance the balance row keeps the content it has from the
            // layout.
            if (balance != null) {
                String balanceText = String.format(getString(R.string.oc_label_member_points),
                        UiUtils.formatLong(balance.longValue()));
                balanceRow.setContent(balanceText);
            }
            // The change row is filled only when both balances exist; otherwise it keeps the
            // content it has from the layout.
            if (history.getAfterChange() != null && history.getBeforeChange() != null) {
                // For example, a balance of 120 before and 150 after gives 30, shown with a
                // leading plus sign; a change of 0 or less takes the else branch and gets no plus
                // sign.
                long change = history.getAfterChange() - history.getBeforeChange();
                OcTitleContentRowView incrementRow = (OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_point_increment_row);
                if (change > 0L) {
                    String changeText = String.format(getString(R.string.oc_label_member_points),
                            "+" + UiUtils.formatLong(change));
                    incrementRow.setContent(changeText);
                } else {
                    String changeText = String.format(getString(R.string.oc_label_member_points),
                            UiUtils.formatLong(change));
                    incrementRow.setContent(changeText);
                }
            }
            // A missing bill amount or receipt number shows a dash instead of leaving the row
            // blank.
            if (history.getBillAmount() != null) {
                ((OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_bill_amount_row))
                        .setContent(CurrencyFormatter.formatAmount(history.getBillAmount()));
            } else {
                ((OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_bill_amount_row))
                        .setContent("-");
            }
            if (history.getReceiptNumber() != null) {
                ((OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_receipt_number_row))
                        .setContent(history.getReceiptNumber());
            } else {
                ((OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_receipt_number_row))
                        .setContent("-");
            }
            ((OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_branch_row))
                    .setContent(history.getShopName());
            OcTitleContentRowView remarksRow = (OcTitleContentRowView) findCachedView(ResourceIds.Id.oc_remarks_row);
            String remarks;
            // A null or empty note falls back to the label for the change type; that branch
            // unboxes the type with no null check, so a null type throws.
            if (!StringUtils.isEmpty(history.getNote())) {
                remarks = history.getNote();
            } else {
                // Without remarks, fall back to the text for the history type
                Context context = this;
                Integer type = history.getChangeType();
                remarks = UiUtils.getPointChangeLabel(context, type.intValue());
            }
            remarksRow.setContent(remarks);
        }
    }

    /**
     * Checks the cache first and falls back to findViewById. Only non-null views are cached, so
     * for an id that is missing from the layout, every call searches again and returns null.
     */
    public View findCachedView(int resourceId) {
        Map map = this.viewCache;
        Integer key = Integer.valueOf(resourceId);
        View result = (View)map.get(key);
        if (null == result) {
            result = this.findViewById(resourceId);
            if (null != result) {
                map.put(key, result);
            }
        }
        return result;
    }

}
