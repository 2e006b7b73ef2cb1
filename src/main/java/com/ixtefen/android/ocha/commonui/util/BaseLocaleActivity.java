/*
 * Base activity that wraps its base context in a language chosen by the subclass before the
 * activity attaches. If shouldSkipLocale returns true, this step is skipped. The subclass supplies
 * both the language code and the theme resource used by the wrapper. Any override configuration is
 * reset to the base context's configuration, keeping only its own uiMode.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseLocaleActivity extends AppCompatActivity {

  public abstract int getThemeResId();

  public abstract String getLanguageCode();

  protected boolean shouldSkipLocale() {
    return false;
  }

  private final Context localizeContext(Context context, String lang) {
    Context localize = UiUtils.setLocale(context, lang);
    return localize;
  }

  @Override
  public void applyOverrideConfiguration(Configuration c) {
    // Copying the base configuration over c keeps the localized settings from being replaced by
    // the override. The incoming uiMode is saved first and then restored.
    if (c != null) {
      int uiMode = c.uiMode;
      c.setTo(getBaseContext().getResources().getConfiguration());
      c.uiMode = uiMode;
    }
    super.applyOverrideConfiguration(c);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    boolean skipLocale = shouldSkipLocale();
    if (skipLocale) {
      super.attachBaseContext(newBase);
      return;
    }
    // From API N onward, UiUtils.setLocale returns a new configuration context; on older versions
    // it updates newBase's resources in place. Either way, the configuration read next carries the
    // chosen locale.
    Context context = localizeContext(newBase, getLanguageCode());
    Configuration configuration = context.getResources().getConfiguration();
    super.attachBaseContext((ContextThemeWrapper) new LocaleContextWrapper(context, configuration, getThemeResId()));
  }

}
