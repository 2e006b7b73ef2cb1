/*
 * Use case that asks EnumConfigRepository for the enum list stored under the delivery_provider key
 * and emits its items unchanged. It matches PaymentListUseCase except for that key. The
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
 * Loads the delivery providers enum list of the server configuration.
 */
public class ConfigItemListTask extends UseCase<List<ConfigItemGroup.ConfigItem>> {
    /**
     * getConfigItems looks the list up by this name, so a different string picks a different enum
     * list; package-private, so same-package code can reuse it.
     */
    static final String KEY = "delivery_provider";
    private final EnumConfigRepository enumConfigRepository;

    public ConfigItemListTask(EnumConfigRepository enumConfigRepository, BatchExecutor batchExecutor,
              PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.enumConfigRepository = enumConfigRepository;
    }

    @Override
    protected Observable<List<ConfigItemGroup.ConfigItem>> buildUseCaseObservable() {
        return enumConfigRepository.getConfigItems(KEY);
    }
}
