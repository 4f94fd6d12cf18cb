/*
 * Supplies the DataStoreRepository binding. get resolves a DataSource and passes it to
 * DataStoreModule.INSTANCE.provideDataStoreRepository. The DataSource itself comes from the
 * companion source factory, which builds it from a Context.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.datastore.datasource.DataSource;
import ru.lanvidex.domain.repository.DataStoreRepository;

public final class DataStoreModule_ProvideDataStoreRepositoryFactory implements Factory<DataStoreRepository> {
  private final Provider<DataSource> dataSourceProvider;

  public DataStoreModule_ProvideDataStoreRepositoryFactory(
      Provider<DataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DataStoreRepository get() {
    // The DataSource is fetched on every call, so the repository receives whatever instance that
    // binding yields.
    return provideDataStoreRepository(dataSourceProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreRepositoryFactory create(
      Provider<DataSource> dataSourceProvider) {
    return new DataStoreModule_ProvideDataStoreRepositoryFactory(dataSourceProvider);
  }

  public static DataStoreRepository provideDataStoreRepository(DataSource dataSource) {
    // A null repository from the module causes a NullPointerException here instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStoreRepository(dataSource));
  }
}
