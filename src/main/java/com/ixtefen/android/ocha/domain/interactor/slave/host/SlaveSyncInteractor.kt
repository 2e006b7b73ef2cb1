/*
 * Loads slave carts and orders, optionally after a host status check, and passes on a single value
 * when done. uploadRequired must be set before the observable is built, because buildObservable
 * reads it only then. Each step takes the first item of each source, merges them with errors held
 * back until all sources finish, and keeps only the last value, so the value that comes out
 * depends on which source emits last.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.host

import com.ixtefen.android.ocha.domain.executor.BatchExecutor
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread
import com.ixtefen.android.ocha.domain.interactor.UseCase
import com.ixtefen.android.ocha.domain.interactor.host.HostStatusRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository
import rx.Observable

class SlaveSyncInteractor(
        private val cartDataStore: SlaveCartRepository,
        private val dbDataStore: HostStatusRepository,
        private val orderDataStore: SlaveOrderRepository,
        batchExecutor: BatchExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase<Any>(batchExecutor, postExecutionThread) {

    private var uploadRequired = false

    fun setUploadRequired(uploadRequired: Boolean) {
        this.uploadRequired = uploadRequired
    }

    override fun buildUseCaseObservable(): Observable<Any> {
        return buildObservable()
    }

    public override fun buildObservable(): Observable<Any> {
        return if (uploadRequired) {
            buildUploadObservable()
                    .flatMap { buildCartAndOrderObservable() }
        } else {
            buildCartAndOrderObservable()
        }
    }

    private fun buildCartAndOrderObservable(): Observable<Any> {
        val observables = ArrayList<Observable<out Any>>()
        observables.add(cartDataStore.carts.take(1))
        observables.add(orderDataStore.getOrders(0).take(1))
        return Observable.mergeDelayError(observables)
                .takeLast(1)
    }

    private fun buildUploadObservable(): Observable<Boolean> {
        val observables = ArrayList<Observable<out Boolean>>()
        observables.add(dbDataStore.checkStatus().take(1))
        return Observable.mergeDelayError(observables)
                .takeLast(1)
    }
}
