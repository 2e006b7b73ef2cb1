/*
 * Builds and shows a two-button confirmation popup from a fixed set of settings. The constructor
 * only stores values. show() inflates one of two layouts, fills the title, the info, the no button
 * and the yes button in that order, and then displays the dialog either directly or through
 * UiUtils.showFullScreenDialog. Zero is the unset marker for every id, color and size here, so
 * each setting is applied only when it is greater than zero. canceledOnTouchOutside is not a
 * constructor argument, so it must be assigned on the instance before show(), as
 * ConfirmDialogBuilder.build() does.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.R;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.util.StringUtils;

public class ConfirmDialog {
  Context context;
  int titleRes;
  String title;
  float titleSize;
  int infoRes;
  String info;
  SpannableStringBuilder infoText;
  int infoFontRes;
  float infoSize;
  int yesRes;
  int yesColor;
  int yesFont;
  float yesSize;
  int noRes;
  int noColor;
  int noFont;
  float noSize;
  View.OnClickListener yesListener;
  View.OnClickListener noListener;
  boolean useAlternateShow;
  boolean smallLayout;
  /**
   * The constructor does not set this, so it stays false unless it is assigned directly before
   * show().
   */
  boolean canceledOnTouchOutside;

  /**
   * Stores every argument without checks. yesFontColor and yesFontRes land in yesColor and
   * yesFont, and the no-button pair is stored the same way.
   */
  public ConfirmDialog(Context context, int titleRes, String title, float titleSize, int infoRes, String info, SpannableStringBuilder infoText, int infoFontRes, float infoSize, int yesRes, int yesFontColor, int yesFontRes, float yesSize, int noRes, int noFontColor, int noFontRes, float noSize, View.OnClickListener yesListener, View.OnClickListener noListener, boolean useAlternateShow, boolean smallLayout) {
    this.context = context;
    this.titleRes = titleRes;
    this.title = title;
    this.titleSize = titleSize;
    this.infoRes = infoRes;
    this.info = info;
    this.infoText = infoText;
    this.infoFontRes = infoFontRes;
    this.infoSize = infoSize;
    this.yesRes = yesRes;
    this.yesColor = yesFontColor;
    this.yesFont = yesFontRes;
    this.yesSize = yesSize;
    this.noRes = noRes;
    this.noColor = noFontColor;
    this.noFont = noFontRes;
    this.noSize = noSize;
    this.yesListener = yesListener;
    this.noListener = noListener;
    this.useAlternateShow = useAlternateShow;
    this.smallLayout = smallLayout;
  }

  public void show() {
    // load a custom layout for the dialog
    View view;
    // Both layouts must contain every view id looked up below, because each findViewById result is
    // used without a null check.
    if (smallLayout) {
      view = LayoutInflater.from(context).inflate(R.layout.oc_small_view_confirm_dialog, null);
    } else {
      view = LayoutInflater.from(context).inflate(R.layout.oc_common_view_confirm_dialog, null);
    }
    final AlertDialog dialog = new AlertDialog.Builder(context, R.style.OcPopupAlertTheme).setView(view).create();
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

    // set the title
    OcTextView titleView = view.findViewById(R.id.oc_text_title);
    // Precedence is resource id, then plain string, then hidden. For example, titleRes 0 with
    // title "Delete?" shows the string, while both empty removes the title from the layout.
    if (titleRes > 0) {
      titleView.setText(titleRes);
    } else if (!StringUtils.isEmpty(title)) {
      titleView.setText(title);
    } else {
      titleView.setVisibility(View.GONE);
    }
    if (titleSize > 0) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
    }

    // set the info
    OcTextView infoView = view.findViewById(R.id.oc_text_info);
    // Uses the same precedence as the title, with the spannable text as the third choice. When all
    // three are empty, the info view keeps its layout text and stays visible.
    if (infoRes > 0) {
      infoView.setText(infoRes);
    } else if (!StringUtils.isEmpty(info)) {
      infoView.setText(info);
    } else {
      if (infoText != null) {
        infoView.setText(infoText);
      }
    }
    if (infoFontRes > 0) {
      infoView.setTypeface(ResourcesCompat.getFont(context, infoFontRes));
    }
    if (infoSize > 0) {
      infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoSize);
    }

    // set the no button, if it is set gone, then set its sibling (divider) gone too.
    OcTextView noButton = view.findViewById(R.id.oc_text_no);
    if (noColor > 0) {
      noButton.setTextColor(ContextCompat.getColor(context, noColor));
    }
    if (noFont > 0) {
      noButton.setTypeface(ResourcesCompat.getFont(context, noFont));
    }
    // A button appears only when its text resource is set. With noRes 0 it is hidden together with
    // the divider, and no click handler is attached.
    if (noRes > 0) {
      noButton.setText(noRes);
      noButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Dismisses first and then forwards the click, so the listener runs with the dialog
          // already closed. A null listener just closes it.
          dialog.dismiss();
          if (noListener != null) {
            noListener.onClick(v);
          }
        }
      });
    } else {
      noButton.setVisibility(View.GONE);
      View divider = view.findViewById(R.id.divider);
      divider.setVisibility(View.GONE);
    }
    if (noSize > 0) {
      noButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, noSize);
    }

    // set the yes button, if it is set gone, then set its sibling (divider) gone too.
    OcTextView yesButton = view.findViewById(R.id.oc_text_yes);
    if (yesColor > 0) {
      yesButton.setTextColor(ContextCompat.getColor(context, yesColor));
    }
    if (yesFont > 0) {
      yesButton.setTypeface(ResourcesCompat.getFont(context, yesFont));
    }
    if (yesRes > 0) {
      yesButton.setText(yesRes);
      yesButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
          if (yesListener != null) {
            yesListener.onClick(v);
          }
        }
      });
    } else {
      // Hides the same divider as the no branch, so hiding either button removes the divider.
      yesButton.setVisibility(View.GONE);
      View divider = view.findViewById(R.id.divider);
      divider.setVisibility(View.GONE);
    }
    if (yesSize > 0) {
      yesButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, yesSize);
    }

    // show the dialog on screen
    if (useAlternateShow) {
      UiUtils.showFullScreenDialog(dialog);
    } else {
      dialog.show();
    }
  }
}
