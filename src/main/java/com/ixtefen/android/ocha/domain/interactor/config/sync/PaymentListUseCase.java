/*
 * Use case that asks EnumConfigRepository for the enum list stored under the payment_method key
 * and emits its items unchanged. It matches ConfigItemListTask except for that key. The
 * constructor hands the executor and the post-execution thread to UseCase.
 */
package com.ixtefen.android.ocha.domain.interactor.config.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.config.store.EnumConfigRepository;

import java.util.List;

import rx.Observable;

/**
 * Loads the payment methods enum list of the server configuration.
 */
public class PaymentListUseCase extends UseCase<List<ConfigItemGroup.ConfigItem>> {
    /**
     * getConfigItems looks the list up by this name, so a different string picks a different enum
     * list; package-private, so same-package code can reuse it.
     */
    static final String KEY = "payment_method";
    private final EnumConfigRepository enumConfigRepository;

    public PaymentListUseCase(EnumConfigRepository enumConfigRepository, BatchExecutor batchExecutor,
              PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.enumConfigRepository = enumConfigRepository;
    }

    @Override
    protected Observable<List<ConfigItemGroup.ConfigItem>> buildUseCaseObservable() {
        return enumConfigRepository.getConfigItems(KEY);
    }
}
