/*
 * Builds SplashViewModel instances for injection from two providers. get queries the write-log
 * provider and then the start-up provider, and passes both values to newInstance, which calls the
 * constructor. create is a static equivalent of the constructor.
 */
package ru.lanvidex.configurator.ui.components.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.db.WriteLogUseCase;
import ru.lanvidex.domain.use_case.settings.OnStartAppUseCase;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<WriteLogUseCase> writeLogUseCaseProvider;

  private final Provider<OnStartAppUseCase> onStartAppUseCaseProvider;

  public SplashViewModel_Factory(Provider<WriteLogUseCase> writeLogUseCaseProvider,
      Provider<OnStartAppUseCase> onStartAppUseCaseProvider) {
    this.writeLogUseCaseProvider = writeLogUseCaseProvider;
    this.onStartAppUseCaseProvider = onStartAppUseCaseProvider;
  }

  @Override
  public SplashViewModel get() {
    // Both providers are resolved on every call, so each view model receives whatever instances
    // the bindings yield at that moment.
    return newInstance(writeLogUseCaseProvider.get(), onStartAppUseCaseProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<WriteLogUseCase> writeLogUseCaseProvider,
      Provider<OnStartAppUseCase> onStartAppUseCaseProvider) {
    return new SplashViewModel_Factory(writeLogUseCaseProvider, onStartAppUseCaseProvider);
  }

  public static SplashViewModel newInstance(WriteLogUseCase writeLogUseCase,
      OnStartAppUseCase onStartAppUseCase) {
    // No null checks are made here; the argument order must match the SplashViewModel constructor.
    return new SplashViewModel(writeLogUseCase, onStartAppUseCase);
  }
}
