/*
 * Supplies a PrinterRepository by giving the current Application to the module's
 * providePrintingInteractor. get() and getPrintingInteractor() both lead to the static
 * providePrintingInteractor, which refuses a null result. Each get() calls the module again
 * because nothing is cached here.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrintingInteractorFactory implements Factory<PrinterRepository> {
   private final ServiceProviderModule module;

   private final Provider<Application> applicationProvider;

   public PrintingInteractorFactory(ServiceProviderModule module,
      Provider<Application> applicationProvider) {
      this.module = module;

      this.applicationProvider = applicationProvider;
   }

   @Override
   public PrinterRepository get() {
      return getPrintingInteractor();
   }

   public PrinterRepository getPrintingInteractor() {
      // Unlike the Retrofit-based factories in this package, this one takes only the Application
      // from applicationProvider, requested again on every call.
      return providePrintingInteractor(module, applicationProvider.get());
   }

   public static PrintingInteractorFactory create(ServiceProviderModule module,
      Provider<Application> applicationProvider) {
      return new PrintingInteractorFactory(module, applicationProvider);
   }

   public static PrinterRepository providePrintingInteractor(ServiceProviderModule instance,
      Application application) {
      return Preconditions.checkNotNullFromProvides(instance.providePrintingInteractor(application));
   }
}
