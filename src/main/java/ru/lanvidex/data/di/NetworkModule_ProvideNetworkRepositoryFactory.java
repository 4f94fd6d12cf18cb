/*
 * Exposes a NetworkRepositoryImpl under the NetworkRepository interface. get() takes the
 * implementation from its provider and passes it through
 * NetworkModule.INSTANCE.provideNetworkRepository, whose result is null-checked. Only the provider
 * is stored, so constructing the factory resolves nothing.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.network.NetworkRepositoryImpl;
import ru.lanvidex.domain.repository.NetworkRepository;

public final class NetworkModule_ProvideNetworkRepositoryFactory implements Factory<NetworkRepository> {
  private final Provider<NetworkRepositoryImpl> repositoryProvider;

  public NetworkModule_ProvideNetworkRepositoryFactory(
      Provider<NetworkRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NetworkRepository get() {
    return provideNetworkRepository(repositoryProvider.get());
  }

  public static NetworkModule_ProvideNetworkRepositoryFactory create(
      Provider<NetworkRepositoryImpl> repositoryProvider) {
    return new NetworkModule_ProvideNetworkRepositoryFactory(repositoryProvider);
  }

  public static NetworkRepository provideNetworkRepository(NetworkRepositoryImpl repository) {
    // Throws NullPointerException if the module method returns null, so get() never hands back a
    // null repository.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNetworkRepository(repository));
  }
}
