/*
 * Supplies the ConnectionRepository binding by delegating to the singleton
 * ConnectionModule.INSTANCE. get resolves the context, network API, parse API and database
 * repository providers in that order and hands them to provideConnectionRepository. A null result
 * is rejected immediately, so a faulty module method fails at the point of injection rather than
 * later at first use.
 */
package ru.lanvidex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.connection.source.http.NetworkApi;
import ru.lanvidex.data.repository.connection.source.parser.ParseApi;
import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.domain.repository.ConnectionRepository;

public final class ConnectionModule_ProvideConnectionRepositoryFactory implements Factory<ConnectionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkApi> netApiProvider;

  private final Provider<ParseApi> parseApiProvider;

  /**
   * Requests the concrete DbRepositoryImpl rather than the DbRepository interface, so this binding
   * depends directly on the implementation supplied by the DbModule factory.
   */
  private final Provider<DbRepositoryImpl> dbProvider;

  public ConnectionModule_ProvideConnectionRepositoryFactory(Provider<Context> contextProvider,
      Provider<NetworkApi> netApiProvider, Provider<ParseApi> parseApiProvider,
      Provider<DbRepositoryImpl> dbProvider) {
    this.contextProvider = contextProvider;
    this.netApiProvider = netApiProvider;
    this.parseApiProvider = parseApiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ConnectionRepository get() {
    // Each get call resolves all four providers again and asks the module for a new repository;
    // any sharing comes from scoping, not from this factory.
    return provideConnectionRepository(contextProvider.get(), netApiProvider.get(), parseApiProvider.get(), dbProvider.get());
  }

  public static ConnectionModule_ProvideConnectionRepositoryFactory create(
      Provider<Context> contextProvider, Provider<NetworkApi> netApiProvider,
      Provider<ParseApi> parseApiProvider, Provider<DbRepositoryImpl> dbProvider) {
    return new ConnectionModule_ProvideConnectionRepositoryFactory(contextProvider, netApiProvider, parseApiProvider, dbProvider);
  }

  public static ConnectionRepository provideConnectionRepository(Context context, NetworkApi netApi,
      ParseApi parseApi, DbRepositoryImpl db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // Dagger does not allow null from a provision method that is not marked nullable.
    return Preconditions.checkNotNullFromProvides(ConnectionModule.INSTANCE.provideConnectionRepository(context, netApi, parseApi, db));
  }
}
