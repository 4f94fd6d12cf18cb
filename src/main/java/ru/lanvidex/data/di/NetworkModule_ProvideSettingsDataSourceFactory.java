/*
 * Builds a NetworkDataSource from a NetworkApi through
 * NetworkModule.INSTANCE.provideSettingsDataSource. get() resolves the api on every call, and the
 * factory holds no other state.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.network.NetworkApi;
import ru.lanvidex.data.repository.network.dataSource.NetworkDataSource;

public final class NetworkModule_ProvideSettingsDataSourceFactory implements Factory<NetworkDataSource> {
  private final Provider<NetworkApi> apiProvider;

  public NetworkModule_ProvideSettingsDataSourceFactory(Provider<NetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NetworkDataSource get() {
    return provideSettingsDataSource(apiProvider.get());
  }

  public static NetworkModule_ProvideSettingsDataSourceFactory create(
      Provider<NetworkApi> apiProvider) {
    return new NetworkModule_ProvideSettingsDataSourceFactory(apiProvider);
  }

  public static NetworkDataSource provideSettingsDataSource(NetworkApi api) {
    // A null from the module method becomes a NullPointerException here, so get() never returns
    // null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSettingsDataSource(api));
  }
}
