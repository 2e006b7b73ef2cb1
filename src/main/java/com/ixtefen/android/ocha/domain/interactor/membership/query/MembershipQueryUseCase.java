/*
 * Turns a member record and key into one call to MembershipDataStore.createMember. setRequest and
 * setKey must run before execution, because buildUseCaseObservable reads both fields only at the
 * moment it builds the observable.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;

import rx.Observable;

/**
 * Sends a member's new point balance with a remark and emits the total the store then holds.
 */
public class MembershipQueryUseCase extends UseCase<Long> {
    private final MembershipDataStore dataStore;
    /**
     * Not final, so one instance can be reused; whatever value is set when the observable is built
     * is the one that is sent.
     */
    private MemberAccountInfo request;
    private String key;

    public MembershipQueryUseCase(MembershipDataStore dataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
    }

    public void setRequest(MemberAccountInfo request) {
        this.request = request;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected Observable<Long> buildUseCaseObservable() {
        // A null request or key is handed to the data store unchanged; any check happens there.
        return dataStore.createMember(request, key);
    }
}
