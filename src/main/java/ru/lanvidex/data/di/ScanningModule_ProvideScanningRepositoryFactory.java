/*
 * Builds the ScanningRepository from an Android Context and the DbRepository. get() resolves both
 * through their providers and passes them, in that order, to the module's
 * provideScanningRepository.
 */
package ru.lanvidex.data.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.lanvidex.domain.repository.DbRepository;
import ru.lanvidex.domain.repository.ScanningRepository;

/**
 * Supplies ScanningRepository through ScanningModule.provideScanningRepository.
 */
public final class ScanningModule_ProvideScanningRepositoryFactory implements Factory<ScanningRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DbRepository> dbProvider;

  public ScanningModule_ProvideScanningRepositoryFactory(Provider<Context> contextProvider, Provider<DbRepository> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ScanningRepository get() {
    // Each call fetches both dependencies anew and reruns the module method, because this factory
    // holds no repository.
    return provideScanningRepository(contextProvider.get(), dbProvider.get());
  }

  public static ScanningModule_ProvideScanningRepositoryFactory create(Provider<Context> contextProvider, Provider<DbRepository> dbProvider) {
    return new ScanningModule_ProvideScanningRepositoryFactory(contextProvider, dbProvider);
  }

  public static ScanningRepository provideScanningRepository(Context context, DbRepository db) {
    // A null from the module method throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(ScanningModule.INSTANCE.provideScanningRepository(context, db));
  }
}
