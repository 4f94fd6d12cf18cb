/*
 * Supplies the ParseApi binding. get resolves a Retrofit instance and passes it to
 * NetworkModule.INSTANCE.provideHtmlParseApi. The resulting API is one of the inputs to the
 * ConnectionRepository factory.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.lanvidex.data.repository.connection.source.parser.ParseApi;

public final class NetworkModule_ProvideHtmlParseApiFactory implements Factory<ParseApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideHtmlParseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ParseApi get() {
    // Shares the Retrofit binding with the NetworkApi factory, so both APIs are created from
    // whichever Retrofit instance that binding provides.
    return provideHtmlParseApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideHtmlParseApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideHtmlParseApiFactory(retrofitProvider);
  }

  public static ParseApi provideHtmlParseApi(Retrofit retrofit) {
    // A null API from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHtmlParseApi(retrofit));
  }
}
