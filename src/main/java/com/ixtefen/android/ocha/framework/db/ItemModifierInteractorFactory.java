/*
 * Creates a ModifierDataStore by taking a DaoSession, an EventBus and an ItemModifierDataSource
 * from their providers and calling InteractorModule.provideModifierInteractor with them. get()
 * does the resolving, while the static proxy method makes the module call and the null check, so
 * it can also be used with values obtained elsewhere.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemModifierInteractorFactory implements Factory<ModifierDataStore> {
  private final InteractorModule module;

  private final Provider<DaoSession> database;

  private final Provider<EventBus> communication;

  /**
   * Held as a provider so the data source is only created or looked up when get() runs, not when
   * the factory is built.
   */
  private final Provider<ItemModifierDataSource> itemModifierService;

  public ItemModifierInteractorFactory(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<ItemModifierDataSource> itemModifierService) {
    this.module = module;
    this.database = database;
    this.communication = communication;
    this.itemModifierService = itemModifierService;
  }

  @Override
  public ModifierDataStore get() {
    // Providers are asked in argument order on every call, and the module method runs each time.
    return proxyProvideItemModifierInteractor(module, database.get(), communication.get(), itemModifierService.get());
  }

  public static ItemModifierInteractorFactory create(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<ItemModifierDataSource> itemModifierService) {
    return new ItemModifierInteractorFactory(module, database, communication, itemModifierService);
  }

  public static ModifierDataStore proxyProvideItemModifierInteractor(
      InteractorModule instance,
      DaoSession database,
      EventBus communication,
      ItemModifierDataSource itemModifierService) {
    // Converts a null from provideModifierInteractor into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideModifierInteractor(database, communication, itemModifierService));
  }
}
