/*
 * Builds the SettingsRepository from three dependencies: a Context, the DbRepository and the
 * DataStoreRepository. get() resolves each through its provider and passes them, in that order, to
 * the module's provideSettingsRepository.
 */
package ru.lanvidex.data.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.lanvidex.domain.repository.DataStoreRepository;
import ru.lanvidex.domain.repository.DbRepository;
import ru.lanvidex.domain.repository.SettingsRepository;

/**
 * Supplies SettingsRepository through SettingsModule.provideSettingsRepository.
 */
public final class SettingsModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DbRepository> dbProvider;

  private final Provider<DataStoreRepository> storeProvider;

  /**
   * The constructor only stores the three providers, and none is called before get(), so building
   * the factory resolves nothing.
   */
  public SettingsModule_ProvideSettingsRepositoryFactory(Provider<Context> contextProvider, Provider<DbRepository> dbProvider, Provider<DataStoreRepository> storeProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SettingsRepository get() {
    // Arguments are resolved left to right: the context first, then the database, then the store,
    // on every call.
    return provideSettingsRepository(contextProvider.get(), dbProvider.get(), storeProvider.get());
  }

  public static SettingsModule_ProvideSettingsRepositoryFactory create(Provider<Context> contextProvider, Provider<DbRepository> dbProvider, Provider<DataStoreRepository> storeProvider) {
    return new SettingsModule_ProvideSettingsRepositoryFactory(contextProvider, dbProvider, storeProvider);
  }

  public static SettingsRepository provideSettingsRepository(Context context, DbRepository db, DataStoreRepository store) {
    // A null from the module method throws here.
    return Preconditions.checkNotNullFromProvides(SettingsModule.INSTANCE.provideSettingsRepository(context, db, store));
  }
}
