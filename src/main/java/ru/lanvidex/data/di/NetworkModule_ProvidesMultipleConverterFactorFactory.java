/*
 * Builds the MultipleConverterFactory from a Gson: get() resolves Gson through its provider, then
 * hands it to the module's providesMultipleConverterFactor.
 */
package ru.lanvidex.data.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.lanvidex.data.tools.MultipleConverterFactory;

/**
 * Supplies MultipleConverterFactory through NetworkModule.providesMultipleConverterFactor.
 */
public final class NetworkModule_ProvidesMultipleConverterFactorFactory implements Factory<MultipleConverterFactory> {
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvidesMultipleConverterFactorFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MultipleConverterFactory get() {
    // Nothing is kept between calls, so each get() asks the Gson provider again and reruns the
    // module method.
    return providesMultipleConverterFactor(gsonProvider.get());
  }

  public static NetworkModule_ProvidesMultipleConverterFactorFactory create(Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvidesMultipleConverterFactorFactory(gsonProvider);
  }

  public static MultipleConverterFactory providesMultipleConverterFactor(Gson gson) {
    // Callers holding a Gson can use this directly without a Provider; a null from the module
    // throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesMultipleConverterFactor(gson));
  }
}
