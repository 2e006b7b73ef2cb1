/*
 * Fetches print logs from a remote request object and uploads locally stored enabled print log
 * rows in pages, deleting each page's rows once its upload succeeds. loadPrintLogs calls
 * PrintLogRepository2.fetchPrintLogs, turns any fetch error into a null response, and stores the
 * response version under a settings key before emitting the logs. checkPrintLogsPending reads
 * enabled DBPrintLog rows, converts them, and chains page uploads with concatMap so each page is
 * sent only after the previous one emits. A page that fails with a network error emits false but
 * does not stop later pages.
 */
package com.ixtefen.android.ocha.framework.service.printlog

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.DaoSession
import com.ixtefen.android.ocha.framework.db.model.DBPrintLog
import com.ixtefen.android.ocha.framework.db.model.DBPrintLogDao
import com.ixtefen.android.ocha.framework.service.host2.DbLongSettings
import com.ixtefen.android.ocha.framework.service.printlog.model.PrintLogResponse
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable

class PrintLogRepository(private val dbManager: DaoSession,
                         private val eventBus: EventBus,
                         private val printLogRequest: PrintLogRepository2) : PrintLogDataStore {
    companion object {
        /**
         * Maximum number of logs sent in one addPrintLogs call; larger backlogs are split into
         * pages of this size.
         */
        const val PRINT_LOGS_UPLOAD_PER_PAGE = 30
    }

    override fun loadPrintLogs(printerModels: List<String>?, imagePrintStartTime: Long, imagePrintDuration: Int): Observable<List<PrintLog>> {
        // A null or empty model list skips the request and emits a single null instead of a list.
        return if (printerModels.isNullOrEmpty()) {
            Observable.just(null)
        }else{
            printLogRequest.fetchPrintLogs(printerModels, imagePrintStartTime, imagePrintDuration)
                    .onErrorReturn { e -> recoverFromFetchError(e) }
                    .flatMap { response -> cachePrintLogVersion(response) }
        }
    }

    /**
     * Maps every fetch failure to a null response, so cachePrintLogVersion emits null rather than
     * the stream ending in an error.
     */
    private fun recoverFromFetchError(e: Throwable?): PrintLogResponse? {
        return null
    }

    private fun cachePrintLogVersion(response: PrintLogResponse?): Observable<List<PrintLog>> {
        // The version is stored only when the response succeeded and holds at least one log; in
        // every other case null is emitted and the stored version stays as it was.
        if (response == null || !response.isSuccess() || response.printLogs == null || response.printLogs.isEmpty())
            return Observable.just(null)

        DbLongSettings.putLong(dbManager, "DATA_VERSION_PRINT_LOG", response.version)
        return Observable.just(response.printLogs)
    }

    override fun checkPrintLogsPending(): Observable<Boolean> {
        return queryPendingPrintLogs()
    }

    private fun queryPendingPrintLogs(): Observable<Boolean> {
        val dbQuery = dbManager.getQueryBuilder(DBPrintLog::class.java) as QueryBuilder<DBPrintLog>
        // rx().list() emits the whole query result as one list, which the flatMap hands to the
        // uploader.
        return dbQuery.where(DBPrintLogDao.Properties.Enabled.eq(true)).rx().list().flatMap { list ->
            uploadPendingPrintLogs(list)
        }
    }

    private fun uploadPendingPrintLogs(pendingPrintLogs: List<DBPrintLog>) : Observable<Boolean> {
        val pendingPrintLogList = DBConverter.convertToList<DBPrintLog, PrintLog>(
                pendingPrintLogs,
                false,
                DBConverter.dbPrintLogToPrintLogConverter
        )

        // No pending rows means there is nothing to upload, which is reported as true.
        if (pendingPrintLogList.isEmpty()) {
            return Observable.just(true)
        }

        if (pendingPrintLogList.size <= PRINT_LOGS_UPLOAD_PER_PAGE) {
            return addPrintLogs(pendingPrintLogList)
        } else {
            // page the print logs for upload
            var pages = pendingPrintLogList.size / PRINT_LOGS_UPLOAD_PER_PAGE
            if (pendingPrintLogList.size % PRINT_LOGS_UPLOAD_PER_PAGE != 0) {
                pages++
            }
            var submission = Observable.just(true)
            for (i in 0 until pages) {
                val fromIndex = i * PRINT_LOGS_UPLOAD_PER_PAGE
                // The last page is clamped to the list end: for 65 logs, page 2 runs from 60 to
                // 90, clamped to 65.
                var toIndex = i * PRINT_LOGS_UPLOAD_PER_PAGE + PRINT_LOGS_UPLOAD_PER_PAGE
                if (toIndex > pendingPrintLogList.size) {
                    toIndex = pendingPrintLogList.size
                }
                val subPrintRecordList = pendingPrintLogList.subList(fromIndex, toIndex)
                // concatMap starts this page's request only after the previous observable emits,
                // and ignores that value, so the final boolean reflects only the last page.
                submission = submission.concatMap { _ -> addPrintLogs(subPrintRecordList)
                }
            }
            return submission
        }
    }

    private fun addPrintLogs(printLogs: List<PrintLog>): Observable<Boolean> {
        // The error is first filtered by ignoreNetworkError, and the resulting response decides
        // whether the batch is deleted.
        return printLogRequest.addPrintLogs(printLogs)
                .onErrorReturn { e -> ignoreNetworkError(e) }
                .flatMap { response -> markPrintLogsSynced(printLogs, response) }
    }

    /**
     * A NetworkException with errorCode -1 becomes a null response, leaving the rows for a later
     * attempt; any other throwable is cast to BaseRuntimeException and rethrown, which ends the
     * upload chain with an error.
     */
    private fun ignoreNetworkError(e: Throwable?): BaseResponse? {
        return when {
            e is NetworkException && e.errorCode == -1 -> // ignore
                null
            e != null -> throw e as BaseRuntimeException
            else -> null
        }
    }

    /**
     * On success, deletes the rows whose clientId is in the uploaded batch with a bulk delete that
     * does not detach cached entities; otherwise it emits false and keeps the rows.
     */
    private fun markPrintLogsSynced(originalPrintLogs: List<PrintLog>, response: BaseResponse?): Observable<Boolean> {
        return if (response != null && response.isSuccess()) {
            val removedRecordIds = originalPrintLogs.map { it.clientId }
            val dbQuery = dbManager.getQueryBuilder(DBPrintLog::class.java) as QueryBuilder<DBPrintLog>
            dbQuery.where(DBPrintLogDao.Properties.ClientId.`in`(removedRecordIds)).buildDelete().executeDeleteWithoutDetachingEntities()
            Observable.just(true)
        } else {
            Observable.just(false)
        }
    }
}
