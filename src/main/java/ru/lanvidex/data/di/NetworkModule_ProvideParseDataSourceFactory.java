/*
 * Turns an HtmlParseApi from its provider into a ParseDataSource by calling
 * NetworkModule.INSTANCE.provideParseDataSource on each get(). create() and the constructor just
 * store the provider, and a null module result raises NullPointerException in
 * provideParseDataSource.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.network.HtmlParseApi;
import ru.lanvidex.data.repository.network.dataSource.ParseDataSource;

public final class NetworkModule_ProvideParseDataSourceFactory implements Factory<ParseDataSource> {
  private final Provider<HtmlParseApi> apiProvider;

  public NetworkModule_ProvideParseDataSourceFactory(Provider<HtmlParseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ParseDataSource get() {
    return provideParseDataSource(apiProvider.get());
  }

  public static NetworkModule_ProvideParseDataSourceFactory create(
      Provider<HtmlParseApi> apiProvider) {
    return new NetworkModule_ProvideParseDataSourceFactory(apiProvider);
  }

  /**
   * This method is static so a caller already holding an HtmlParseApi can skip the provider.
   */
  public static ParseDataSource provideParseDataSource(HtmlParseApi api) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideParseDataSource(api));
  }
}
