/*
 * Screen for setting a member's point total: it shows the current total, takes a new value as
 * digits that are regrouped as they are typed, and enables the action button only while that value
 * is non-empty and differs from the shown total. Pressing the action writes the parsed value into
 * the member and hands it, with a note, to EditPointPresenter. When the presenter reports success
 * through onPointUpdated, the new total goes back to the caller as a result and the screen closes.
 * View lookups go through getCachedView, so each view that is found is looked up only once.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.ResourceIds;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class EditPointBaseActivity extends BaseActivity implements EditPointView {
    private EditPointPresenter presenter;

    protected MemberAccountInfo member;

    public void initViews() {
        // Without a screen component the presenter cannot be injected, so setup stops here and no
        // listeners are attached.
        if (getScreenComponent() == null) {
            return;
        }

        presenter = new EditPointPresenter(this);
        getScreenComponent().inject(presenter);
        loadingView = findViewById(R.id.oc_loading_spinner);
        ((OcActionBar) getCachedView(ResourceIds.Id.oc_action_bar)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                save();
            }

            @Override
            public void onNavigate() {
                finish();
            }
        });

        ((OcActionBar) getCachedView(ResourceIds.Id.oc_action_bar)).setActionEnabled(false);

        // The current total is formatted into the label string, so this row's content is the whole
        // formatted label, not just the number.
        OcTitleContentRowView pointsRow = (OcTitleContentRowView) getCachedView(ResourceIds.Id.oc_current_points_row);
        String text = getString(R.string.oc_label_member_points);
        Object[] args = new Object[]{UiUtils.formatLong(member.getTotalPoint())};
        String parsedText = String.format(text, Arrays.copyOf(args, args.length));
        pointsRow.setContent((CharSequence) parsedText);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                // An empty field is left as it is; otherwise the watcher removes itself before
                // rewriting the text, because setContent would fire afterTextChanged again and
                // recurse, and adds itself back afterwards.
                if (!StringUtils.isEmpty(s.toString())) {
                    OcTitleEditRowView editRowView = (OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row);
                    TextWatcher watcher_ = this;
                    editRowView.removeContentWatcher(watcher_);

                    // Commas are stripped before parsing, so a shown 1,234 followed by a typed 5
                    // parses as 12345; the digits-only key listener keeps every other character
                    // numeric.
                    long point = Long.parseLong(s.toString().replace(",", ""));

                    ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row))
                            .setContent((CharSequence) UiUtils.formatLong(point));
                    ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row)).moveCursorToEnd();
                    ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row)).addContentWatcher(watcher_);
                }
                ((OcActionBar) getCachedView(ResourceIds.Id.oc_action_bar)).setActionEnabled(hasPointChanged());
            }
        };

        ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row)).addContentWatcher(textWatcher);
        ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row))
                .setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row)).setMaxInputLength(13);
    }

    /**
     * True only when the new-point field is non-empty and its text is not equal to the current
     * points row's content.
     */
    private boolean hasPointChanged() {
        return (!StringUtils.isEmpty(((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row))
                .getContent()) && !((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row)).getContent()
                .equals(((OcTitleContentRowView) getCachedView(ResourceIds.Id.oc_current_points_row)).getContent()));
    }

    private void save() {
        // Nothing is saved without a member.
        if (member == null) return;

        if (member != null) {
            String input = ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_new_point_edit_row)).getContent();
            // The member from the intent is changed in place to the new total before it is sent to
            // the presenter.
            member.setTotalPoint(Long.valueOf(Long.parseLong(input.replace(",", ""))));
        }

        // Falls back to the manual-adjustment label when the remark is left empty.
        String note = StringUtils.isEmpty(((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_remarks_edit_row)).getContent()) ?
                getString(R.string.oc_label_manual_adjustment)
                : ((OcTitleEditRowView) getCachedView(ResourceIds.Id.oc_remarks_edit_row)).getContent();

        if (presenter != null) {
            presenter.updatePoint(member, note);
        }
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }

    /**
     * Returns the saved total to the caller under NEW_MEMBER_POINT with RESULT_OK and closes the
     * screen.
     */
    @Override
    public void onPointUpdated(long point) {
        Intent intent = new Intent();
        intent.putExtra("NEW_MEMBER_POINT", point);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Holds each view by its id once it is found, for getCachedView.
     */
    public Map<Integer, View> viewCache = (Map) new LinkedHashMap<Integer, View>();

    public View getCachedView(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(Integer.valueOf(i));
        // A view that cannot be found is not cached, so a later call looks it up again and can
        // return null again.
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            } else {
                viewCache.put(Integer.valueOf(i), view);
            }
        }

        return view;
    }
}
