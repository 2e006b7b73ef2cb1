/*
 * Declares two ways to get ShopSettings for a long user id, each as an rx Observable, one of them
 * named as a cached read; LoadConfigTask uses getConfig.
 */
package com.ixtefen.android.ocha.domain.interactor.datastore;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import rx.Observable;

public interface ConfigDataStore {

  Observable<ShopSettings> getConfig(long userId);

  Observable<ShopSettings> getCachedConfig(long userId);
}
