/*
 * Contract for a password-change screen: a loading flag to set and read, a Context for dialogs,
 * and a way to finish with a success result.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface PasswordChangeView extends BaseView2 {
    void setLoading(boolean loading);

    boolean isLoading();

    Context getContext();

    void finishWithResult();
}
