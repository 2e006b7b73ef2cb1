/*
 * Declares the discount data source as a SyncRepository keyed by String, adding queries that each
 * emit a list of discounts through an RxJava Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.repository;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;

import java.util.List;

import rx.Observable;

public interface DiscountRepository extends SyncRepository<Discount, String> {
    Observable<List<Discount>> getEnabledDiscounts();
    Observable<List<Discount>> getGridDiscounts();
    Observable<List<Discount>> getDiscounts();
    Observable<List<Discount>> getDiscountsByCategory(String categoryId);

}
