/*
 * Picks a server fetch or the cached list of permission keys according to forceRefresh. Each
 * emitted list is copied into PermissionChecker as a side effect before the subscriber sees it.
 * PermissionChecker replaces its whole key set on every call, so the last list emitted decides
 * what is allowed. forceRefresh is read at build time and keeps its value until it is changed.
 */
package com.ixtefen.android.ocha.domain.interactor.permission.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionChecker;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Loads the current user's permission keys, from the server when forced, else from the cache,
 * and hands them to PermissionChecker.
 */
public class PermissionListTask extends UseCase<List<String>> {
    private final PermissionInteractor permissionInteractor;
    /**
     * False by default, so an execution without setForceRefresh(true) reads only the cache.
     */
    private boolean forceRefresh;

    public PermissionListTask(PermissionInteractor permissionInteractor, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.permissionInteractor = permissionInteractor;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected Observable<List<String>> buildUseCaseObservable() {
        Observable<List<String>> permissions = forceRefresh ? permissionInteractor.fetchPermissions()
                : permissionInteractor.getCachedPermissions();
        // doOnNext runs before the subscriber's onNext, so PermissionChecker already holds the new
        // keys when the result arrives; a null list leaves an empty set, which allows no action.
        return permissions.doOnNext(new Action1<List<String>>() {
            @Override
            public void call(List<String> keys) {
                PermissionChecker.setPermissions(keys);
            }
        });
    }
}
