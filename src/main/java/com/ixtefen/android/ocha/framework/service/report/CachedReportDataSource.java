/*
 * Serves the home report, current bill report and menu report through a byte cache, falling back
 * to the remote source. Home and bill reports each use a shop-keyed data entry and a timestamp
 * entry, both written on every server fetch; the timestamp decides whether the cached copy counts
 * as fresh, meaning within 30 seconds. Callers get pairs whose Boolean is true for a cached value
 * and false for a server value. The menu report keeps one entry plus its version, which the
 * cached-menu path sends to the server and replaces when a complete menu comes back. Past report
 * emails go straight to the remote source.
 */
package com.ixtefen.android.ocha.framework.service.report;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;
import com.ixtefen.android.ocha.domain.interactor.stats.model.BillReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportMenu;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportResult;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.NumberUtils;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.ixtefen.report.menu.ReportMenuConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Pair;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class CachedReportDataSource implements ReportDataStore {

    private ReportRemoteDataSource remote;
    private GCache cache;
    private Gson gson;

    public CachedReportDataSource(ReportRemoteDataSource remoteDataSource, GCache gCache, Gson gson) {
        this.remote = remoteDataSource;
        this.cache = gCache;
        this.gson = gson;
    }

    @Override
    public Observable<Pair<ReportResult, Boolean>> getHomeReport(boolean loadFromNetwork) {
        return isHomeReportCacheFresh().flatMap(new Func1<Boolean, Observable<Pair<ReportResult, Boolean>>>() {
            @Override
            public Observable<Pair<ReportResult, Boolean>> call(Boolean isFresh) {
                if (isFresh) {
                    return getCachedHomeReport().flatMap(new Func1<ReportResult, Observable<Pair<ReportResult, Boolean>>>() {
                        @Override
                        public Observable<Pair<ReportResult, Boolean>> call(ReportResult reportResult) {
                            return Observable.just(new Pair<>(reportResult, true));
                        }
                    });
                } else {
                    if (loadFromNetwork) {
                        return Observable.concat(getCachedHomeReport().flatMap(new Func1<ReportResult, Observable<Pair<ReportResult, Boolean>>>() {
                            @Override
                            public Observable<Pair<ReportResult, Boolean>> call(ReportResult reportResult) {
                                return Observable.just(new Pair<>(reportResult, true));
                            }
                        }), fetchHomeReportFromServer().flatMap(new Func1<ReportResult, Observable<Pair<ReportResult, Boolean>>>() {
                            @Override
                            public Observable<Pair<ReportResult, Boolean>> call(ReportResult reportResult) {
                                return Observable.just(new Pair<>(reportResult, false));
                            }
                        }));
                    } else {
                        return fetchHomeReportFromServer().flatMap(new Func1<ReportResult, Observable<Pair<ReportResult, Boolean>>>() {
                            @Override
                            public Observable<Pair<ReportResult, Boolean>> call(ReportResult reportResult) {
                                return Observable.just(new Pair<>(reportResult, false));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Each server result is written to the cache inside map before it reaches the subscriber. A
     * failed write is ignored, and the result still passes through.
     */
    public Observable<ReportResult> fetchHomeReportFromServer() {
        return remote.getHomeReport().map(new Func1<ReportResult, ReportResult>() {
            @Override
            public ReportResult call(ReportResult reportResult) {
                cacheHomeReport(reportResult);
                return reportResult;
            }
        });
    }

    private boolean cacheHomeReport(ReportResult reportResult) {
        try {
            // The data entry is written before the timestamp. If the first put throws, no new
            // timestamp is stored, so freshness keeps referring to the previous write.
            cache.put("HOME_REPORT" + SessionManager2.getShopId(), gson.toJson(reportResult).getBytes());
            cache.put("HOME_REPORT_CACHE" + SessionManager2.getShopId(), NumberUtils.longToBytes(System.currentTimeMillis()));
            return true;
        } catch (DiskIoOnMainThreadException | IOException | FileLockedException | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * A missing entry, or a disk read on the main thread, makes the callable return null instead
     * of raising an error.
     */
    public Observable<ReportResult> getCachedHomeReport() {
        return Observable.fromCallable(new Func0<ReportResult>() {
            @Override
            public ReportResult call() {
                try {
                    byte[] Orderbytes = cache.get("HOME_REPORT" + SessionManager2.getShopId());
                    if (Orderbytes == null) {
                        return null;
                    }
                    // Encoding and decoding both use the platform default charset, through
                    // getBytes and new String.
                    return gson.fromJson(new String(Orderbytes), ReportResult.class);
                } catch (DiskIoOnMainThreadException e) {
                    return null;
                }
            }
        });
    }

    /**
     * Freshness comes only from the timestamp entry, not from whether the data entry can still be
     * read.
     */
    private Observable<Boolean> isHomeReportCacheFresh() {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    byte[] cacheInfo = cache.get("HOME_REPORT_CACHE" + SessionManager2.getShopId());
                    if (cacheInfo == null) {
                        return false;
                    }
                    long time = NumberUtils.bytesToLong(cacheInfo);
                    // Fresh means the stored time is strictly in the past and at most 30000 ms
                    // old. Stored at 1000 and read at 25000 gives a 24000 ms gap, so true; read at
                    // 32000 gives 31000, so false. A stored time equal to or after the current
                    // clock gives false, and any exception, such as a malformed value, also counts
                    // as stale.
                    return System.currentTimeMillis() > time &&
                            System.currentTimeMillis() - time <= 30000L;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Override
    public Observable<Pair<BillReport, Boolean>> getCurrentBillReport(boolean loadFromNetwork) {
        return isCurrentBillCacheFresh().flatMap(new Func1<Boolean, Observable<Pair<BillReport, Boolean>>>() {
            @Override
            public Observable<Pair<BillReport, Boolean>> call(Boolean isCacheFresh) {
                if (isCacheFresh) {
                    return getCachedCurrentBill().flatMap(new Func1<BillReport, Observable<Pair<BillReport, Boolean>>>() {
                        @Override
                        public Observable<Pair<BillReport, Boolean>> call(BillReport billReport) {
                            return Observable.just(new Pair<>(billReport, true));
                        }
                    });
                } else {
                    if (loadFromNetwork) {
                        return Observable.concat(getCachedCurrentBill().flatMap(new Func1<BillReport, Observable<Pair<BillReport, Boolean>>>() {
                            @Override
                            public Observable<Pair<BillReport, Boolean>> call(BillReport billReport) {
                                return Observable.just(new Pair<>(billReport, true));
                            }
                        }), fetchCurrentBillFromServer().flatMap(new Func1<BillReport, Observable<Pair<BillReport, Boolean>>>() {
                            @Override
                            public Observable<Pair<BillReport, Boolean>> call(BillReport billReport) {
                                return Observable.just(new Pair<>(billReport, false));
                            }
                        }));
                    } else {
                        return fetchCurrentBillFromServer().flatMap(new Func1<BillReport, Observable<Pair<BillReport, Boolean>>>() {
                            @Override
                            public Observable<Pair<BillReport, Boolean>> call(BillReport billReport) {
                                return Observable.just(new Pair<>(billReport, false));
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Applies the same 30-second rule as the home report, to the current bill timestamp entry.
     */
    private Observable<Boolean> isCurrentBillCacheFresh() {
        return Observable.fromCallable(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    byte[] cacheInfo = cache.get("CURRENT_BILL_CACHE" + SessionManager2.getShopId());
                    if (cacheInfo == null) {
                        return false;
                    }
                    long time = NumberUtils.bytesToLong(cacheInfo);
                    return System.currentTimeMillis() > time &&
                            System.currentTimeMillis() - time <= 30000L;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /**
     * Like the home fetch, this caches each result in map and passes it through even when the
     * write fails.
     */
    public Observable<BillReport> fetchCurrentBillFromServer() {
        return remote.getCurrentBillReport().map(new Func1<BillReport, BillReport>() {
            @Override
            public BillReport call(BillReport billReport) {
                cacheCurrentBill(billReport);
                return billReport;
            }
        });
    }

    private boolean cacheCurrentBill(BillReport billReport) {
        try {
            // As with the home report, the data entry is written before its timestamp, so a
            // failure on the first put leaves the old timestamp in place.
            cache.put("CURRENT_BILL_REPORT" + SessionManager2.getShopId(), gson.toJson(billReport).getBytes());
            cache.put("CURRENT_BILL_CACHE" + SessionManager2.getShopId(), NumberUtils.longToBytes(System.currentTimeMillis()));
            return true;
        } catch (DiskIoOnMainThreadException | IOException | FileLockedException | InvalidKeyException e) {
            return false;
        }
    }

    public Observable<BillReport> getCachedCurrentBill() {
        return Observable.fromCallable(new Func0<BillReport>() {
            @Override
            public BillReport call() {
                try {
                    // Returns null when nothing is stored or the read runs on the main thread.
                    byte[] Orderbytes = cache.get("CURRENT_BILL_REPORT" + SessionManager2.getShopId());
                    if (Orderbytes == null) {
                        return null;
                    }
                    return gson.fromJson(new String(Orderbytes), BillReport.class);
                } catch (DiskIoOnMainThreadException e) {
                    return null;
                }
            }
        });
    }

    @Override
    public Observable<ReportMenu> getMenuReport() {
        // Reads the menu entry, whose key has no shop id, unlike the home and bill entries. A disk
        // read on the main thread is logged and yields null.
        return Observable.fromCallable(new Callable<ReportMenu>() {
            @Override
            public ReportMenu call() throws Exception {
                try {
                    byte[] menuBytes = cache.get("KEY_MENU_REPORT");
                    if (menuBytes == null) {
                        // nothing cached yet; fall back to the default menu report
                        return gson.fromJson(ReportMenuConfig.getMenuJson(), ReportMenu.class);
                    } else {
                        return gson.fromJson(new String(menuBytes), ReportMenu.class);
                    }
                } catch (DiskIoOnMainThreadException e) {
                    AppLogger.logError(e);
                    return null;
                }
            }
        });
    }

    /**
     * Version 0 stands for no cached menu. It is also returned when the read hits the main-thread
     * disk check.
     */
    private long getCachedMenuReportVersion() {
        try {
            byte[] versionData = cache.get("KEY_MENU_REPORT_VERSION");
            if (versionData == null) return 0L;
            else {
                return NumberUtils.bytesToLong(versionData);
            }
        } catch (DiskIoOnMainThreadException e) {
            AppLogger.logError(e);
            return 0L;
        }
    }


    @Override
    public Observable<ReportMenu> getMenuReportCached() {
        // The stored version is read inside fromCallable when the chain is subscribed, so each
        // subscription sends the version saved at that moment.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getCachedMenuReportVersion();
            }
        }).concatMap(new Func1<Long, Observable<ReportMenu>>() {
                  @Override
                  public Observable<ReportMenu> call(Long aLong) {
                      long cachedVersion = aLong != null ? aLong : 0;
                      return remote.getMenuReport(cachedVersion);
                  }
              }
        ).flatMap(
                new Func1<ReportMenu, Observable<ReportMenu>>() {
                    @Override
                    public Observable<ReportMenu> call(ReportMenu reportMenu) {
                        if (reportMenu != null) {
                            // A menu lacking groups or items is dropped and not cached, so an
                            // incomplete response never replaces the stored menu.
                            if (reportMenu.groups == null || reportMenu.items == null) {
                                return Observable.empty();
                            }

                            try {
                                // The menu and its version are written together, and the menu is
                                // emitted even if either write fails.
                                cache.put("KEY_MENU_REPORT", gson.toJson(reportMenu).getBytes());
                                cache.put("KEY_MENU_REPORT_VERSION", NumberUtils.longToBytes(reportMenu.reportMenuVersion));
                            } catch (DiskIoOnMainThreadException | IOException | FileLockedException | InvalidKeyException e) {
                                AppLogger.logError(e);
                            }
                            return Observable.just(reportMenu);
                        } else {
                            return Observable.empty();
                        }
                    }
                }
        ).onErrorResumeNext(
                new Func1<Throwable, Observable<? extends ReportMenu>>() {
                    @Override
                    public Observable<? extends ReportMenu> call(Throwable throwable) {
                        return Observable.empty();
                    }
                }
        );
    }

    @Override
    public Observable<BaseResponse> getSummaryByShop(long shopId) {
        // Passed straight to the remote source with no caching.
        return remote.requestPastReportEmail(shopId);
    }


}
