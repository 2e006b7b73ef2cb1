/*
 * Base class for popup dialogs that show a PopNotification's title, message and a clickable link
 * line. The nested builder collects the model, flags and accept listener, and each concrete
 * build() returns a subclass that supplies the views through the abstract getters. populateViews
 * fills the non-null views with the primary or secondary texts, makes the link text clickable
 * through onLinkClicked, and wires the accept button. This class never calls populateViews itself,
 * so a subclass must call it once its views exist. onCreate only applies the cancel flags and
 * centers the window.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.R;
import com.ixtefen.android.ocha.commonui.widget.SpannableLinkBuilder;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;

public abstract class PopNotificationDialog extends Dialog {

  /**
   * Proceduce for creating dialogs with common POP notification data as payload
   */
  public abstract static class PopNotificationDialogBuilder {
    private int titleColor;
    private int messageColor;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private boolean usePrimaryText;
    private PopNotification model;
    private View.OnClickListener acceptListener;
    private int layoutId;
    /**
     * themeId starts at -1, which setTheme's note reserves for the default theme; layoutId starts
     * at 0.
     */
    private int themeId = -1;

    private final Context context;

    public Context getContext() {
      return context;
    }

    /**
     * Pass the context of the Activity
     */
    public PopNotificationDialogBuilder(Context context) {
      // populateViews also uses this context to resolve the link color and font.
      this.context = context;

      // set defaults
      titleColor = Color.WHITE;
      messageColor = Color.WHITE;
      // Primary texts are the default. setUsePrimaryText(false) switches the title, message and
      // link text to the secondary fields together.
      usePrimaryText = true;
    }

    /**
     * Gets the text color of title
     */
    public final int getTitleColor() {
      return this.titleColor;
    }

    /**
     * Sets the text color of message
     */
    public final PopNotificationDialogBuilder setMessageColor(int color) {
      this.messageColor = color;
      return this;
    }

    /**
     * Gets the text color of message
     */
    public final int getMessageColor() {
      return this.messageColor;
    }

    /**
     * Sets the text color of title
     */
    public final PopNotificationDialogBuilder setTitleColor(int color) {
      this.titleColor = color;
      return this;
    }

    public final boolean isCanceledOnTouchOutside() {
      return this.canceledOnTouchOutside;
    }

    public final boolean isCancelable() {
      return this.cancelable;
    }

    /**
     * Sets the Pop notification model as payload
     */
    public final PopNotificationDialogBuilder setModel(final PopNotification popNotificationModel) {
      this.model = popNotificationModel;
      return this;
    }

    public final PopNotification getModel() {
      return this.model;
    }

    /**
     * Sets whether to use primary message or secondary message for body content
     */
    public final PopNotificationDialogBuilder setUsePrimaryText(boolean use) {
      this.usePrimaryText = use;
      return this;
    }

    public final boolean isUsePrimaryText() {
      return this.usePrimaryText;
    }

    public final PopNotificationDialogBuilder setAcceptListener(final View.OnClickListener listener) {
      this.acceptListener = listener;
      return this;
    }

    public final View.OnClickListener getAcceptListener() {
      return this.acceptListener;
    }

    /** Layout of the dialog content; 0 keeps the default views. */
    public final PopNotificationDialogBuilder setLabel(int layoutId) {
      this.layoutId = layoutId;
      return this;
    }

    public final int getLayoutId() {
      return layoutId;
    }

    /** Dialog theme; -1 uses the default theme. */
    public final PopNotificationDialogBuilder setTheme(int themeId) {
      this.themeId = themeId;
      return this;
    }

    public final int getThemeId() {
      return themeId;
    }

    /**
     * Each concrete builder chooses the subclass and which constructor it calls, so the stored
     * theme matters only if build() passes it on.
     */
    public abstract PopNotificationDialog build();
  }

  /**
   * Read on every populateViews and onCreate call, so builder changes made after build() still
   * take effect.
   */
  private final PopNotificationDialogBuilder builder;

  public PopNotificationDialog(final PopNotificationDialogBuilder builder, final Context context) {
    super(context);
    this.builder = builder;
  }

  public PopNotificationDialog(final PopNotificationDialogBuilder builder, final Context context, final int themeResId) {
    super(context, themeResId);
    this.builder = builder;
  }

  /**
   * Each view getter may return null, and populateViews then skips that view.
   */
  public abstract TextView getTitleView();

  public abstract TextView getMessageView();

  public abstract TextView getContentView();

  public abstract Button getAcceptButton();

  public abstract void onLinkClicked();

  /**
   * A null model is handled, and every text then becomes null. The views are fetched again on each
   * call, so this can be re-run after the model changes.
   */
  public final void populateViews() {
    final PopNotification popNotification = builder.getModel();
    // populate messages
    TextView titleView = getTitleView();
    if (titleView != null) {
      // populate title
      titleView.setText(builder.isUsePrimaryText() ?
          (popNotification != null ? popNotification.getTitle() : null) :
          (popNotification != null ? popNotification.getSecondaryTitle() : null));
    }
    TextView messageView = getMessageView();
    if (messageView != null) {
      // populate message
      messageView.setText(builder.isUsePrimaryText() ?
          (popNotification != null ? popNotification.getMessage() : null) :
          (popNotification != null ? popNotification.getSecondaryMessage() : null));
    }

    // populate content text with link
    final String linkText = (builder.isUsePrimaryText() ?
        (popNotification != null ? popNotification.getLinkText() : null) :
        (popNotification != null ? popNotification.getSecondaryLinkText() : null));

    // The span covers the whole link text in green medium font, and tapping it calls onLinkClicked
    // through handleLinkClick.
    SpannableLinkBuilder linkBuilder = new SpannableLinkBuilder(linkText);
    linkBuilder.addClickableSpan(
        linkText,
        false,
        ContextCompat.getColor(builder.getContext(), R.color.oc_new_green),
        ResourcesCompat.getFont(builder.getContext(), R.font.roboto_medium),
        () -> handleLinkClick(this)
    );

    // populates content
    TextView contentView = getContentView();
    if (contentView != null) {
      contentView.setText(linkBuilder);
    }
    // LinkMovementMethod lets a ClickableSpan inside a TextView receive taps; without it the link
    // would render but not respond.
    TextView contentViewForLink = getContentView();
    if (contentViewForLink != null) {
      contentViewForLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    Button acceptButton = getAcceptButton();
    if (acceptButton != null) {
      // The lambda captures this dialog, so the handler reads the builder's listener at click time
      // rather than at populate time.
      acceptButton.setOnClickListener(v -> handleAcceptClick(this, v));
    }
  }

  private static final void handleLinkClick(final PopNotificationDialog dialog) {
    dialog.onLinkClicked();
  }

  private static final void handleAcceptClick(final PopNotificationDialog dialog, final View view) {
    // Dismisses before calling the listener, as ConfirmDialog does; a null listener only closes
    // the dialog.
    dialog.dismiss();
    View.OnClickListener listener = dialog.builder.getAcceptListener();
    if (listener != null) {
      listener.onClick(view);
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // set properties
    setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside());
    // Both builder flags default to false, so unless they are changed the dialog ignores back
    // presses and outside taps.
    setCancelable(builder.isCancelable());

    // set the dialog layout to appear in the center of the screen
    Window window = getWindow();
    // getWindow() can return null, hence the check. The gravity is written into the window's
    // current attributes object.
    WindowManager.LayoutParams params = window == null ? null : window.getAttributes();
    if (params != null) {
      params.gravity = Gravity.CENTER;
    }
  }
}
