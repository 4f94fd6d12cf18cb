/*
 * Wraps a Gson into Retrofit's Gson converter factory: get() resolves Gson through its provider
 * and passes it to the module's providesGsonConverterFactory.
 */
package ru.lanvidex.data.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies GsonConverterFactory through NetworkModule.providesGsonConverterFactory.
 */
public final class NetworkModule_ProvidesGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvidesGsonConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    // Nothing is cached here, so each call asks the Gson provider again and reruns the module
    // method.
    return providesGsonConverterFactory(gsonProvider.get());
  }

  public static NetworkModule_ProvidesGsonConverterFactoryFactory create(Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvidesGsonConverterFactoryFactory(gsonProvider);
  }

  public static GsonConverterFactory providesGsonConverterFactory(Gson gson) {
    // The static form lets a caller build the same value from a Gson it already holds; a null
    // result throws.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesGsonConverterFactory(gson));
  }
}
