/*
 * Takes no inputs: get() and the static providesGson both call the module object's providesGson
 * and reject a null result.
 */
package ru.lanvidex.data.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson through NetworkModule.providesGson.
 */
public final class NetworkModule_ProvidesGsonFactory implements Factory<Gson> {
  public NetworkModule_ProvidesGsonFactory() {
  }

  @Override
  public Gson get() {
    return providesGson();
  }

  public static NetworkModule_ProvidesGsonFactory create() {
    return new NetworkModule_ProvidesGsonFactory();
  }

  public static Gson providesGson() {
    // Each call runs the module method anew.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesGson());
  }
}
