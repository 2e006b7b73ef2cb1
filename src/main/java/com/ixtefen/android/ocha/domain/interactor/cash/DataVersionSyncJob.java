/*
 * Runs a data sync in two phases as one use case. The first phase loads the version list and
 * compares each entry with the locally stored version for its type. It queues a fetch for each
 * outdated data set, plus a few jobs that depend on application type or run every time. The second
 * phase queues a fixed set of uploads and checks. Each phase subscribes its queued observables one
 * at a time in list order, and concat starts the second phase only after the first completes.
 */
package com.ixtefen.android.ocha.domain.interactor.cash;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchUnseenCartsTask;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DataVersionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PendingPrintCheckUseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.model.CommonDataVersion;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DataVersionSyncJob extends UseCase<Object> {
   /**
    * Serves both sides of each comparison: loadAll yields the version list, and getVersionByKey or
    * getVersionNumber read the stored local numbers.
    */
   private CommonDataVersionDataStore dataVersionRepo;
   private CategoryInteractor categoryRepo;
   private ItemRepository itemRepo;
   private DiscountRepository discountRepo;
   private ExtraFeeDataStore extraFeeRepo;
   private CartRepository cartRepo;
   private GridRepository gridLayoutRepo;
   private TaxDataStore taxRepo;
   private OrderDataStore orderRepo;
   private SettingDataStore settingRepo;
   private ModifierDataStore modifierRepo;
   private IngredientDataStore ingredientRepo;
   private DistrictDataStore syncRepo;
   private RegionDataStore miscRepo;
   private LocationDataStore dataRepo;
   private TableDataStore tableRepo;
   private PrinterDataSource printerRepo;
   private StockUnitDataStore stockUnitRepo;
   private FetchUnseenCartsTask fetchUnseenCartsTask;
   private PrintLogDataStore cartLogRepo;
   /**
    * Its printLogs field is assigned by buildCartLogSync just before its observable is built, so
    * it holds the logs of the latest run.
    */
   private PendingPrintCheckUseCase cartLogSync;
   private MembershipDataStore memberRuleRepo;
   private SyncMembershipUseCase memberVersionRepo;
   /**
    * Supplies the application type and mode that decide whether the grid layout, table, printing
    * log, member and cart syncs run at all.
    */
   private AppConfig appConfig;
   /**
    * Used here only for removeCart on cart version entries.
    */
   private HostInfoRepository cartItemRepo;
   private PermissionInteractor permissionRepo;

   /**
    * Dependencies arrive by position, with executor and postExecutionThread after memberRule
    * rather than first. Several parameters are stored under other field names (ingredientDataStore
    * as ingredientRepo, cartItem as cartItemRepo), so check the order when adding one.
    */
   public DataVersionSyncJob(EventBus eventBus, CommonDataVersionDataStore dataVersionRepo, CategoryInteractor categoryRepo, ItemRepository itemRepo, DiscountRepository discountRepo, ExtraFeeDataStore extraFeeRepo, CartRepository cartRepo, GridRepository gridLayoutRepo, TaxDataStore taxRepo, OrderDataStore orderRepo, SettingDataStore settingRepo, ModifierDataStore modifierRepo, IngredientDataStore ingredientDataStore, PrinterDataSource printerDataSource, DistrictDataStore districtDataStore, RegionDataStore misc, LocationDataStore data, TableDataStore table, StockUnitDataStore stockUnitRepo, FetchUnseenCartsTask fetchUnseenCartsTask, PrintLogDataStore cartLog, PendingPrintCheckUseCase cartLogSync, MembershipDataStore memberRule, BatchExecutor executor, PostExecutionThread postExecutionThread, SyncMembershipUseCase memberVersion, HostInfoRepository cartItem, PermissionInteractor permissionRepo, AppConfig appConfig) {
      super(executor, postExecutionThread);
      this.dataVersionRepo = dataVersionRepo;
      this.categoryRepo = categoryRepo;
      this.itemRepo = itemRepo;
      this.discountRepo = discountRepo;
      this.extraFeeRepo = extraFeeRepo;
      this.cartRepo = cartRepo;
      this.gridLayoutRepo = gridLayoutRepo;
      this.taxRepo = taxRepo;
      this.orderRepo = orderRepo;
      this.settingRepo = settingRepo;
      this.modifierRepo = modifierRepo;
      this.ingredientRepo = ingredientDataStore;
      this.syncRepo = districtDataStore;
      this.miscRepo = misc;
      this.dataRepo = data;
      this.tableRepo = table;
      this.printerRepo = printerDataSource;
      this.stockUnitRepo = stockUnitRepo;
      this.fetchUnseenCartsTask = fetchUnseenCartsTask;
      this.cartLogRepo = cartLog;
      this.cartLogSync = cartLogSync;
      this.memberRuleRepo = memberRule;
      this.memberVersionRepo = memberVersion;
      this.appConfig = appConfig;
      this.cartItemRepo = cartItem;
      this.permissionRepo = permissionRepo;
   }

   @Override
   protected Observable<Object> buildObservable() {
      // concat waits for the version sync to complete before subscribing to the essential sync; an
      // error in the first phase keeps the second from running.
      return Observable.concat(this.buildVersionSync(), this.buildEssentialSync());
   }

   // Compares the remote data versions with the local ones and syncs every outdated data set.
   private Observable<Object> buildVersionSync() {
      // Raw Func1: call below casts the emitted list and delegates to createSyncObservable.
      return this.dataVersionRepo.loadAll().flatMap(new Func1() {
         public Observable<?> createSyncObservable(List<? extends CommonDataVersion> versions) {
            List tasks = (List)(new ArrayList());
            // A null list emits a single null and queues nothing, not even the permission fetch or
            // the unseen-cart fetch that other runs always add.
            if (versions == null) {
               return Observable.just((Object)null);
            } else {
               // Collects across all entries whether a member version refresh is needed, so that
               // job is queued at most once after the loop.
               boolean sync = false;
               Iterator iterator = versions.iterator();

               while(iterator.hasNext()) {
                  CommonDataVersion commonDataVersion = (CommonDataVersion)iterator.next();
                  CommonDataVersion it = commonDataVersion;
                  // Each entry matches at most one type, and entries of unmatched types queue
                  // nothing. The test is strictly less-than: a local 3 against remote 3 queues
                  // nothing, while remote 4 queues the fetch.
                  if (commonDataVersion.versionType == DataVersionType.VER_CATEGORY.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.categoryKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.categoryRepo.fetchCategoriesFromServer());
                     }
                  } else if (it.versionType == DataVersionType.VER_STOCK_UNIT.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.stockUnitKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.stockUnitRepo.loadUnits());
                     }
                  } else if (it.versionType == DataVersionType.VER_ITEM.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.itemKey) < it.versionNumber) {
                        // Arguments passed as given: an empty string and -1.
                        tasks.add(DataVersionSyncJob.this.itemRepo.getItemsByCategoryPage("", -1));
                     }
                  } else if (it.versionType == DataVersionType.VER_DISCOUNT.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.discountKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.discountRepo.getGridDiscounts());
                     }
                  } else if (it.versionType == DataVersionType.VER_EXTRA_FEE.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.extraFeeKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.extraFeeRepo.fetchExtraFeesFromServer());
                     }
                  } else if (it.versionType == DataVersionType.VER_GRID_LAYOUT.id) {
                     // Grid layout syncs only for APP_OCHA_APP or APP_OCHA_MOBILE. The type check
                     // comes first, so other apps never read the stored version.
                     if ((DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_APP.id || DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) && DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.gridLayoutKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.gridLayoutRepo.getPages());
                     }
                  } else if (it.versionType == DataVersionType.VER_TAX.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.taxKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.taxRepo.loadTaxes());
                     }
                  } else if (it.versionType == DataVersionType.VER_SETTING.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.settingKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.settingRepo.isSynced());
                     }
                  } else if (it.versionType == DataVersionType.VER_PRINTER.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.printerKey) < it.versionNumber) {
                        AppLogger.info("%s: sync remote printer info", new Object[]{"[Printer Log]"});
                        tasks.add(DataVersionSyncJob.this.printerRepo.getPrinterHistory());
                     }
                  } else if (it.versionType == DataVersionType.VER_ORDER.id) {
                     //do nothing
                  } else if (it.versionType == DataVersionType.VER_CART.id) {
                     // Mode 1 skips the cart fetch but still reaches removeCart below.
                     if (DataVersionSyncJob.this.appConfig.getMode() != 1) {
                        // The stored cart version is also the fetch argument: with local 5 and
                        // remote 8, getCartsByShopId(5) is queued.
                        long cartId = DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.cartKey);
                        if (cartId < it.versionNumber) {
                           tasks.add(DataVersionSyncJob.this.cartRepo.getCartsByShopId(cartId));
                        }
                     }

                     // Queued for every cart entry whatever the mode or versions, with the remote
                     // number (8 in the example above).
                     tasks.add(DataVersionSyncJob.this.cartItemRepo.removeCart(it.versionNumber));
                  } else if (it.versionType == DataVersionType.VER_MODIFIER.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.modifierKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.modifierRepo.fetchAllModifierSets(true));
                     }
                  } else if (it.versionType == DataVersionType.VER_INGREDIENT.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.ingredientKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.ingredientRepo.syncIngredients());
                     }
                  } else if (it.versionType == DataVersionType.VER_INGREDIENT_STOCK.id) {
                     if (DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.ingredientStockKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.ingredientRepo.syncIngredientStocks());
                     }
                  } else if (it.versionType == DataVersionType.VER_TABLE.id) {
                     if ((DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_APP.id || DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) && DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.tableKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.tableRepo.fetchAreas(true));
                     }
                  } else if (it.versionType == DataVersionType.VER_PRINTING_LOG.id) {
                     // This key is a string literal rather than a DataVersionKeys constant. It is
                     // read again on the next lines and passed to buildCartLogSync.
                     if ((DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_APP.id || DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) && DataVersionSyncJob.this.dataVersionRepo.getVersionByKey("DATA_VERSION_PRINT_LOG") < it.versionNumber) {
                        DataVersionSyncJob job = DataVersionSyncJob.this;
                        tasks.add(job.buildCartLogSync(job.dataVersionRepo.getVersionByKey("DATA_VERSION_PRINT_LOG")));
                     }
                  } else if (it.versionType == DataVersionType.VER_MEMBER_RULE.id) {
                     // Member data is gated on APP_OCHA_APP or APP_OCHA_MANAGER, unlike the
                     // mobile-gated sets above.
                     if ((DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_APP.id || DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) && DataVersionSyncJob.this.dataVersionRepo.getVersionByKey(DataVersionKeys.Keys.memberRuleKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.memberRuleRepo.loadStatus());
                     }
                  } else if (it.versionType == DataVersionType.VER_MEMBER_POINT.id) {
                     // Reads the stored number with getVersionNumber, not getVersionByKey as the
                     // other types do.
                     if ((DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_APP.id || DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) && DataVersionSyncJob.this.dataVersionRepo.getVersionNumber(DataVersionKeys.Keys.memberPointKey) < it.versionNumber) {
                        tasks.add(DataVersionSyncJob.this.memberRuleRepo.hasAnyMember());
                     }
                  }

                  // The member list is versioned under the member type (its replies carry the
                  // member version that the point sync falls back to), not the staff type.
                  if (it.versionType == DataVersionType.VER_MEMBER_POINT.id && DataVersionSyncJob.this.dataVersionRepo.getVersionNumber("DATA_VERSION_MEMBER_VERSION") < it.versionNumber) {
                     // Set regardless of application type, unlike the point fetch above. For
                     // example, a stored member version of 2 and a point entry of 5 queue the
                     // refresh.
                     sync = true;
                  }
               }

               if (DataVersionSyncJob.this.appConfig.getApplicationType() == ApplicationType.APP_OCHA_APP.id) {
                  // Queued after all version-driven tasks, and only on APP_OCHA_APP, whatever the
                  // versions say.
                  tasks.add(DataVersionSyncJob.this.fetchUnseenCartsTask.buildObservable());
               }

               if (sync) {
                  // take(1) completes the refresh after its first item. With one subscription at a
                  // time, a source that never completed would hold back every task after it.
                  tasks.add(DataVersionSyncJob.this.memberVersionRepo.createObservable().take(1));
               }

               // Queued last on every run with a non-null list, again cut to one item so the merge
               // can finish.
               tasks.add(DataVersionSyncJob.this.permissionRepo.fetchPermissions().take(1));
               if (!tasks.isEmpty()) {
                  // A maxConcurrent of 1 subscribes each task only after the previous one
                  // completes, so tasks run in list order; an error from any task ends the whole
                  // merge.
                  return Observable.merge(tasks, 1);
               } else {
                  return Observable.just((Object)null);
               }
            }
         }

         @Override
         public Object call(Object versions) {
            // Bridges the raw Func1 signature to the typed method above.
            return this.createSyncObservable((List)versions);
         }
      });
   }

   private Observable<Object> buildEssentialSync() {
      // These six run on every sync, whatever the versions, one after another in this order.
      List list = (List)(new ArrayList());
      list.add(this.categoryRepo.uploadLocalCategories());
      list.add(this.orderRepo.uploadDirtyOrders());
      list.add(this.cartRepo.isSyncRequired());
      list.add(this.gridLayoutRepo.hasPages());
      list.add(this.printerRepo.clearPrinters());
      list.add(this.cartLogRepo.checkPrintLogsPending());
      return Observable.merge(list, 1);
   }

   // Loads the cart printing logs newer than the given version and syncs them if there are any.
   private Observable<Boolean> buildCartLogSync(final long printLogKey) {
      // getCartKeys emits a Pair2 whose second list holds the string keys used below.
      return this.cartRepo.getCartKeys().flatMap(new Func1() {
         public Observable<Boolean> checkCartKeys(Pair2<List<Long>, List<String>> keys) {
            if (keys != null) {
               List<String> cartKeys = keys.second;
               // Loads cart-type printing logs for those keys, passing the stored printing log
               // version.
               return DataVersionSyncJob.this.cartLogRepo.loadPrintLogs(cartKeys, printLogKey, PrintingLogType.PRINTING_LOG_TYPE_CART.id).flatMap(new Func1() {
                  public Observable<Boolean> syncPrintLogs(List<PrintLog> printLogs) {
                     if (printLogs != null && !printLogs.isEmpty()) {
                        // Must be assigned before buildObservable, since the pending print check
                        // works from this field.
                        DataVersionSyncJob.this.cartLogSync.printLogs = printLogs;
                        return DataVersionSyncJob.this.cartLogSync.buildObservable().take(1);
                     } else {
                        // Nothing to print still emits true, so the version-sync merge moves on.
                        return Observable.just(Boolean.valueOf(true));
                     }
                  }

                  @Override
                  public Object call(Object printLogs) {
                     return this.syncPrintLogs((List)printLogs);
                  }
               });
            } else {
               // No key pair emits false, and no logs are loaded.
               return Observable.just(Boolean.valueOf(false));
            }
         }

         @Override
         public Object call(Object keys) {
            return this.checkCartKeys((Pair2)keys);
         }
      });
   }
}
