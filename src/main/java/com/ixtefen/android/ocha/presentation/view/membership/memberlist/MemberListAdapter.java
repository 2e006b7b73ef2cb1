/*
 * Binds MemberAccountInfo items from the BaseListAdapter list into RecyclerView rows. ViewHolder
 * looks up the badge and the three text views once per row view. onBindViewHolder then fills in
 * the name, the phone in local format and the formatted points. It also reflects the member's
 * active flag in the suspend badge and in the name's enabled state.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.picker.BaseListAdapter;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ochapos.manager.th.R;

import java.util.Arrays;

public final class MemberListAdapter extends BaseListAdapter<MemberAccountInfo, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createItemView(R.layout.oc_view_member_list_item, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder memberItemHolder = (ViewHolder) holder;

        MemberAccountInfo member = getItem(position);
        memberItemHolder.getNameText().setText(member.getName());
        memberItemHolder.getPhoneText().setText(UiUtils.toLocalPhone(member.getPhoneNumber()));

        OcTextView pointText = memberItemHolder.getPointText();
        // The points label is a format string that takes one argument, the total formatted by
        // UiUtils.formatLong.
        String string = memberItemHolder.getPointText().getContext().getString(R.string.oc_label_member_points);
        Object[] objArr = new Object[1];
        // totalPoint here and active below are unboxed, so a member with either one null throws
        // NullPointerException during binding.
        Long totalPoint = member.getTotalPoint();
        objArr[0] = UiUtils.formatLong(totalPoint.longValue());
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        pointText.setText(format);

        View suspendBadgeView = memberItemHolder.getSuspendBadge();
        Boolean active = member.getActive();
        // Inactive members show the suspend badge and a disabled name; for example, active=false
        // gives VISIBLE here and setEnabled(false) below.
        suspendBadgeView.setVisibility(active.booleanValue() ? View.GONE : View.VISIBLE);

        OcTextView ocTextView = memberItemHolder.getNameText();
        Boolean active2 = member.getActive();
        ocTextView.setEnabled(active2.booleanValue());

    }

    /**
     * Keeps the row's child views so that binding does no lookups; the casts require the row
     * layout to use OcTextView for these three ids.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private View suspendBadge;

        private OcTextView nameText;

        private OcTextView phoneText;

        private OcTextView pointText;

        public ViewHolder(View itemView) {
            super(itemView);

            View suspendBadgeView = itemView.findViewById(R.id.oc_suspend_member);
            this.suspendBadge = suspendBadgeView;

            View nameTextView = itemView.findViewById(R.id.oc_member_item_name);
            this.nameText = (OcTextView) nameTextView;

            View phoneTextView = itemView.findViewById(R.id.oc_member_item_phone);
            this.phoneText = (OcTextView) phoneTextView;

            View pointTextView = itemView.findViewById(R.id.oc_member_item_point);
            this.pointText = (OcTextView) pointTextView;

            // Long names are cut at the start in legacy mode and at the end otherwise.
            nameText.setEllipsize(UiUtils.isLegacyMode()? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);

        }

        public final View getSuspendBadge() {
            return this.suspendBadge;
        }

        public final OcTextView getNameText() {
            return this.nameText;
        }

        public final OcTextView getPhoneText() {
            return this.phoneText;
        }

        public final OcTextView getPointText() {
            return this.pointText;
        }

    }
}
