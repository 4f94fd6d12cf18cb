/*
 * Supplies a TelnetRepository built only from a DbRepositoryImpl. get() resolves the database
 * repository from its provider and passes it to TelnetModule.INSTANCE.provideTelnetRepository. No
 * Context is taken, only the database repository.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.domain.repository.TelnetRepository;

public final class TelnetModule_ProvideTelnetRepositoryFactory implements Factory<TelnetRepository> {
  private final Provider<DbRepositoryImpl> dbProvider;

  public TelnetModule_ProvideTelnetRepositoryFactory(Provider<DbRepositoryImpl> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TelnetRepository get() {
    return provideTelnetRepository(dbProvider.get());
  }

  public static TelnetModule_ProvideTelnetRepositoryFactory create(
      Provider<DbRepositoryImpl> dbProvider) {
    return new TelnetModule_ProvideTelnetRepositoryFactory(dbProvider);
  }

  public static TelnetRepository provideTelnetRepository(DbRepositoryImpl db) {
    // A null from the module method fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(TelnetModule.INSTANCE.provideTelnetRepository(db));
  }
}
