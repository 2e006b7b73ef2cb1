/*
 * Builds a ReportRemoteDataSource straight from Retrofit through the module's
 * provideReportServiceImpl, with no separate service object in between. get() and getReportApi()
 * lead to the static provideReportApi, and no result is cached.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.report.ReportRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ReportApiFactory implements Factory<ReportRemoteDataSource> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public ReportApiFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public ReportRemoteDataSource get() {
      return getReportApi();
   }

   public ReportRemoteDataSource getReportApi() {
      return provideReportApi(module, retrofitProvider.get());
   }

   public static ReportApiFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new ReportApiFactory(module, retrofitProvider);
   }

   public static ReportRemoteDataSource provideReportApi(ServiceProviderModule instance,
      Retrofit retrofit) {
      // The module method called here is provideReportServiceImpl, and a null from it raises a
      // NullPointerException, so get() never returns null.
      return Preconditions.checkNotNullFromProvides(instance.provideReportServiceImpl(retrofit));
   }
}
