/*
 * Supplies the DataSource binding. get resolves a Context and passes it to
 * DataStoreModule.INSTANCE.provideDataStoreSource. The resulting source is the input the
 * DataStoreRepository factory asks for.
 */
package ru.lanvidex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.datastore.datasource.DataSource;

public final class DataStoreModule_ProvideDataStoreSourceFactory implements Factory<DataSource> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideDataStoreSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSource get() {
    return provideDataStoreSource(contextProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreSourceFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideDataStoreSourceFactory(contextProvider);
  }

  public static DataSource provideDataStoreSource(Context context) {
    // Rejects a null result with a NullPointerException, so consumers never receive a null
    // DataSource.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStoreSource(context));
  }
}
