package com.ixtefen.android.ocha.domain.interactor.itemattribute.store;

import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;

import java.util.List;

import rx.Observable;

/**
 * Extra fees (surcharges) of the shop, kept locally and synced with the server.
 */
public interface ExtraFeeDataStore {
    /**
     * Raw Observable and an Object id: callers must pass the right id type and cast the result.
     */
    Observable queryById(Object id);

    Observable<List<ItemAttribute>> fetchExtraFeesRemoteFirst();

    /** The current list, then each later change. */
    Observable<List<ItemAttribute>> getExtraFees();

    Observable<List<ItemAttribute>> getExtraFeesLocalFirst();

    Observable<List<ItemAttribute>> fetchExtraFeesFromServer();

    Observable<List<ItemAttribute>> searchExtraFees(String queryStr);

    Observable<List<ItemAttribute>> updateExtraFees(List<ItemAttribute> extraFees);
}
