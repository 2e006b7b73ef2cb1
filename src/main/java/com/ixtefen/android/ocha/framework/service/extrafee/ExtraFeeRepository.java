/*
 * Keeps extra fees in the local greenDAO database in step with the server and exposes them as Rx
 * streams. Local reads use extraFeeQuery. A server fetch sends the stored sync time, writes the
 * returned fees, saves the new sync time, re-reads the local list and posts it as a
 * ReportListEvent. getExtraFees and getExtraFeesLocalFirst merge one snapshot with
 * observeExtraFeeChanges, which re-emits list data from later ReportListEvents. updateExtraFees
 * uploads edits and merges the server reply into the caller's objects by client id before storing
 * them.
 */
package com.ixtefen.android.ocha.framework.service.extrafee;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ReportListEvent;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.ExtraFeeEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeResponse;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeSaveResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.QueryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class ExtraFeeRepository extends LocalDataSync implements ExtraFeeDataStore {

  private ExtraFeeRemoteDataSource extraFeeRemote;
  /**
   * Built once in the constructor and reused by every local read. It returns only enabled fees
   * ordered by name, whereas queryExtraFeeById applies no Enabled filter.
   */
  private RxQuery<ExtraFeeEntity> extraFeeQuery;

  public ExtraFeeRepository(DaoSession database,
      EventBus eventBus,
      ExtraFeeRemoteDataSource extraFeeRemote) {
    super(database, eventBus);
    this.extraFeeRemote = extraFeeRemote;

    extraFeeQuery = database.queryBuilder(ExtraFeeEntity.class)
        .orderAsc(DBExtraFeeDao.Properties.Name)
        .where(DBExtraFeeDao.Properties.Enabled.eq(true)).rx();
  }

  // Untyped lookup that delegates to the id query.
  @Override
  public Observable queryById(Object id) {
    // The id must be a String; any other type fails here with a ClassCastException.
    return queryExtraFeeById((String) id);
  }

  public Observable<ItemAttribute> queryExtraFeeById(String id) {
    return database.queryBuilder(ExtraFeeEntity.class)
        .where(DBExtraFeeDao.Properties.Id.eq(id)).rx().unique()
        .map(new Func1<ExtraFeeEntity, ItemAttribute>() {
          @Override
          public ItemAttribute call(ExtraFeeEntity extraFeeEntity) {
            return DBConverter.convert(extraFeeEntity);
          }
        });
  }

  @Override
  public Observable<List<ItemAttribute>> fetchExtraFeesRemoteFirst() {
    // Offline, the server is skipped entirely. Online, any error from the fetch is replaced by the
    // local list, so callers only see errors from the local read.
    if (NetworkUtil.isConnected()) {
      return fetchExtraFeesFromServer().onErrorResumeNext(new Func1<Throwable, Observable<List<ItemAttribute>>>() {
        @Override
        public Observable<List<ItemAttribute>> call(Throwable throwable) {
          return loadLocalExtraFees();
        }
      });
    } else {
      return loadLocalExtraFees();
    }
  }

  @Override
  public Observable<List<ItemAttribute>> getExtraFees() {
    // merge emits from both sources as they arrive, and later lists come from change events.
    // Because observeExtraFeeChanges never completes, the merged stream does not complete on its
    // own.
    return Observable.merge(fetchExtraFeesRemoteFirst(), observeExtraFeeChanges());
  }

  @Override
  public Observable<List<ItemAttribute>> getExtraFeesLocalFirst() {
    return Observable.merge(loadLocalExtraFees(), observeExtraFeeChanges());
  }

  private Observable<List<ItemAttribute>> observeExtraFeeChanges() {
    // The event bus subscription lasts as long as the Rx subscription, because cancelling
    // unsubscribes it. BUFFER keeps lists that arrive faster than the consumer takes them. Bus
    // errors and completion are ignored.
    return Observable.create(new Action1<Emitter<List<ItemAttribute>>>() {
      @Override
      public void call(final Emitter<List<ItemAttribute>> emitter) {
        final Subscription subscription = eventBus.subscribe(ReportListEvent.class,
            new Subscriber<ReportListEvent>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
              }

              @Override
              public void onNext(ReportListEvent reportListEvent) {
                handleReportEvent(reportListEvent);
              }

              void handleReportEvent(ReportListEvent reportListEvent) {
                // Events whose data is null are skipped.
                if (reportListEvent.data != null) {
                  emitter.onNext((List<ItemAttribute>) reportListEvent.data);
                }
              }
            });
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            eventBus.unsubscribe(ReportListEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  @Override
  public Observable<List<ItemAttribute>> fetchExtraFeesFromServer() {
    return extraFeeRemote.fetchExtraFees(getLong(DataVersionKeys.Keys.extraFeeKey))
        .flatMap(new Func1<ExtraFeeResponse, Observable<List<ItemAttribute>>>() {
          @Override
          public Observable<List<ItemAttribute>> call(ExtraFeeResponse extraFeeResponse) {
            return handleRemote(extraFeeResponse);
          }

          Observable<List<ItemAttribute>> handleRemote(ExtraFeeResponse extraFeeResponse) {
            if (extraFeeResponse != null) {
              if (extraFeeResponse.extraFees != null) {
                Timber.d("load extra fees: %d", extraFeeResponse.extraFees.size());
                // All rows go in one transaction with insertOrReplace, so a returned fee replaces
                // any stored row with the same key.
                database.insertOrReplaceInTx(DBConverter
                    .toListSkippingErrors(extraFeeResponse.extraFees, false,
                        DBConverter.extraFeeConverter));
              }
              // The sync time is stored even when extraFees is null. It is written only after the
              // database write, so a failed write keeps the old time for the next attempt.
              putLong(DataVersionKeys.Keys.extraFeeKey, extraFeeResponse.syncTime);
            }
            // A null response skips both writes but still emits the current local list.
            return loadLocalExtraFees();
          }
        }).map(new Func1<List<ItemAttribute>, List<ItemAttribute>>() {
          @Override
          public List<ItemAttribute> call(List<ItemAttribute> paymentDOS) {
            return saveAndReturn(paymentDOS);
          }

          List<ItemAttribute> saveAndReturn(List<ItemAttribute> paymentDOS) {
            // Posting the list also feeds observeExtraFeeChanges, so merged streams receive the
            // refreshed list through the bus.
            eventBus.post(new ReportListEvent(paymentDOS));
            return paymentDOS;
          }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<ItemAttribute>>>() {
          @Override
          public Observable<List<ItemAttribute>> call(Throwable throwable) {
            return recover(throwable);
          }

          Observable<List<ItemAttribute>> recover(Throwable throwable) {
            // Logs the error and passes it on unchanged; fetchExtraFeesRemoteFirst is where it
            // gets replaced by local data.
            Timber.e(throwable);
            return Observable.error(throwable);
          }
        });
  }

  @Override
  public Observable<List<ItemAttribute>> searchExtraFees(String queryStr) {
    return QueryHelper.searchByColumnLike(database.getSession().getDBExtraFeeDao(),
        DBExtraFeeDao.Properties.Name.columnName,
        DBExtraFeeDao.Properties.Name.columnName,
        queryStr).map(new Func1<List<ExtraFeeEntity>, List<ItemAttribute>>() {
      @Override
      public List<ItemAttribute> call(List<ExtraFeeEntity> extraFeeEntities) {
        return convertList(extraFeeEntities);
      }

      List<ItemAttribute> convertList(List<ExtraFeeEntity> extraFeeEntities) {
        return DBConverter.toList(extraFeeEntities, false, DBConverter.paymentConverter);
      }
    });
  }

  private Observable<List<ItemAttribute>> loadLocalExtraFees() {
    return extraFeeQuery.list().map(new Func1<List<ExtraFeeEntity>, List<ItemAttribute>>() {
      @Override
      public List<ItemAttribute> call(List<ExtraFeeEntity> extraFeeEntities) {
        return convertList(extraFeeEntities);
      }

      List<ItemAttribute> convertList(List<ExtraFeeEntity> extraFeeEntities) {
        return DBConverter.toListSkippingErrors(extraFeeEntities, false,
            DBConverter.paymentConverter);
      }
    });
  }

  @Override
  public Observable<List<ItemAttribute>> updateExtraFees(List<ItemAttribute> extraFees) {
    return uploadExtraFees(extraFees);
  }

  private Observable<List<ItemAttribute>> uploadExtraFees(final List<ItemAttribute> extraFees) {
    // Local data changes only after the server replies. The sync data is saved, server fields are
    // merged into the passed objects, and the refreshed local list is emitted. A null reply
    // completes without emitting anything. Errors are logged and passed on, with no local
    // fallback.
    return extraFeeRemote.saveExtraFees(extraFees)
        .flatMap(new Func1<ExtraFeeSaveResponse, Observable<List<ItemAttribute>>>() {
          @Override
          public Observable<List<ItemAttribute>> call(ExtraFeeSaveResponse extraFeeSaveResponse) {
            return handleSaveResponse(extraFeeSaveResponse);
          }

          Observable<List<ItemAttribute>> handleSaveResponse(ExtraFeeSaveResponse extraFeeSaveResponse) {
            if (extraFeeSaveResponse != null) {
              List<ItemAttribute> extraFeeList = extraFeeSaveResponse.extraFees;
              // Runs before the merge, so the new sync data stays stored even if merging or the
              // database write fails afterwards.
              saveSyncData(extraFeeSaveResponse);
              mergeServerExtraFees(extraFees, extraFeeList);
              return loadLocalExtraFees();
            } else {
              return Observable.empty();
            }
          }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<ItemAttribute>>>() {
          @Override
          public Observable<List<ItemAttribute>> call(Throwable throwable) {
            return recover(throwable);
          }

          Observable<List<ItemAttribute>> recover(Throwable throwable) {
            Timber.e(throwable);
            return Observable.error(throwable);
          }
        });
  }

  // Merges server results into the matching local extra fees by client id and stores them.
  private List<ItemAttribute> mergeServerExtraFees(
      List<ItemAttribute> localExtraFees,
      List<ItemAttribute> serverExtraFees) {
    Map<String, ItemAttribute> clientIdExtraFeeMap = new HashMap<>();
    // With duplicate client ids, the last local entry wins. Server entries with no local match are
    // dropped: local ids {a, b} with server ids {b, c} store only the merged b.
    for (ItemAttribute extraFee : localExtraFees) {
      clientIdExtraFeeMap.put(extraFee.clientId, extraFee);
    }
    List<ItemAttribute> mergedExtraFees = new ArrayList<>(serverExtraFees.size());
    for (ItemAttribute extraFee : serverExtraFees) {
      ItemAttribute localExtraFee = clientIdExtraFeeMap.get(extraFee.clientId);
      if (localExtraFee != null) {
        // Matched objects from the caller's list are changed in place, so after the upload they
        // hold the server fields.
        localExtraFee.mergeServerResponse(extraFee);
        mergedExtraFees.add(localExtraFee);
      }
    }
    database.insertOrReplaceInTx(
        DBConverter.toList(mergedExtraFees, false, DBConverter.extraFeeConverter));
    return mergedExtraFees;
  }
}
