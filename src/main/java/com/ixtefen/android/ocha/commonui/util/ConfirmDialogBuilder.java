package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

/**
 * This helper class builds a simple confirm dialog that has a no button and yes button.
 */
public class ConfirmDialogBuilder {

  /**
   * Fields without a setter (sizes, colors, fonts, infoText) stay 0 or null, which ConfirmDialog
   * treats as unset.
   */
  private Context context;
  private int titleRes;
  private String title;
  private float titleSize;
  private int infoRes;
  private String info;
  private SpannableStringBuilder infoText;
  private int infoFontRes;
  private float infoSize;
  private int yesRes;
  private int yesColor;
  private int yesFont;
  private float yesSize;
  private int noRes;
  private int noColor;
  private int noFont;
  private float noSize;
  private View.OnClickListener yesListener;
  private View.OnClickListener noListener;
  private boolean cancelable = true;
  private boolean smallLayout = false;
  /**
   * By default, touching outside the dialog does not cancel it.
   */
  private boolean canceledOnTouchOutside = false;

  /**
   * Creates a builder that can be used to construct a {@link ConfirmDialog}.
   */
  public ConfirmDialogBuilder(Context context) {
    // The context is used for inflation and resource lookups in ConfirmDialog.show.
    this.context = context;
  }

  /**
   * Sets the title's string resource id. Takes precedence over {@link ConfirmDialogBuilder#setTitle(String)}.
   */
  public ConfirmDialogBuilder setTitleRes(int titleRes) {
    this.titleRes = titleRes;
    return this;
  }

  /**
   * Sets the title's text. If neither this nor a title resource is set, the title will be set with gone visibility.
   */
  public ConfirmDialogBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  /**
   * Sets the info's String resource id. This is the textview just below the title.
   * Takes precedence over {@link ConfirmDialogBuilder#setInfo(String)}.
   */
  public ConfirmDialogBuilder setInfoRes(int infoRes) {
    this.infoRes = infoRes;
    return this;
  }

  /**
   * Sets the info's text. This is the textview just below the title.
   */
  public ConfirmDialogBuilder setInfo(String info) {
    this.info = info;
    return this;
  }

  /**
   * To set the font used for info in the dialog.
   */
  public ConfirmDialogBuilder setInfoFont(int fontRes) {
    this.infoFontRes = fontRes;
    return this;
  }

  /**
   * Set the textview of yes button. If not set, it will be gone.
   */
  public ConfirmDialogBuilder setYesTextRes(int yesTextRes) {
    // A value of 0 leaves the yes button and the divider hidden.
    yesRes = yesTextRes;
    return this;
  }

  /**
   * Set the textview of no button. If not set, it will be gone.
   */
  public ConfirmDialogBuilder setNoTextRes(int noTextRes) {
    noRes = noTextRes;
    return this;
  }

  public ConfirmDialogBuilder setYesListener(View.OnClickListener listener) {
    yesListener = listener;
    return this;
  }

  public ConfirmDialogBuilder setNoListener(View.OnClickListener listener) {
    noListener = listener;
    return this;
  }

  public ConfirmDialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public ConfirmDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    this.canceledOnTouchOutside = canceledOnTouchOutside;
    return this;
  }

  public ConfirmDialogBuilder setSmallLayout(boolean isSmallLayout) {
    this.smallLayout = isSmallLayout;
    return this;
  }

  /**
   * Each call returns a new ConfirmDialog built from the values set so far.
   */
  public ConfirmDialog build() {
    ConfirmDialog dialog = new ConfirmDialog(context, titleRes, title, titleSize, infoRes, info, infoText, infoFontRes, infoSize, yesRes, yesColor, yesFont, yesSize, noRes, noColor, noFont, noSize, yesListener, noListener, cancelable, smallLayout);
    // Set on the field directly because the constructor has no parameter for it.
    dialog.canceledOnTouchOutside = canceledOnTouchOutside;
    return dialog;
  }
}
