/*
 * Dagger factory whose get resolves a PremiumService from the provider on every call and wraps it
 * in a new PremiumSubscriptionApi, so nothing is cached here.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for PremiumSubscriptionApi, built from the PremiumService it wraps.
 */
public final class PremiumSubscriptionApiFactory implements Factory<PremiumSubscriptionApi> {
  private final Provider<PremiumService> premiumServiceProvider;

  public PremiumSubscriptionApiFactory(Provider<PremiumService> premiumServiceProvider) {
    this.premiumServiceProvider = premiumServiceProvider;
  }

  @Override
  public PremiumSubscriptionApi get() {
    return newInstance(premiumServiceProvider.get());
  }

  public static PremiumSubscriptionApiFactory create(Provider<PremiumService> premiumServiceProvider) {
    return new PremiumSubscriptionApiFactory(premiumServiceProvider);
  }

  /**
   * Builds an API directly from a given service without going through any provider.
   */
  public static PremiumSubscriptionApi newInstance(PremiumService premiumService) {
    return new PremiumSubscriptionApi(premiumService);
  }
}
