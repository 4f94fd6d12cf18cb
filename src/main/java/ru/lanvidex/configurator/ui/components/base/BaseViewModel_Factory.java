/*
 * Creates BaseViewModel objects from a single WriteLogUseCase provider. get resolves the provider
 * once per call and passes the result to newInstance, which invokes the constructor, and create is
 * a static equivalent of the constructor.
 */
package ru.lanvidex.configurator.ui.components.base;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.db.WriteLogUseCase;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<WriteLogUseCase> writeLogUseCaseProvider;

  public BaseViewModel_Factory(Provider<WriteLogUseCase> writeLogUseCaseProvider) {
    this.writeLogUseCaseProvider = writeLogUseCaseProvider;
  }

  @Override
  public BaseViewModel get() {
    // Each call returns a new BaseViewModel.
    return newInstance(writeLogUseCaseProvider.get());
  }

  public static BaseViewModel_Factory create(Provider<WriteLogUseCase> writeLogUseCaseProvider) {
    return new BaseViewModel_Factory(writeLogUseCaseProvider);
  }

  public static BaseViewModel newInstance(WriteLogUseCase wluc) {
    return new BaseViewModel(wluc);
  }
}
