/*
 * Builds a ReportDataStore by passing a ReportRemoteDataSource, a GCache and a Gson, resolved from
 * providers in get(), to InteractorModule.provideReportInteractor. The static proxy method can be
 * called with ready values and applies the same non-null check.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;
import com.ixtefen.android.ocha.framework.service.report.ReportRemoteDataSource;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatsInteractorFactory implements Factory<ReportDataStore> {
  private final InteractorModule module;

  private final Provider<ReportRemoteDataSource> reportService;

  private final Provider<GCache> gcache;

  private final Provider<Gson> gson;

  public StatsInteractorFactory(InteractorModule module,
      Provider<ReportRemoteDataSource> reportService,
      Provider<GCache> gcache,
      Provider<Gson> gson) {
    this.module = module;
    this.reportService = reportService;
    this.gcache = gcache;
    this.gson = gson;
  }

  @Override
  public ReportDataStore get() {
    // Resolves the report source, cache and Gson in that order on every call, and no result is
    // cached here.
    return proxyProvideStatsInteractor(module, reportService.get(), gcache.get(), gson.get());
  }

  public static StatsInteractorFactory create(InteractorModule module,
      Provider<ReportRemoteDataSource> reportService,
      Provider<GCache> gcache,
      Provider<Gson> gson) {
    return new StatsInteractorFactory(module, reportService, gcache, gson);
  }

  public static ReportDataStore proxyProvideStatsInteractor(
      InteractorModule instance,
      ReportRemoteDataSource reportService,
      GCache gcache,
      Gson gson) {
    // A null from provideReportInteractor becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideReportInteractor(reportService, gcache, gson));
  }
}
