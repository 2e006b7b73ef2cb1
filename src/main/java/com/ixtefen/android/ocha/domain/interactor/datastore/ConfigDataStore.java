package com.ixtefen.android.ocha.domain.interactor.datastore;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import rx.d_2;

/**
 * Gives shop settings looked up by user id.
 */
public interface ConfigDataStore {

  d_2<ShopSettings> getConfig(long userId);

  /**
   * Cached counterpart of getConfig for the same user id.
   */
  d_2<ShopSettings> getCachedConfig(long userId);
}
