/*
 * Builds AppSettingsViewModel instances for the dependency graph from eight use-case providers
 * covering log writing, reading and clearing, the pointer monitor and format key settings, and
 * file logs. The constructor and create only store the providers, and nothing is resolved until
 * get is called. get asks each provider for a value and passes the results to newInstance, the one
 * place that calls the view model constructor.
 */
package ru.lanvidex.configurator.ui.components.app_settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase;
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase;
import ru.lanvidex.domain.use_case.datastore.SaveFormatKeyUseCase;
import ru.lanvidex.domain.use_case.datastore.SavePointerMonitorUseCase;
import ru.lanvidex.domain.use_case.db.ClearAllLogsUseCase;
import ru.lanvidex.domain.use_case.db.GetAllLogsUseCase;
import ru.lanvidex.domain.use_case.db.WriteLogUseCase;
import ru.lanvidex.domain.use_case.settings.GetFileLogsUseCase;

/**
 * Holds providers rather than use cases, so each get call resolves its dependencies at that
 * moment, whatever scope each binding has.
 */
public final class AppSettingsViewModel_Factory implements Factory<AppSettingsViewModel> {
  private final Provider<WriteLogUseCase> writeLogUseCaseProvider;

  private final Provider<GetAllLogsUseCase> getAllLogsUseCaseProvider;

  private final Provider<ClearAllLogsUseCase> clearAllLogsUseCaseProvider;

  private final Provider<SavePointerMonitorUseCase> savePointerMonitorUseCaseProvider;

  private final Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider;

  private final Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider;

  private final Provider<SaveFormatKeyUseCase> saveFormatKeyUseCaseProvider;

  private final Provider<GetFileLogsUseCase> getFileLogsUseCaseProvider;

  /**
   * Stores each provider without null checks; a null provider only surfaces as a
   * NullPointerException when get first dereferences it.
   */
  public AppSettingsViewModel_Factory(Provider<WriteLogUseCase> writeLogUseCaseProvider,
      Provider<GetAllLogsUseCase> getAllLogsUseCaseProvider,
      Provider<ClearAllLogsUseCase> clearAllLogsUseCaseProvider,
      Provider<SavePointerMonitorUseCase> savePointerMonitorUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SaveFormatKeyUseCase> saveFormatKeyUseCaseProvider,
      Provider<GetFileLogsUseCase> getFileLogsUseCaseProvider) {
    this.writeLogUseCaseProvider = writeLogUseCaseProvider;
    this.getAllLogsUseCaseProvider = getAllLogsUseCaseProvider;
    this.clearAllLogsUseCaseProvider = clearAllLogsUseCaseProvider;
    this.savePointerMonitorUseCaseProvider = savePointerMonitorUseCaseProvider;
    this.getPointerMonitorUseCaseProvider = getPointerMonitorUseCaseProvider;
    this.getFormatKeyUseCaseProvider = getFormatKeyUseCaseProvider;
    this.saveFormatKeyUseCaseProvider = saveFormatKeyUseCaseProvider;
    this.getFileLogsUseCaseProvider = getFileLogsUseCaseProvider;
  }

  @Override
  public AppSettingsViewModel get() {
    // Calls every provider's get exactly once per invocation, in the constructor's parameter
    // order, so asking twice makes eight more provider calls and returns a second view model
    // object.
    return newInstance(writeLogUseCaseProvider.get(), getAllLogsUseCaseProvider.get(), clearAllLogsUseCaseProvider.get(), savePointerMonitorUseCaseProvider.get(), getPointerMonitorUseCaseProvider.get(), getFormatKeyUseCaseProvider.get(), saveFormatKeyUseCaseProvider.get(), getFileLogsUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, letting the graph wire this factory without
   * naming the constructor directly.
   */
  public static AppSettingsViewModel_Factory create(
      Provider<WriteLogUseCase> writeLogUseCaseProvider,
      Provider<GetAllLogsUseCase> getAllLogsUseCaseProvider,
      Provider<ClearAllLogsUseCase> clearAllLogsUseCaseProvider,
      Provider<SavePointerMonitorUseCase> savePointerMonitorUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SaveFormatKeyUseCase> saveFormatKeyUseCaseProvider,
      Provider<GetFileLogsUseCase> getFileLogsUseCaseProvider) {
    return new AppSettingsViewModel_Factory(writeLogUseCaseProvider, getAllLogsUseCaseProvider, clearAllLogsUseCaseProvider, savePointerMonitorUseCaseProvider, getPointerMonitorUseCaseProvider, getFormatKeyUseCaseProvider, saveFormatKeyUseCaseProvider, getFileLogsUseCaseProvider);
  }

  /**
   * Lets code that already holds the eight use cases build the view model without providers;
   * arguments are passed positionally, so their order here must stay aligned with the
   * AppSettingsViewModel constructor.
   */
  public static AppSettingsViewModel newInstance(WriteLogUseCase wluc, GetAllLogsUseCase galuc,
      ClearAllLogsUseCase caluc, SavePointerMonitorUseCase spmuc, GetPointerMonitorUseCase gpmuc,
      GetFormatKeyUseCase gfkuc, SaveFormatKeyUseCase sfkuc, GetFileLogsUseCase gfluc) {
    return new AppSettingsViewModel(wluc, galuc, caluc, spmuc, gpmuc, gfkuc, sfkuc, gfluc);
  }
}
