/*
 * Contract for a banner source that delivers the whole list through one RxJava observable.
 */
package com.ixtefen.android.ocha.domain.interactor.banner.store;

import com.ixtefen.android.ocha.domain.interactor.banner.model.Banner;

import java.util.List;

import rx.Observable;

public interface BannerDataStore {
    Observable<List<Banner>> loadBanners();
}
