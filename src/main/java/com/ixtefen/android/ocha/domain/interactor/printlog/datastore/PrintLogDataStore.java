/*
 * Declares reading print logs in pages filtered by ids and checking whether any print logs are
 * pending, each as an Rx Observable.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.datastore;

import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;

import java.util.List;

import rx.Observable;

public interface PrintLogDataStore {

  Observable<List<PrintLog>> loadPrintLogs(List<String> printLogIds, long from, int pageSize);

  Observable<Boolean> checkPrintLogsPending();
}
