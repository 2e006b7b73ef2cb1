package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumRepository;
import com.ixtefen.android.ocha.framework.service.premium.PremiumSubscriptionApi;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the PremiumRepository. get() gathers three dependencies from their providers
 * (a GCache, a Gson and a PremiumSubscriptionApi) and passes them to
 * ServiceModule.providePremiumRepository, which assembles the repository. Each get() can therefore
 * yield a new repository built on new or shared dependencies, depending on how those providers are
 * scoped.
 */
public final class PremiumInteractorModule implements Factory<PremiumRepository> {
  private final ServiceModule module;
  private final Provider<GCache> gCacheProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PremiumSubscriptionApi> premiumSubscriptionApiProvider;

  public PremiumInteractorModule(ServiceModule module, Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider, Provider<PremiumSubscriptionApi> premiumSubscriptionApiProvider) {
    this.module = module;
    this.gCacheProvider = gCacheProvider;
    this.gsonProvider = gsonProvider;
    this.premiumSubscriptionApiProvider = premiumSubscriptionApiProvider;
  }

  @Override
  public PremiumRepository get() {
    // Java evaluates arguments left to right, so the providers are always called in this order:
    // GCache, then Gson, then the subscription API. A provider that throws stops the later ones
    // from being called.
    return providePremiumRepository(module, gCacheProvider.get(), gsonProvider.get(), premiumSubscriptionApiProvider.get());
  }

  public static PremiumInteractorModule create(ServiceModule module, Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider, Provider<PremiumSubscriptionApi> premiumSubscriptionApiProvider) {
    return new PremiumInteractorModule(module, gCacheProvider, gsonProvider, premiumSubscriptionApiProvider);
  }

  public static PremiumRepository providePremiumRepository(ServiceModule instance, GCache gCache, Gson gson, PremiumSubscriptionApi premiumSubscriptionApi) {
    // The module's result is checked for null, and a null becomes a NullPointerException instead
    // of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.providePremiumRepository(gCache, gson, premiumSubscriptionApi));
  }
}
