/*
 * Builds a notification dialog that can use its own layout with a title, body, link name and
 * accept button, handing those views to PopNotificationDialog through the overridden getters. Only
 * the nested Builder can create it, and it picks the constructor by theme id. A link tap opens the
 * model's URL in a web view activity, titled with the primary or secondary title.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.PopNotificationDialog;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ochapos.manager.th.R;

public final class OcTextDialog extends PopNotificationDialog {
    private TextView titleView;

    private TextView bodyView;

    private TextView linkNameView;

    private Button acceptButton;

    /**
     * Kept so initViews and onLinkClicked can read the layout id and the model after construction.
     */
    private final PopNotificationDialog.PopNotificationDialogBuilder builder2;

    private OcTextDialog(PopNotificationDialog.PopNotificationDialogBuilder builder, Context context) {
        super(builder, context);
        builder2 = builder;
        initViews();
    }

    private OcTextDialog(PopNotificationDialog.PopNotificationDialogBuilder builder, Context context, int theme) {
        super(builder, context, theme);
        builder2 = builder;
        initViews();
    }

    private final void initViews() {
        // Without a custom layout the base dialog's views are kept.
        if (builder2.getLayoutId() <= 0) {
            return;
        }
        setContentView(builder2.getLayoutId());

        View findViewById = findViewById(R.id.oc_text_dialog_title);
        titleView = (TextView)findViewById;

        View findViewById2 = findViewById(R.id.oc_text_dialog_body);
        bodyView = (TextView)findViewById2;

        View findViewById3 = findViewById(R.id.oc_text_dialog_link_name);
        linkNameView =  (TextView)findViewById3;

        View findViewById4 = findViewById(R.id.oc_btn_dialog_accept);
        acceptButton = (Button)findViewById4;
        // populateViews runs only after all four fields are assigned, so by then the getters
        // return the custom layout's views; with no custom layout the fields stay null.
        super.populateViews();
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getMessageView() {
        return bodyView;
    }

    @Override
    public TextView getContentView() {
        return linkNameView;
    }

    @Override
    public Button getAcceptButton() {
        return acceptButton;
    }

    @Override
    public void onLinkClicked() {
        ManagerWebviewActivity_.ManagerWebviewActivityBuilder intent1 = ManagerWebviewActivity_.intent(getContext());
        // With a null model both the title and the url are null; otherwise isUsePrimaryText
        // chooses getTitle over getSecondaryTitle.
        String title = builder2.isUsePrimaryText() ? builder2.getModel() != null ? builder2.getModel().getTitle() : (String)null : builder2.getModel() != null ? builder2.getModel().getSecondaryTitle() : null;
        intent1.title(title).url(builder2.getModel() != null ? builder2.getModel().getUrl() : null).start();
    }

    public static final class Builder extends PopNotificationDialog.PopNotificationDialogBuilder {
        private final Context context;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Context getContext() {
            return this.context;
        }

        @Override
        public PopNotificationDialog build() {
            // A theme id of -1 selects the constructor without a theme argument; any other value
            // is passed on as the theme.
            return getThemeId() == -1 ? (new OcTextDialog(this, getContext())) : new OcTextDialog(this, getContext(), getThemeId());
        }
    }
}
