/*
 * Turns an Application provider into an AppDatabase for the dependency graph: get() pulls the
 * Application and passes it to the module object's provideAppDatabase.
 */
package ru.lanvidex.data.di;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.lanvidex.data.repository.db.AppDatabase;

/**
 * Supplies AppDatabase through DbModule.provideAppDatabase.
 */
public final class DbModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Application> appProvider;

  public DbModule_ProvideAppDatabaseFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    // Each call fetches the Application again and reruns the module method, since this factory
    // keeps no database of its own.
    return provideAppDatabase(appProvider.get());
  }

  public static DbModule_ProvideAppDatabaseFactory create(Provider<Application> appProvider) {
    return new DbModule_ProvideAppDatabaseFactory(appProvider);
  }

  public static AppDatabase provideAppDatabase(Application app) {
    // checkNotNullFromProvides throws if the module returns null, so no caller gets a null
    // database.
    return Preconditions.checkNotNullFromProvides(DbModule.INSTANCE.provideAppDatabase(app));
  }
}
