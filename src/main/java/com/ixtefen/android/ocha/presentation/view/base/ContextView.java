/*
 * View that can give its Android Context to a presenter.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import android.content.Context;

public interface ContextView extends BaseView2 {

    Context getContext();
}
