/*
 * Loads notification pages for a NotificationListView and runs the status use case. loadMore shows
 * loading, sets the list use case to the given cursor, a limit of 20 and remote fetch, then
 * subscribes. The result pair's list and more-pages flag go to showNotifications when the cursor
 * is null and to appendNotifications otherwise. The use cases are assigned from outside before
 * either method runs.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import java.util.List;

import rx.Subscriber;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.interactor.notification.usecase.ListUseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.usecase.StatusUseCase;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public class NotificationCentrePresenter extends BasePresenter<NotificationListView> {

    ListUseCase listUseCase;
    StatusUseCase statusUseCase;

    public NotificationCentrePresenter(NotificationListView view) {
        super(view);
    }

    public void refresh() {
        statusUseCase.execute();
    }

    public void loadMore(final NotificationCursor cursor) {
        view.showLoading2();

        listUseCase.setCursor(cursor);
        listUseCase.setLimit(20);
        listUseCase.setFetchRemote(true);
        // onCompleted does nothing, so loading is hidden only in onNext or onError.
        listUseCase.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();

                Logger2.logError(e);
            }

            @Override
            public void onNext(Object o) {
                onNotificationsLoaded((Pair2<List<NotificationCursor>, Boolean>) o);
            }

            public void onNotificationsLoaded(Pair2<List<NotificationCursor>, Boolean> pair) {
                view.hideLoading();

                // A null result still hides loading but leaves the list untouched.
                if (pair == null) return;

                if (cursor == null) {
                    view.showNotifications(pair.first, pair.second);
                } else {
                    view.appendNotifications(pair.first, pair.second);
                }

            }
        }, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unsubscribing both use cases stops pending results from reaching a destroyed view.
        listUseCase.unsubscribe();
        statusUseCase.unsubscribe();
    }
}
