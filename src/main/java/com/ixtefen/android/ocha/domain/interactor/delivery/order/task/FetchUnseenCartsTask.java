/*
 * Reads the shop settings once and emits the repository's unseen carts when the settings pass the
 * activity check, or a single null list when they do not.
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

public class FetchUnseenCartsTask extends UseCase<List<OrderCart>> {
    private OrderRepository   orderRepository;
    private SettingDataStore  settingDataStore;

    public FetchUnseenCartsTask(BatchExecutor batchExecutor,
                                PostExecutionThread postExecutionThread,
                                OrderRepository orderRepository,
                                SettingDataStore settingDataStore) {
        super(batchExecutor, postExecutionThread);
        this.orderRepository = orderRepository;
        this.settingDataStore = settingDataStore;
    }

    @Override
    public Observable<List<OrderCart>> buildObservable() {
        // Only the first settings emission is used, so each build runs one repository query rather
        // than following settings updates.
        return settingDataStore.getConfig().take(1).flatMap(new Func1<ShopSettings, Observable<List<OrderCart>>>() {
            @Override
            public Observable<List<OrderCart>> call(ShopSettings shopSettings) {
                // Uses the general activity check, not the per-device check that
                // FetchCancelCartsTask applies.
                if(FoodyHelper.isFoodyActive(shopSettings)){
                    return orderRepository.getUnseenCarts();
                }else {
                    // Emits a null item, not an empty list. Unlike FetchCancelCartsTask, there is
                    // no error handler, so settings or repository errors reach the subscriber.
                    return Observable.just(null);
                }
            }
        });
    }
}
