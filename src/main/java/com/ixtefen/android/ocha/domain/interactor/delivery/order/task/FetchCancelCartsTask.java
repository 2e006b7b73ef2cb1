/*
 * Reads the shop settings once and, when the per-device check passes, emits the repository's
 * pending carts. Otherwise, or on any error, it emits a single null list.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.FoodyHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FetchCancelCartsTask extends UseCase<List<OrderCart>> {
    private OrderRepository   orderRepository;
    private SettingDataStore  settingDataStore;

    public FetchCancelCartsTask(BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread, OrderRepository orderRepository, SettingDataStore settingDataStore) {
        super(batchExecutor, postExecutionThread);
        this.orderRepository = orderRepository;
        this.settingDataStore = settingDataStore;
    }

    @Override
    public Observable<List<OrderCart>> buildObservable() {
        // take(1) keeps only the first settings value, so later settings changes do not trigger
        // another repository query.
        return settingDataStore.getConfig().take(1).flatMap(new Func1<ShopSettings, Observable<List<OrderCart>>>() {
            @Override
            public Observable<List<OrderCart>> call(ShopSettings shopSettings) {
                if (FoodyHelper.isFoodyActiveForDevice(shopSettings)) {
                    return orderRepository.getPendingCarts();
                } else {
                    // Emits a null item rather than an empty list, so subscribers must null-check
                    // the list.
                    return Observable.just(null);
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<OrderCart>>>() {
            @Override
            public Observable<? extends List<OrderCart>> call(Throwable throwable) {
                return Observable.just(null);
            }
        });
    }
}
