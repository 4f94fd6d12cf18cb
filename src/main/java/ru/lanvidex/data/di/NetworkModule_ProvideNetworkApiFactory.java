/*
 * Supplies the NetworkApi binding. get resolves a Retrofit instance and passes it to
 * NetworkModule.INSTANCE.provideNetworkApi. The resulting API is the network input to the
 * ConnectionRepository factory.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lanvidex.data.repository.connection.source.http.NetworkApi;

public final class NetworkModule_ProvideNetworkApiFactory implements Factory<NetworkApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNetworkApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkApi get() {
    // Uses the same Retrofit binding as the ParseApi factory, so a change to that binding affects
    // both APIs.
    return provideNetworkApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideNetworkApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNetworkApiFactory(retrofitProvider);
  }

  public static NetworkApi provideNetworkApi(Retrofit retrofit) {
    // A null API returned by the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNetworkApi(retrofit));
  }
}
