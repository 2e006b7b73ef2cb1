/*
 * Declares where mall data comes from: a Subscription stream for one given identifier string, and
 * a stream of Product lists.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.store;

import com.ixtefen.android.ocha.domain.interactor.subscription.Product;
import com.ixtefen.android.ocha.domain.interactor.subscription.Subscription;

import java.util.List;

import rx.Observable;

public abstract interface PosMallDataStore
{
  public abstract Observable<Subscription> loadMall(String paramString);
  
  public abstract Observable<List<Product>> loadMalls();
}
