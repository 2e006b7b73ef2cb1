/*
 * Row view whose bind method fills one notification's date, optional image, title, body and link
 * indicators. Each part is set both ways (visible or gone, padded or not, text or empty), because
 * the list reuses rows for different notifications. The body may hold one <a>...</a> pair: the
 * text between the tags becomes a clickable span that opens the web view with that text as its
 * URL. A body without both tags is shown as plain text.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.SpannableLinkBuilder;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ixtefen.android.ui.util.UiDimensions;
import com.ochapos.manager.th.R;

public class NotificationItemView extends RelativeLayout implements ItemViewHolder.ItemBinder<NotificationCursor> {

    OcTextView dateView;
    ImageView imageView;
    OcTextView titleView;
    OcTextView bodyView;
    View bottomDivider;
    View checkDetailView;

    public NotificationItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(NotificationCursor notificationCursor, int position) {
        // A null notification leaves the row unchanged.
        if (notificationCursor != null) {

            dateView.setText(DateUtils.formatNotificationTime(getContext(), notificationCursor.deliveryTime, OchaManagerApp.getInstance().getLanguage()));

            // image
            if (!StringUtils.isEmpty(notificationCursor.image)) {
                imageView.setVisibility(VISIBLE);
                imageView.layout(0, 0, 0, 0);
                // Glide loads the image asynchronously and crops it to fill the view.
                Glide.with(getContext()).load(notificationCursor.image)
                        .centerCrop()
                        .into(imageView);
            } else {
                imageView.setVisibility(GONE);
            }

            // title
            titleView.setText(notificationCursor.title);
            if (StringUtils.isEmpty(notificationCursor.title)) {
                bodyView.setPadding(0,0,0,0);
            } else {
                // A title pushes the body down by 6 dimension units; without a title the body
                // starts at the top.
                bodyView.setPadding(0,6* UiDimensions.unit,0,0);
            }

            // link
            if (!StringUtils.isEmpty(notificationCursor.link)) {
                // The divider and detail prompt appear only for notifications with a link, which
                // are the ones the fragment opens on tap.
                bottomDivider.setVisibility(VISIBLE);
                checkDetailView.setVisibility(VISIBLE);
            } else {
                bottomDivider.setVisibility(GONE);
                checkDetailView.setVisibility(GONE);
            }

            // body
            final String text = notificationCursor.body;

            // An empty body clears the previous text of a recycled view.
            if (StringUtils.isEmpty(text)) {
                bodyView.setText("");
                return;
            }

            int start = text.indexOf("<a>");
            int end = text.indexOf("</a>");

            // Both tags are needed to build a link; otherwise the raw body is shown.
            if (start == -1 || end == -1) {
                bodyView.setText(notificationCursor.body);
                return;
            }
            // skip past the opening "<a>" tag
            start += 3;
            // Stops when the closing tag comes first, e.g. for "</a><a>" start becomes 6 while end
            // is 0; the method then returns without setting the body text.
            if (start >= text.length() || start > end) return;

            // For "Tap <a>here</a> now", start is 7 and end is 11, so link is "here" and the
            // displayed text is "Tap here now".
            final String link = text.substring(start, end);
            final String spannable = text.replaceAll("<a>", "").replaceAll("</a>", "");

            // Only the first tag pair becomes the link, but every tag is stripped from the
            // displayed text.
            SpannableLinkBuilder b = new SpannableLinkBuilder(spannable.trim());
            b.addClickableSpan(link.trim(), false, ContextCompat.getColor(getContext(), R.color.oc_green_button), null, new SpannableLinkBuilder.OnSpanClickListener() {
                @Override
                public void onClick() {
                    // The span matches the trimmed link text, while the click opens the link text
                    // untrimmed.
                    ManagerWebviewActivity_.intent(getContext()).url(link).start();
                }
            });
            bodyView.setText(b);

        }
    }

}
