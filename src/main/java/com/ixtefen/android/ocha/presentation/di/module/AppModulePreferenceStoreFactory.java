/*
 * Binds the PreferenceStore interface to a PreferenceStoreImpl through AppModule. Each get()
 * fetches an implementation from its provider, passes it to the module's providePreferenceStore
 * and returns the result after Dagger's not-null check, which throws on null.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import com.ixtefen.android.ocha.domain.executor.PreferenceStore;
import com.ixtefen.android.ocha.framework.executor.PreferenceStoreImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModulePreferenceStoreFactory implements Factory<PreferenceStore> {
  private final AppModule module;
  private final Provider<PreferenceStoreImpl> preferenceStoreProvider;

  public AppModulePreferenceStoreFactory(AppModule module, Provider<PreferenceStoreImpl> preferenceStoreProvider) {
    this.module = module;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public PreferenceStore get() {
    // The provider is asked again on every call; this factory holds no instance, so reuse depends
    // only on the provider's scoping.
    return providePreferenceStore(module, preferenceStoreProvider.get());
  }

  public static AppModulePreferenceStoreFactory create(AppModule module, Provider<PreferenceStoreImpl> preferenceStoreProvider) {
    return new AppModulePreferenceStoreFactory(module, preferenceStoreProvider);
  }

  public static PreferenceStore providePreferenceStore(AppModule instance, PreferenceStoreImpl preferenceStore) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceStore(preferenceStore));
  }
}
