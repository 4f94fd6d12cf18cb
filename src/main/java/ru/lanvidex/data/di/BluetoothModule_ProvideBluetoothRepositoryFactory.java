/*
 * Supplies a BluetoothRepository by resolving a Context and a DbRepositoryImpl from their
 * providers and passing both to BluetoothModule.INSTANCE.provideBluetoothRepository. get()
 * resolves the providers on each call. create() and the constructor only store them, so nothing is
 * looked up until get() runs.
 */
package ru.lanvidex.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lanvidex.data.repository.db.DbRepositoryImpl;
import ru.lanvidex.domain.repository.BluetoothRepository;

public final class BluetoothModule_ProvideBluetoothRepositoryFactory implements Factory<BluetoothRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DbRepositoryImpl> dbProvider;

  public BluetoothModule_ProvideBluetoothRepositoryFactory(Provider<Context> contextProvider,
      Provider<DbRepositoryImpl> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public BluetoothRepository get() {
    return provideBluetoothRepository(contextProvider.get(), dbProvider.get());
  }

  public static BluetoothModule_ProvideBluetoothRepositoryFactory create(
      Provider<Context> contextProvider, Provider<DbRepositoryImpl> dbProvider) {
    return new BluetoothModule_ProvideBluetoothRepositoryFactory(contextProvider, dbProvider);
  }

  public static BluetoothRepository provideBluetoothRepository(Context context,
      DbRepositoryImpl db) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive a null repository.
    return Preconditions.checkNotNullFromProvides(BluetoothModule.INSTANCE.provideBluetoothRepository(context, db));
  }
}
