/*
 * Runs the host's server syncing on one background HandlerThread: callers post SyncTask messages,
 * and the thread's handler runs cart upload, cart download, order sync or a cart broadcast, one at
 * a time. A failed sync task re-posts itself after a delay, and a network error with code 401 or 4
 * also starts a background re-login. Results that carry cart packs are pushed to connected clients
 * through the HostTcpServer callback. The calls must go createSyncThread, then start2, before
 * dispatchTask; close queues a final sync that stops the thread only when both cart and order sync
 * succeed.
 */
package com.ixtefen.android.ocha.framework.service.host.helper

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import timber.log.Timber
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse
import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore
import com.ixtefen.android.ocha.domain.interactor.host.datastore.OrderPackRepository
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel
import com.ixtefen.android.ocha.domain.util.AppLogger
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCodes
import com.ixtefen.android.ocha.framework.service.host.session.HostTcpServer
import com.ixtefen.android.ocha.framework.utils.NetworkUtil
import rx.Observable
import rx.schedulers.Schedulers

internal class ServerSyncManager(private val hostCartDataStore: CartDataStore,
                                 private val hostOrderDataStore: OrderPackRepository,
                                 private val autoLoginTask: LoginTokenTask,
                                 private val callback: HostTcpServer?) {

    /**
     * Set only by createSyncThread; because it is lateinit, touching it before that call throws.
     */
    lateinit var syncThread: SyncThread

    fun createSyncThread() {
        syncThread = SyncThread(this)
    }

    fun start2() {
        syncThread.start()
    }

    /**
     * Queued like any other task, so it runs after whatever the thread is handling now; the
     * handler then drops every other pending message.
     */
    fun close() {
        dispatchTask(SyncTask(TaskType.CLOSE_SYNC_MANAGER))
    }

    fun dispatchTask(syncTask: SyncTask) {
        syncThread.postTask(syncTask)
    }

    /**
     * Removing queued SYNC_CART messages first folds duplicates and pending retries into this run,
     * and a failure leads the handler to schedule one fresh retry. The first element of the result
     * is returned as the success flag, and the second is broadcast when non-empty.
     */
    private fun syncCart(): Boolean {
        syncThread.cancelTask(TaskType.SYNC_CART)
        return try {
            NetworkUtil.markConnected()
            val result = hostCartDataStore.loadLocalCart()
            if (result.second.isNotEmpty()) {
                callback?.broadcastPacks(result.second, CommandCodes.cartSyncedCommand())
            }
            result.first
        } catch (e: Exception) {
            if (e is NetworkException) {
                // Only these two codes start a re-login; the method still returns false, so the
                // handler still schedules a retry.
                if (e.errorCode == 401 || e.errorCode == 4) {
                    reLogin()
                }
            }
            false
        }
    }

    private fun loadCart(): Boolean {
        syncThread.cancelTask(TaskType.LOAD_CART_FROM_SERVER)
        return try {
            NetworkUtil.markConnected()
            val result = hostCartDataStore.loadCartFromServer(0)
            if (result.second.isNotEmpty()) {
                // Packs loaded from the server go out with the cart-updated command, whereas
                // syncCart uses the cart-synced command.
                callback?.broadcastPacks(result.second, CommandCodes.cartUpdatedCommand())
            }
            result.first
        } catch (e: Exception) {
            if (e is NetworkException) {
                if (e.errorCode == 401 || e.errorCode == 4) {
                    reLogin()
                }
            }
            false
        }
    }

    private fun broadcastCarts(cartsPacks: List<CartSyncResponse>) {
        syncThread.cancelTask(TaskType.BROADCAST_CART_UPDATED_FROM_SERVER)
        if (cartsPacks.isNotEmpty()) {
            callback?.broadcastPacks(cartsPacks, CommandCodes.cartUpdatedCommand())
        }
    }

    private fun syncOrder(): Boolean {
        syncThread.cancelTask(TaskType.SYNC_ORDER)
        return try {
            NetworkUtil.markConnected()
            // The boolean from hasOrderPacks is taken as the success flag, so false leads to a
            // delayed retry.
            hostOrderDataStore.hasOrderPacks()
        } catch (e: Exception) {
            if (e is NetworkException) {
                if (e.errorCode == 401 || e.errorCode == 4) {
                    reLogin()
                }
            }
            false
        }
    }

    /**
     * The loopback session flag is raised for the length of the login call and lowered on both
     * success and error. The call is not awaited, so the sync task that triggered it returns at
     * once.
     */
    private fun reLogin() {
        callback?.setLoopbackSessionFlag(true)
        NetworkUtil.markConnected()
        autoLoginTask.buildObservable().subscribeOn(Schedulers.computation()).observeOn(Schedulers.io()).subscribe(
                { _: GetLoginTokenResponseModel ->
                    AppLogger.info("ServerSyncManager auto re-login to refresh cookies done.")
                    callback?.setLoopbackSessionFlag(false)
                }, { err: Throwable ->
            AppLogger.errorWithCause("ServerSyncManager auto re-login to refresh cookies failed.", err)
            callback?.setLoopbackSessionFlag(false)
        }
        )
    }

    private fun syncBeforeTeardown(): Boolean {
        // Observable.just evaluates its argument immediately, so both syncs run here on the sync
        // thread, cart first, before zip subscribes.
        val syncCartObs = Observable.just(syncCart())
        val syncOrderObs = Observable.just(syncOrder())
        // The thread quits only when both syncs succeed. On any failure a fail broadcast goes out
        // and the looper keeps running, so later tasks can still be handled.
        Observable.zip(syncCartObs, syncOrderObs) { cartSynced, orderSynced ->
            if (cartSynced) {
                if (orderSynced) {
                    AppLogger.info("ServerSyncManager sync before teardown done.")
                    syncThread.quit2()
                    HostBroadcaster.broadcastTurnoffSyncFinish()
                } else {
                    AppLogger.error("ServerSyncManager sync before teardown failed.")
                    HostBroadcaster.broadcastTurnoffSyncFail()
                }
            } else {
                AppLogger.error("ServerSyncManager sync before teardown failed.")
                HostBroadcaster.broadcastTurnoffSyncFail()
            }
        }.subscribeOn(
                Schedulers.computation()
        ).observeOn(Schedulers.io()).subscribe()
        // Always false; the outcome is reported only through the broadcasts.
        return false
    }

    class SyncThread(private val syncManager: ServerSyncManager) : HandlerThread("HostRemoteServerSyncThread") {

        private var handler: Handler? = null

        /**
         * Until onLooperPrepared creates the handler, the safe call skips the send, so a task
         * posted before the thread has started is lost.
         */
        fun postTask(syncTask: SyncTask) {
            handler?.sendMessage(buildMessage(syncTask))
        }

        private fun buildMessage(obj: SyncTask) : Message = Message.obtain().apply {
            // Using the task type's value as what lets cancelTask remove every pending message of
            // one type.
            what = obj.task.value
            this.obj = obj
        }

        override fun onLooperPrepared() {
            super.onLooperPrepared()
            handler = Handler(this.looper) {
                if (it.obj is SyncTask) {
                    val task = it.obj as SyncTask
                    Timber.d("Host server sync manager, get task: %05X", task.task.value)
                    if (task.task == TaskType.CLOSE_SYNC_MANAGER) {
                        // Clearing the queue first keeps pending retries from running after
                        // teardown has started.
                        handler?.removeCallbacksAndMessages(null)
                        syncManager.syncBeforeTeardown()
                    } else if (task.task == TaskType.SYNC_CART) {
                        if (!syncManager.syncCart()) {
                            AppLogger.error("Host server sync manager, sync cart fail, will retry later")
                            // will retry 2 minutes later
                            handler?.sendMessageDelayed(buildMessage(task), 120000)
                        }
                    } else if (task.task == TaskType.LOAD_CART_FROM_SERVER) {
                        if (!syncManager.loadCart()) {
                            AppLogger.error("Host server sync manager, fetch cart fail, will retry later")
                            // will retry 2 minutes later
                            handler?.sendMessageDelayed(buildMessage(task), 120000)
                        }
                    } else if (task.task == TaskType.SYNC_ORDER) {
                        if (!syncManager.syncOrder()) {
                            AppLogger.error("Host server sync manager, sync order fail, will retry later")
                            // will retry 2 minutes later
                            handler?.sendMessageDelayed(buildMessage(task), 120000)
                        }
                    } else if (task.task == TaskType.BROADCAST_CART_UPDATED_FROM_SERVER) {
                        // This task's data must be a list of CartSyncResponse; anything else throws a cast
                        // error on the sync thread.
                        syncManager.broadcastCarts(task.data as List<CartSyncResponse>)
                    }
                }
                // Returning true marks every message as handled, including any whose obj is not a
                // SyncTask.
                true
            }
        }

        fun quit2() {
            handler?.removeCallbacksAndMessages(null)
            this.quit()
        }

        /**
         * Removes only messages not yet delivered, delayed retries of that type included; a task
         * that is already running is unaffected.
         */
        fun cancelTask(task: TaskType) {
            handler?.removeMessages(task.value)
        }
    }
}
