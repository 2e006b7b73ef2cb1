/*
 * Keeps grid pages and their cells in the local greenDAO store in step with a remote service, and
 * exposes them as RxJava streams. Every local read goes through queryLocalGridPages, which
 * converts stored rows, sorts them by displayIndex and posts a GridListEvent;
 * observeGridPageChanges relays those events, so each local read also feeds any open change
 * stream. getPages pulls pages newer than the stored grid version and batch-syncs them.
 * mergeGridPages pushes pages to the server and replaces their stored rows with the merged result.
 * The database, eventBus and getLong/putLong come from LocalDataSync and are shared by all these
 * paths.
 */
package com.ixtefen.android.ocha.framework.service.grid;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridListEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBGridCell;
import com.ixtefen.android.ocha.framework.db.model.DBGridCellDao;
import com.ixtefen.android.ocha.framework.db.model.DBGridPage;
import com.ixtefen.android.ocha.framework.db.model.DBGridPageDao;
import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import com.ixtefen.android.ocha.framework.service.EntityBatchSync;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.grid.response.GridPagesResponse;
import com.ixtefen.android.ocha.framework.service.grid.response.GridResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class GridDataSource extends LocalDataSync implements GridRepository {


    /**
     * Remote side: fetchGridPages is used by getPages, and updateGridPages by mergeGridPages.
     */
    private GridPageClient gridPageClient;
    private RxQuery<DBGridPage> gridPageQuery;

    public GridDataSource(DaoSession database, EventBus eventBus, GridPageClient gridPageClient) {
        super(database, eventBus);
        this.gridPageClient = gridPageClient;
        // Built once and ordered by Sequence; each list() call runs the query again, and
        // queryLocalGridPages then re-sorts the rows by displayIndex.
        gridPageQuery = database.queryBuilder(DBGridPage.class)
                .orderAsc(DBGridPageDao.Properties.Sequence).rx();
    }

    @Override
    public Observable<List<GridPage>> getAll() {
        // concat subscribes to each source only after the previous one completes, so the remote
        // fetch finishes first. Its errors become an empty completion in getPages, so a failed
        // fetch still leads on to the local read and then to the never-ending change stream.
        // Offline, the caller gets one local snapshot and no updates.
        if (NetworkUtil.isConnected()) {
            return Observable.concat(
                    getPages(),
                    queryLocalGridPages(),
                    observeGridPageChanges()
            );
        } else {
            return queryLocalGridPages();
        }

    }

    @Override
    public Observable<List<GridPage>> getCachedPages() {
        // The change stream is subscribed only after the local snapshot has completed.
        return Observable.concat(queryLocalGridPages(), observeGridPageChanges());
    }



    @Override
    public Observable<List<GridPage>> saveAll(List<GridPage> gridPages) {
        // retryOffline is true, so a network failure with error code -1 stores the pages locally
        // instead of dropping them.
        return mergeGridPages(gridPages, true);
    }

    public Observable<List<GridPage>> mergeGridPages(final List<GridPage> gridPages,
                                                     final boolean retryOffline) {

        // Errors are turned into a null response so that the flatMap below still emits a fresh
        // local read, except for BaseRuntimeException, which is rethrown and reaches the
        // subscriber as an error.
        return gridPageClient.updateGridPages(gridPages)
                .onErrorReturn(new Func1<Throwable, GridPagesResponse>() {
                    @Override
                    public GridPagesResponse call(Throwable throwable) {
                        if (throwable instanceof NetworkException) {
                            // Any other NetworkException, including code -1 when retryOffline is
                            // false, falls through to be logged.
                            if (((NetworkException) throwable).getErrorCode() == -1 && retryOffline) {
                                // The stored rows of these pages are deleted before the pages are
                                // saved again; the other order would leave nothing stored.
                                deleteLocalGridPages(gridPages);
                                saveLocalGridPages(gridPages);
                                // A null response makes the flatMap skip the server-merge branch
                                // and only re-read the stored pages.
                                return null;
                            }
                        } else if (throwable instanceof BaseRuntimeException) {
                            throw (BaseRuntimeException) throwable;
                        }
                        AppLogger.log(throwable);
                        return null;
                    }
                })
                .flatMap(new Func1<GridPagesResponse, Observable<List<GridPage>>>() {
                    @Override
                    public Observable<List<GridPage>> call(GridPagesResponse response) {
                        if (response != null) {
                            saveSyncData(response);

                            List<GridPage> responseGridPages = response.pages;
                            // Keyed by clientId; if the response holds two pages with the same
                            // clientId, the later one wins. A sent page with no match keeps its
                            // own values and is still saved, e.g. sending A and B and receiving
                            // only A merges A and saves B unchanged.
                            HashMap<String, GridPage> responseGridPagesMap = new HashMap<>();

                            for (GridPage responseGridPage : responseGridPages) {
                                responseGridPagesMap.put(responseGridPage.clientId, responseGridPage);
                            }

                            List<GridCell> allCellsToSave = new ArrayList<>();
                            for (GridPage gridPage : gridPages) {
                                GridPage responseGridPage = responseGridPagesMap.get(gridPage.clientId);
                                if (responseGridPage != null) {
                                    // Merges into the caller's own GridPage objects, so the
                                    // caller's list reflects the server values afterwards.
                                    gridPage.mergeServerResponse(responseGridPage);
                                }
                                // Pages whose content is null or empty add no cells.
                                if(gridPage.pageContent != null && !gridPage.pageContent.isEmpty()) {
                                    allCellsToSave.addAll(gridPage.pageContent);
                                }
                            }

                            // Removes stored rows whose clientId matches any page just sent, before
                            // the merged pages are saved in their place.
                            deleteLocalGridPages(gridPages);
                            // Both saves here pass false for the converter flag, whereas
                            // saveLocalGridPages passes true.
                            database.saveAll(DBConverter.toList(allCellsToSave, false, DBConverter.gridCellConverter));
                            database.saveAll(DBConverter.toList(gridPages, false, DBConverter.gridPageEntityConverter));
                        }

                        // Runs whether or not a response arrived, so the stream always ends with
                        // the stored state.
                        return queryLocalGridPages();
                    }
                });
    }

    /**
     * Deletes only DBGridPage rows whose clientId matches a given page; stored cell rows are not
     * touched here. Each row is deleted through its own entity, one by one.
     */
    private void deleteLocalGridPages(List<GridPage> gridPages) {
        List<String> ids = new ArrayList<>();
        for(GridPage page: gridPages) {
            ids.add(page.clientId);
        }
        List<DBGridPage> dbGridPages = database.queryBuilder(DBGridPage.class)
                .where(DBGridPageDao.Properties.ClientId.in(ids))
                .build().list();
        if(dbGridPages != null && !dbGridPages.isEmpty()) {
            for(DBGridPage page: dbGridPages) {
                page.delete();
            }
        }
    }

    /**
     * Stores pages and their cells with the converter flag set to true, unlike the server-merge
     * path; hasPages later reads back the page rows that have Dirty set.
     */
    private void saveLocalGridPages(List<GridPage> gridPages) {
        List<GridCell> allCellsToSave = new ArrayList<>();
        if(gridPages != null) {


            for (GridPage gridPage : gridPages) {
                if(gridPage.pageContent != null && !gridPage.pageContent.isEmpty()) {
                    allCellsToSave.addAll(gridPage.pageContent);
                }
            }
        }

        // Cells are saved before pages, the same order as in mergeGridPages.
        database.saveAll(DBConverter.toList(allCellsToSave, true, DBConverter.gridCellConverter));
        database.saveAll(DBConverter.toList(gridPages, true, DBConverter.gridPageEntityConverter));
    }

    /**
     * Each subscription re-runs the stored query, drops rows that fail conversion, and orders the
     * result by displayIndex. The GridListEvent it posts is what observeGridPageChanges streams
     * receive, so every local read also pushes the list to open change streams.
     */
    private Observable<List<GridPage>> queryLocalGridPages() {
        return gridPageQuery.list().map(new Func1<List<DBGridPage>, List<GridPage>>() {
            @Override
            public List<GridPage> call(List<DBGridPage> dbGridPages) {
                List<GridPage> pages = DBConverter.toListSkippingErrors(dbGridPages, false, DBConverter.gridPageConverter);
                sortByDisplayIndex(pages);
                eventBus.post(new GridListEvent(pages));
                return pages;
            }
        });
    }

    private Observable<List<GridPage>> observeGridPageChanges() {
        // Never completes. BUFFER keeps events while the downstream is slow, and the bus
        // subscriber's onError/onCompleted are left empty, so bus errors do not end this stream.
        return Observable.create(new Action1<Emitter<List<GridPage>>>() {
            @Override
            public void call(final Emitter<List<GridPage>> emitter) {
                final Subscription subscription = eventBus.subscribe(GridListEvent.class, new Subscriber<GridListEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GridListEvent gridListEvent) {
                        emitter.onNext(gridListEvent.data);
                    }
                });
                // Unsubscribing downstream removes the bus subscription; without this the bus
                // would keep the emitter alive.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(GridListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }


    @Override
    public Observable<List<GridPage>> getPages() {
        // Sends the stored grid version so that the server can return only what changed since
        // then.
        return gridPageClient.fetchGridPages(getLong(DataVersionKeys.Keys.gridLayoutKey))
                .flatMap(new Func1<GridResponse, Observable<List<GridPage>>>() {
                    @Override
                    public Observable<List<GridPage>> call(final GridResponse gridResponse) {
                        return queryLocalGridPages().flatMap(new Func1<List<GridPage>, Observable<List<GridPage>>>() {
                            @Override
                            public Observable<List<GridPage>> call(List<GridPage> gridPages) {

                                if (gridResponse != null && gridResponse.pages != null) {
                                    List<GridCell> cellsToSave = new ArrayList<>();
                                    for (GridPage gridPage : gridResponse.pages) {
                                        // Ids are upper-cased before syncing, e.g. "ab12" becomes
                                        // "AB12". A page or cell with a null clientId throws here,
                                        // and onErrorResumeNext below turns that into an empty
                                        // result.
                                        gridPage.setClientId(gridPage.clientId.toUpperCase());

                                        if (gridPage.pageContent != null) {
                                            for (GridCell cell : gridPage.pageContent) {
                                                // Set after the page id has been upper-cased, so
                                                // that a cell's pageId matches the stored page's
                                                // clientId when linkCellsToPages groups cells by
                                                // page.
                                                cell.pageId = gridPage.clientId;
                                                cell.setClientId(cell.clientId.toUpperCase());
                                            }
                                            cellsToSave.addAll(gridPage.pageContent);
                                        }
                                    }

                                    EntityBatchSync.batchSync(database, gridResponse.pages, DBGridPage.class, DBGridPageDao.Properties.ClientId, DBConverter.gridPageEntityConverter);
                                    List<DbEntityBase> syncedCells = new ArrayList<>();
                                    // syncedCells collects the cell entities written by this sync,
                                    // so that linkCellsToPages can overlay them on the cells
                                    // already attached to pages.
                                    EntityBatchSync.batchSyncInto(database, cellsToSave, DBGridCell.class, DBGridCellDao.Properties.ClientId, DBConverter.gridCellConverter, syncedCells);

                                    linkCellsToPages(syncedCells);

                                    //cleanup
                                    database.queryBuilder(DBGridCell.class)
                                            .where(DBGridCellDao.Properties.Enabled.eq(false),
                                                    DBGridCellDao.Properties.Dirty.eq(false))
                                            .buildDelete().executeDeleteWithoutDetachingEntities();
                                }

                                // A version of zero or less leaves the stored version unchanged,
                                // so the next fetch sends the old one again.
                                if (gridResponse != null && gridResponse.gridVersion > 0) {
                                    putLong(DataVersionKeys.Keys.gridLayoutKey, gridResponse.gridVersion);
                                }
                                return queryLocalGridPages();
                            }
                        });
                    }
                })
                .map(new Func1<List<GridPage>, List<GridPage>>() {
                    @Override
                    public List<GridPage> call(List<GridPage> gridPages) {
                        // The inner local read has already posted an event, so bus listeners get
                        // this list twice per successful fetch.
                        eventBus.post(new GridListEvent(gridPages));
                        return gridPages;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<List<GridPage>>>() {
                    @Override
                    public Observable<List<GridPage>> call(Throwable throwable) {
                        // Every error ends as an empty completion, which lets concat in getAll
                        // move on to the local read.
                        Timber.e(throwable);
                        return Observable.empty();
                    }
                });
    }

    @Override
    public Observable<GridPage> findById(String clientId) {
        return null;
    }

    @Override
    public Observable<Boolean> hasPages() {
        // Finds stored pages with Dirty set and pushes them with retryOffline false, so a failed
        // push does not store them locally again.
        return database.queryBuilder(DBGridPage.class)
                .where(DBGridPageDao.Properties.Dirty.eq(true))
                .rx()
                .list()
                .flatMap(new Func1<List<DBGridPage>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<DBGridPage> dbGridPages) {
                        // Emits true in both branches; only an error from mergeGridPages, such as
                        // a rethrown BaseRuntimeException, ends without a value.
                        if (dbGridPages != null && !dbGridPages.isEmpty()) {

                            //convert
                            List<GridPage> gridPages = DBConverter.toList(dbGridPages, false, DBConverter.gridPageConverter);
                            return mergeGridPages(gridPages, false).map(new Func1<List<GridPage>, Boolean>() {
                                @Override
                                public Boolean call(List<GridPage> gridPages) {
                                    return true;
                                }
                            });

                        } else {
                            return Observable.just(true);
                        }
                    }
                });
    }

    private void sortByDisplayIndex(List<GridPage> gridPages) {
        // Ascending by displayIndex, e.g. indexes 3 and 1 come out as 1, 3.
        Collections.sort(gridPages, new Comparator<GridPage>() {
            @Override
            public int compare(GridPage lhs, GridPage rhs) {
                return lhs.displayIndex - rhs.displayIndex;
            }
        });
    }

    /**
     * Rebuilds the in-memory cell list of every stored page. Existing cells are collected by
     * clientId and each page's list is emptied. Synced cells then replace entries with the same
     * clientId, and each cell is added to the page whose clientId equals its pageId. A cell whose
     * pageId matches no page is left out of every list. HashMap iteration leaves the cell order
     * within a page unspecified.
     */
    private void linkCellsToPages(List<DbEntityBase> syncedCells) {
        if(syncedCells == null || syncedCells.isEmpty()) {
            return;
        }
        List<DBGridPage> dbGridPages = database.queryBuilder(DBGridPage.class).list();

        Map<String, DBGridPage> pagesMap = new HashMap<>();
        Map<String, DBGridCell> allCells = new HashMap<>();
        for(DBGridPage page: dbGridPages) {
            for(DBGridCell cell : page.getCells()) {
                allCells.put(cell.getClientId(), cell);
            }
            page.setCells(new ArrayList<DBGridCell>());
            pagesMap.put(page.getClientId(), page);
        }

        //override with sync cells
        for(DbEntityBase entity: syncedCells) {
            // Every entry comes from batchSyncInto called with DBGridCell.class, which is what
            // this cast relies on.
            DBGridCell cell = (DBGridCell)entity;
            if(cell != null) {
                allCells.put(cell.getClientId(), cell);
            }
        }


        for(DBGridCell cell: allCells.values()) {
            DBGridPage page = pagesMap.get(cell.getPageId());
            if(page != null) {
                page.getCells().add(cell);
            }
        }


    }




}
