/*
 * Supplies the HTTP client to the graph: get() first resolves the logging interceptor through its
 * provider, then hands it to the module's provideOkhttpClient. The interceptor must therefore be
 * obtainable before any client can be built.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies OkHttpClient through NetworkModule.provideOkhttpClient.
 */
public final class NetworkModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_ProvideOkhttpClientFactory(Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The provider is asked on every call, so the interceptor's lifetime is whatever that provider
    // gives.
    return provideOkhttpClient(loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkhttpClientFactory create(Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideOkhttpClientFactory(loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkhttpClient(HttpLoggingInterceptor loggingInterceptor) {
    // A null from the module method throws here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkhttpClient(loggingInterceptor));
  }
}
