/*
 * Use case that emits the banner list by returning the injected BannerDataStore's observable; the
 * executor and post-execution thread are only passed to the UseCase base.
 */
package com.ixtefen.android.ocha.domain.interactor.banner.action;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.banner.model.Banner;
import com.ixtefen.android.ocha.domain.interactor.banner.store.BannerDataStore;

import java.util.List;

import rx.Observable;

public class LoadBannersInteractor extends UseCase<List<Banner>> {

    private BannerDataStore bannerDataStore;

    protected LoadBannersInteractor(BannerDataStore bannerDataStore,
            BatchExecutor executor,
            PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);
        this.bannerDataStore = bannerDataStore;
    }

    @Override
    protected Observable<List<Banner>> buildUseCaseObservable() {
        // Each build hands back the store's observable as is, with no filtering, sorting or
        // caching here.
        return bannerDataStore.loadBanners();
    }
}
