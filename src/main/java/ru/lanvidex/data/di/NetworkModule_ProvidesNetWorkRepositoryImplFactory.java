/*
 * Assembles a NetworkRepositoryImpl from three inputs: a NetworkDataSource, a ParseDataSource and
 * a DbRepositoryImpl. Each is resolved from its provider when get() runs and passed to
 * NetworkModule.INSTANCE.providesNetWorkRepositoryImpl. Only the providers are stored, so building
 * the factory triggers no lookups. The null check on the module result means get() returns a
 * non-null repository or throws NullPointerException.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.data.repository.network.NetworkRepositoryImpl;
import ru.lanvidex.data.repository.network.dataSource.NetworkDataSource;
import ru.lanvidex.data.repository.network.dataSource.ParseDataSource;

public final class NetworkModule_ProvidesNetWorkRepositoryImplFactory implements Factory<NetworkRepositoryImpl> {
  private final Provider<NetworkDataSource> dataSourceProvider;

  private final Provider<ParseDataSource> parseDataSourceProvider;

  private final Provider<DbRepositoryImpl> dbProvider;

  public NetworkModule_ProvidesNetWorkRepositoryImplFactory(
      Provider<NetworkDataSource> dataSourceProvider,
      Provider<ParseDataSource> parseDataSourceProvider, Provider<DbRepositoryImpl> dbProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.parseDataSourceProvider = parseDataSourceProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public NetworkRepositoryImpl get() {
    // Providers are called in argument order: data source, then parse data source, then database
    // repository. If an earlier one throws, the later ones are never resolved.
    return providesNetWorkRepositoryImpl(dataSourceProvider.get(), parseDataSourceProvider.get(), dbProvider.get());
  }

  public static NetworkModule_ProvidesNetWorkRepositoryImplFactory create(
      Provider<NetworkDataSource> dataSourceProvider,
      Provider<ParseDataSource> parseDataSourceProvider, Provider<DbRepositoryImpl> dbProvider) {
    return new NetworkModule_ProvidesNetWorkRepositoryImplFactory(dataSourceProvider, parseDataSourceProvider, dbProvider);
  }

  public static NetworkRepositoryImpl providesNetWorkRepositoryImpl(
      NetworkDataSource dataSource, ParseDataSource parseDataSource, DbRepositoryImpl db) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesNetWorkRepositoryImpl(dataSource, parseDataSource, db));
  }
}
