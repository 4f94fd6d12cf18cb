/*
 * Assembles Retrofit from two dependencies, the multiple converter factory and the HTTP client.
 * get() resolves each through its own provider and passes both to the module's providesRetrofit.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import ru.lanvidex.data.tools.MultipleConverterFactory;

/**
 * Supplies Retrofit through NetworkModule.providesRetrofit.
 */
public final class NetworkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final Provider<MultipleConverterFactory> multipleConverterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesRetrofitFactory(Provider<MultipleConverterFactory> multipleConverterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.multipleConverterFactoryProvider = multipleConverterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the converter factory's provider is called before
    // the client's. The constructor and create take them in the same order.
    return providesRetrofit(multipleConverterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitFactory create(Provider<MultipleConverterFactory> multipleConverterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidesRetrofitFactory(multipleConverterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit providesRetrofit(MultipleConverterFactory multipleConverterFactory, OkHttpClient okHttpClient) {
    // Each call reruns the module method, since no Retrofit is kept here; a null result throws.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesRetrofit(multipleConverterFactory, okHttpClient));
  }
}
