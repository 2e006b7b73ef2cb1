/*
 * Subscriber that hides a progress view on each result, on completion and on error, and on error
 * also shows a message. Every step is skipped while progressView is null.
 */
package com.ixtefen.android.ocha.presentation.view.base;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ochapos.manager.th.R;

import rx.Subscriber;

public class LoadingSubscriber<T> extends Subscriber<T> {

    ProgressView progressView;

    @Override
    public void onCompleted() {
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e(e);
        if (progressView != null) {
            progressView.hide();
            // Shows the mapped message when it is not empty, else a generic string resource.
            String error = ErrorMessageMapper.getErrorMessage(e);

            if (!StringUtils.isEmpty(error)) {
                progressView.showMessage(error);
            } else {
                progressView.showMessage(R.string.oc_label_something_went_wrong);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (progressView != null) {
            progressView.hide();
        }
    }
}
