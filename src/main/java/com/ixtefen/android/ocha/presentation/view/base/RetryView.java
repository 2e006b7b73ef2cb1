/*
 * View that can run its last request again.
 */
package com.ixtefen.android.ocha.presentation.view.base;

public interface RetryView extends BaseView2 {

    /**
     * Retries the request.
     */
    void retry();
}
