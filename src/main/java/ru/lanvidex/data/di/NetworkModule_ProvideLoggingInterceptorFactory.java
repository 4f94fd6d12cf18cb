/*
 * Builds the HTTP logging interceptor with no inputs: get() delegates straight to the module
 * object's provideLoggingInterceptor.
 */
package ru.lanvidex.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies HttpLoggingInterceptor through NetworkModule.provideLoggingInterceptor.
 */
public final class NetworkModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  public NetworkModule_ProvideLoggingInterceptorFactory() {
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public static NetworkModule_ProvideLoggingInterceptorFactory create() {
    return new NetworkModule_ProvideLoggingInterceptorFactory();
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    // Each call reruns the module method, since this factory keeps no interceptor, and a null
    // result throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoggingInterceptor());
  }
}
