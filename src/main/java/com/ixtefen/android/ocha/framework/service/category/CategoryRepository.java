/*
 * Keeps categories in a greenDAO table, syncs them with the server through CategoryApi and exposes
 * them as RxJava Observables. Downloads read the last version from LocalDataSync storage, save the
 * returned rows as clean, store the new version, reload the active rows and post that list as a
 * DiscountListEvent, which observeCategories turns into a live stream. Uploads send the caller's
 * models or the dirty rows, merge the server's reply by clientId and save the result clean. Saves
 * made offline, or after a NetworkException with code -1, are stored dirty instead. Each list
 * returned is reread from the active-categories query.
 */
package com.ixtefen.android.ocha.framework.service.category;

import rx.Subscription;
import rx.Subscriber;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.DiscountListEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBCategory;
import com.ixtefen.android.ocha.framework.db.model.DBCategoryDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryListResponse;
import com.ixtefen.android.ocha.framework.service.category.model.CategorySyncResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class CategoryRepository extends LocalDataSync implements CategoryInteractor {
    /**
     * Built once in the constructor and reused by every local load: only rows with Active true,
     * sorted by SortOrder ascending.
     */
    private RxQuery<DBCategory> activeCategoriesQuery;

    private CategoryApi categoryApi;

    public CategoryRepository( DaoSession daoSession,
                               EventBus eventBus, CategoryApi categoryApi) {
        super(daoSession, eventBus);
        this.activeCategoriesQuery = database.queryBuilder(DBCategory.class)
                .orderAsc(DBCategoryDao.Properties.SortOrder)
                .where(DBCategoryDao.Properties.Active.eq(true))
                .rx();
        this.categoryApi = categoryApi;
    }

    @Override
    public Observable<CategoryModel> getCategoryByClientId(String clientId) {
        // A fresh query is built per call because the clientId is bound into it.
        RxQuery<DBCategory> clientIdQuery = database.queryBuilder(DBCategory.class)
                .where(DBCategoryDao.Properties.ClientId
                        .eq(clientId))
                .rx();

        // When no row matches, the query yields null; the filter drops it, so the stream completes
        // without an item instead of handing null to the converter.
        return clientIdQuery.unique()
                .filter(new Func1<DBCategory, Boolean>() {
                    @Override
                    public Boolean call(DBCategory entity) {
                        return entity != null;
                    }
                })
                .map(new Func1<DBCategory, CategoryModel>() {
                    @Override
                    public CategoryModel call(DBCategory entity) {
                        return toCategoryDomain(entity);
                    }

                    private CategoryModel toCategoryDomain(DBCategory entity) {
                        return DBConverter.toCategoryDomain(entity);
                    }
                });
    }

    @Override
    public Observable<List<CategoryModel>> getCategories() {
        // When connected, any failure of the server fetch, already logged there, falls back to the
        // local rows; offline, the local rows are read without trying the server.
        if (NetworkUtil.isConnected()) {
            return fetchCategoriesFromServer().onErrorResumeNext(new Func1<Throwable, Observable<List<CategoryModel>>>() {
                @Override
                public Observable<List<CategoryModel>> call(Throwable throwable) {
                    return loadLocalCategories();
                }
            });
        }

        return loadLocalCategories();
    }

    @Override
    public Observable<List<CategoryModel>> observeCategories () {
        // concat subscribes to the event stream only after getCategories completes, so the first
        // item is the fetched or local list and later items come from DiscountListEvents. The
        // stream never completes, because the event side never calls onCompleted.
        return Observable.concat(getCategories(), observeCategoryChanges());
    }

    private Observable<List<CategoryModel>> observeCategoryChanges() {
        // Created with BUFFER backpressure, so every posted list is queued until the consumer
        // requests it rather than dropped.
        return Observable.create(new Action1<Emitter<List<CategoryModel>>>() {
            @Override
            public void call(Emitter<List<CategoryModel>> emitter) {
                subscribeToChanges(emitter);
            }

            private void subscribeToChanges(final Emitter<List<CategoryModel>> emitter) {
                // Listens for DiscountListEvent, the event fetchCategoriesFromServer posts with
                // the refreshed list; events whose data is null are skipped.
                final Subscription subscription = eventBus.subscribe(DiscountListEvent.class, new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleEvent((DiscountListEvent) o);
                    }

                    private void handleEvent(DiscountListEvent event) {
                        List<CategoryModel> modifiers = (List<CategoryModel>) event.data;

                        if (modifiers != null) {
                            emitter.onNext(modifiers);
                        }
                    }
                });

                // Removes the bus subscription when the downstream unsubscribes, so events stop
                // being pushed into a finished emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(DiscountListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<List<CategoryModel>> fetchCategoriesFromServer() {
        // fromCallable defers reading the stored version until subscription, so each subscriber
        // fetches with the version current at that moment.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getLastSyncVersion();
            }

            private Long getLastSyncVersion() throws Exception {
                return CategoryRepository.this.getLong(DataVersionKeys.Keys.categoryKey);
            }
        }).flatMap(new Func1<Long, Observable<List<CategoryModel>>>() {
            @Override
            public Observable<List<CategoryModel>> call(Long version) {
                return fetchCategories(version);
            }

            private Observable<List<CategoryModel>> fetchCategories(Long version) {
                return categoryApi.getCategories(version)
                .flatMap(new Func1<CategoryListResponse, Observable<List<CategoryModel>>>() {
                    @Override
                    public Observable<List<CategoryModel>> call(CategoryListResponse response) {
                        return saveResponse(response);
                    }

                    private Observable<List<CategoryModel>> saveResponse(CategoryListResponse response) {
                        // A null response saves nothing and keeps the stored version, yet still
                        // returns the local rows.
                        if (response != null) {
                            if (response.categories != null) {
                                Logger2.debug("load categories: %d", response.categories.size());
                                // Server rows are saved with the dirty argument false. The version
                                // is stored only after saveAll returns, so a failed save leaves
                                // the old version for the next fetch to start from.
                                database.saveAll(DBConverter.toList(response.categories, false, DBConverter.categoryEntityConverter));
                            }
                            CategoryRepository.this.putLong(DataVersionKeys.Keys.categoryKey, response.version);
                        }
                        // The emitted list is reread from the active query, so inactive categories
                        // in the response are stored but not returned.
                        return loadLocalCategories();
                    }
                })
                        .map(new Func1<List<CategoryModel>, List<CategoryModel>>() {
                    @Override
                    public List<CategoryModel> call(List<CategoryModel> categories) {
                        return notifyChanges(categories);
                    }

                    private List<CategoryModel> notifyChanges(List<CategoryModel> categories) {
                        // This post feeds observeCategoryChanges, so every successful fetch also
                        // reaches live observers.
                        eventBus.post(new DiscountListEvent(categories));
                        return categories;
                    }
                })
                        .onErrorResumeNext(new Func1<Throwable, Observable<List<CategoryModel>>>() {
                    @Override
                    public Observable<List<CategoryModel>> call(Throwable throwable) {
                        return handleError(throwable);
                    }

                    private Observable<List<CategoryModel>> handleError(Throwable throwable) {
                        // Errors are logged and rethrown unchanged; the fallback is left to
                        // callers such as getCategories.
                        Logger2.error(throwable);
                        return Observable.error(throwable);
                    }
                });
            }
        });
    }

    @Override
    public Observable<Boolean> uploadLocalCategories() {
        RxQuery<DBCategory> uploadCategoriesQuery = database.queryBuilder(DBCategory.class)
                .where(DBCategoryDao.Properties.Dirty.eq(true))
                .rx();

        return uploadCategoriesQuery.list()
                .flatMap(new Func1<List<DBCategory>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<DBCategory> dbCategories) {
                        return uploadLocalChanges(dbCategories);
                    }

                    private Observable<Boolean> uploadLocalChanges(List<DBCategory> dbCategories) {
                        // With no dirty rows, nothing is sent and true is emitted at once.
                        if (dbCategories == null || dbCategories.isEmpty()) {
                            return Observable.just(true);
                        }

                        List<CategoryModel> categories = DBConverter.toList(dbCategories, false,
                                DBConverter.categoryConverter);

                        // If the server returns a null body, uploadCategories is empty, so this
                        // stream completes without emitting true.
                        return uploadCategories(categories)
                                .map(new Func1<List<CategoryModel>, Boolean>() {
                            @Override
                            public Boolean call(List<CategoryModel> categoryModels) {
                                return toTrue(categoryModels);
                            }

                            private Boolean toTrue(List<CategoryModel> categories) {
                                return true;
                            }
                        });
                    }
                });

    }

    /**
     * Shared by uploadLocalCategories and saveCategories. It sends the given models and passes the
     * reply to saveSyncData. It then merges the server's copies into the sent models, saves them
     * with dirty false and emits the reloaded active list.
     */
    private Observable<List<CategoryModel>> uploadCategories(final List<CategoryModel> categories) {
        return categoryApi.createOrUpdateCategories(categories)
        .flatMap(new Func1<CategorySyncResponse, Observable<List<CategoryModel>>>() {
            @Override
            public Observable<List<CategoryModel>> call(CategorySyncResponse response) {
                return handleResponse(response);
            }

            private Observable<List<CategoryModel>> handleResponse(CategorySyncResponse response) {
                // A null reply emits nothing and leaves the local rows untouched.
                if (response == null) {
                    return Observable.empty();
                }

                List<CategoryModel> serverCategories = response.categories;
                CategoryRepository.this.saveSyncData(response);

                List<CategoryModel> data = mergeCategories(categories, serverCategories);

                return saveCategoriesToDb(data, false);
            }
        });
    }

    /**
     * dirtyContent goes straight to the converter: the offline paths in saveCategories pass true,
     * while the upload path passes false after the server has answered.
     */
    private Observable<List<CategoryModel>> saveCategoriesToDb(List<CategoryModel> categories,
                                                       boolean dirtyContent) {
        List<DBCategory> entities = DBConverter.toList(categories, dirtyContent,
                DBConverter.categoryEntityConverter);
        return database.rxSaveAll(entities).flatMap(new Func1<Iterable<DBCategory>, Observable<List<CategoryModel>>>() {
            @Override
            public Observable<List<CategoryModel>> call(Iterable<DBCategory> entities) {
                return afterSave(entities);
            }

            private Observable<List<CategoryModel>> afterSave(Iterable<DBCategory> entities) {
                return loadLocalCategories();
            }
        });
    }

    /**
     * Keeps only categories present in both lists, matched by clientId, and returns the local
     * objects, updated in place by mergeServerResponse, in server order. For local [A, B] and
     * server [B', C'] the result is [B merged with B']. A and C' are dropped, and a clientId
     * repeated locally keeps its last entry.
     */
    private List<CategoryModel> mergeCategories(List<CategoryModel> categories, List<CategoryModel> serverCategories) {
        Map<String, CategoryModel> categoryMap = new HashMap<>();

        for (CategoryModel category : categories) {
            categoryMap.put(category.clientId, category);
        }

        List<CategoryModel> data = new ArrayList<>(serverCategories.size());

        for (CategoryModel serverCategory : serverCategories) {
            CategoryModel category = categoryMap.get(serverCategory.clientId);

            if (category != null) {
                category.mergeServerResponse(serverCategory);
                data.add(category);
            }
        }

        return data;
    }

    /**
     * Returns every active row, not only those just saved or uploaded.
     */
    private Observable<List<CategoryModel>> loadLocalCategories() {
        return activeCategoriesQuery.list()
                .map(new Func1<List<DBCategory>, List<CategoryModel>>() {
                    @Override
                    public List<CategoryModel> call(List<DBCategory> categoryList) {
                        return toDomainList(categoryList);
                    }

                    private List<CategoryModel> toDomainList(List<DBCategory> categoryList) {
                        return DBConverter.toList(categoryList, false,
                                DBConverter.categoryConverter);
                    }
                });
    }

    @Override
    public Observable<List<CategoryModel>> saveCategories(final List<CategoryModel> categories) {
        if (NetworkUtil.isConnected()) {
            return uploadCategories(categories)
                    .onErrorResumeNext(new Func1<Throwable, Observable<List<CategoryModel>>>() {
                @Override
                public Observable<List<CategoryModel>> call(Throwable throwable) {
                    return handleError(throwable);
                }

                private Observable<List<CategoryModel>> handleError(Throwable throwable) {
                    if (throwable instanceof NetworkException) {
                        int errorCode = ((NetworkException) throwable).getErrorCode();

                        // -1 is the code CartRepository.createOrUpdateCart uses for no connection;
                        // on it the categories are saved locally as dirty, the same as the offline
                        // branch.
                        if (errorCode == -1) {
                            return saveCategoriesToDb(categories, true);
                        }

                        // Code 11 is passed to the caller; so is every other error, without
                        // saving.
                        if (errorCode == 11) {
                            return Observable.error(throwable);
                        }
                    }

                    return Observable.error(throwable);
                }
            });
        } else {
            // Offline, no request is attempted; the categories are saved with dirtyContent true
            // and the active list is returned.
            return saveCategoriesToDb(categories, true);
        }
    }
}
