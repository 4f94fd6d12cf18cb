/*
 * Builds ScanViewModel instances for dependency injection from twelve providers, one for each
 * constructor argument. The constructor or create only stores the providers. Each get call then
 * asks every provider for a value and passes the results to newInstance, which calls the
 * ScanViewModel constructor. Because providers are queried per call, whether two view models share
 * a dependency depends on how that dependency is bound, not on this factory. newInstance can also
 * be called directly with ready-made values, bypassing the providers entirely.
 */
package ru.lanvidex.configurator.ui.components.scan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.connection.CheckConnectionUseCase;
import ru.lanvidex.domain.use_case.connection.DisconnectUseCase;
import ru.lanvidex.domain.use_case.db.WriteLogUseCase;
import ru.lanvidex.domain.use_case.scanning.CancelScanUseCase;
import ru.lanvidex.domain.use_case.scanning.DellDeviceScanUseCase;
import ru.lanvidex.domain.use_case.scanning.GetDevicesScanningUseCase;
import ru.lanvidex.domain.use_case.scanning.GetProgressScanningUseCase;
import ru.lanvidex.domain.use_case.scanning.GetUdpDeviceScanningUseCase;
import ru.lanvidex.domain.use_case.scanning.InitializeScanUseCase;
import ru.lanvidex.domain.use_case.scanning.SendScanCommandUseCase;
import ru.lanvidex.domain.use_case.settings.RequestPassUseCase;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  /**
   * Providers are kept instead of values, so each dependency is resolved at get time rather than
   * when the factory is built.
   */
  private final Provider<WriteLogUseCase> writeLogUseCaseProvider;

  /**
   * Supplies the Android Context passed as the second ScanViewModel argument; which kind of
   * Context arrives is decided by whatever binding backs this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetDevicesScanningUseCase> getDevicesScanningUseCaseProvider;

  private final Provider<GetProgressScanningUseCase> getProgressScanningUseCaseProvider;

  private final Provider<InitializeScanUseCase> initializeScanUseCaseProvider;

  private final Provider<CancelScanUseCase> cancelScanUseCaseProvider;

  private final Provider<SendScanCommandUseCase> sendCommandScanUseCaseProvider;

  private final Provider<GetUdpDeviceScanningUseCase> getUdpDeviceScanningUseCaseProvider;

  private final Provider<CheckConnectionUseCase> checkConnectionUseCaseProvider;

  private final Provider<DisconnectUseCase> disconnectUseCaseProvider;

  private final Provider<DellDeviceScanUseCase> dellDeviceScanUseCaseProvider;

  private final Provider<RequestPassUseCase> requestPassUseCaseProvider;

  /**
   * Only assigns the twelve provider references and calls none of them, so building the factory
   * never triggers construction of any use case.
   */
  public ScanViewModel_Factory(Provider<WriteLogUseCase> writeLogUseCaseProvider,
      Provider<Context> contextProvider,
      Provider<GetDevicesScanningUseCase> getDevicesScanningUseCaseProvider,
      Provider<GetProgressScanningUseCase> getProgressScanningUseCaseProvider,
      Provider<InitializeScanUseCase> initializeScanUseCaseProvider,
      Provider<CancelScanUseCase> cancelScanUseCaseProvider,
      Provider<SendScanCommandUseCase> sendCommandScanUseCaseProvider,
      Provider<GetUdpDeviceScanningUseCase> getUdpDeviceScanningUseCaseProvider,
      Provider<CheckConnectionUseCase> checkConnectionUseCaseProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider,
      Provider<DellDeviceScanUseCase> dellDeviceScanUseCaseProvider,
      Provider<RequestPassUseCase> requestPassUseCaseProvider) {
    this.writeLogUseCaseProvider = writeLogUseCaseProvider;
    this.contextProvider = contextProvider;
    this.getDevicesScanningUseCaseProvider = getDevicesScanningUseCaseProvider;
    this.getProgressScanningUseCaseProvider = getProgressScanningUseCaseProvider;
    this.initializeScanUseCaseProvider = initializeScanUseCaseProvider;
    this.cancelScanUseCaseProvider = cancelScanUseCaseProvider;
    this.sendCommandScanUseCaseProvider = sendCommandScanUseCaseProvider;
    this.getUdpDeviceScanningUseCaseProvider = getUdpDeviceScanningUseCaseProvider;
    this.checkConnectionUseCaseProvider = checkConnectionUseCaseProvider;
    this.disconnectUseCaseProvider = disconnectUseCaseProvider;
    this.dellDeviceScanUseCaseProvider = dellDeviceScanUseCaseProvider;
    this.requestPassUseCaseProvider = requestPassUseCaseProvider;
  }

  @Override
  public ScanViewModel get() {
    // Java evaluates arguments left to right, so the write-log provider is queried first and the
    // request-pass provider last; if, for example, the fifth provider throws, the remaining seven
    // are never asked and no view model is created.
    return newInstance(writeLogUseCaseProvider.get(), contextProvider.get(), getDevicesScanningUseCaseProvider.get(), getProgressScanningUseCaseProvider.get(), initializeScanUseCaseProvider.get(), cancelScanUseCaseProvider.get(), sendCommandScanUseCaseProvider.get(), getUdpDeviceScanningUseCaseProvider.get(), checkConnectionUseCaseProvider.get(), disconnectUseCaseProvider.get(), dellDeviceScanUseCaseProvider.get(), requestPassUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same twelve providers in the same order and
   * returning a new factory that holds them.
   */
  public static ScanViewModel_Factory create(
      Provider<WriteLogUseCase> writeLogUseCaseProvider, Provider<Context> contextProvider,
      Provider<GetDevicesScanningUseCase> getDevicesScanningUseCaseProvider,
      Provider<GetProgressScanningUseCase> getProgressScanningUseCaseProvider,
      Provider<InitializeScanUseCase> initializeScanUseCaseProvider,
      Provider<CancelScanUseCase> cancelScanUseCaseProvider,
      Provider<SendScanCommandUseCase> sendCommandScanUseCaseProvider,
      Provider<GetUdpDeviceScanningUseCase> getUdpDeviceScanningUseCaseProvider,
      Provider<CheckConnectionUseCase> checkConnectionUseCaseProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider,
      Provider<DellDeviceScanUseCase> dellDeviceScanUseCaseProvider,
      Provider<RequestPassUseCase> requestPassUseCaseProvider) {
    return new ScanViewModel_Factory(writeLogUseCaseProvider, contextProvider, getDevicesScanningUseCaseProvider, getProgressScanningUseCaseProvider, initializeScanUseCaseProvider, cancelScanUseCaseProvider, sendCommandScanUseCaseProvider, getUdpDeviceScanningUseCaseProvider, checkConnectionUseCaseProvider, disconnectUseCaseProvider, dellDeviceScanUseCaseProvider, requestPassUseCaseProvider);
  }

  /**
   * Passes its arguments straight to the ScanViewModel constructor with no null checks or copying.
   * The parameter order here must match that constructor, and get relies on the same order when it
   * forwards provider values.
   */
  public static ScanViewModel newInstance(WriteLogUseCase writeLogUseCase, Context context,
      GetDevicesScanningUseCase getDevicesScanningUseCase,
      GetProgressScanningUseCase getProgressScanningUseCase,
      InitializeScanUseCase initializeScanUseCase, CancelScanUseCase cancelScanUseCase,
      SendScanCommandUseCase sendCommandScanUseCase,
      GetUdpDeviceScanningUseCase getUdpDeviceScanningUseCase,
      CheckConnectionUseCase checkConnectionUseCase, DisconnectUseCase disconnectUseCase,
      DellDeviceScanUseCase dellDeviceScanUseCase, RequestPassUseCase requestPassUseCase) {
    return new ScanViewModel(writeLogUseCase, context, getDevicesScanningUseCase, getProgressScanningUseCase, initializeScanUseCase, cancelScanUseCase, sendCommandScanUseCase, getUdpDeviceScanningUseCase, checkConnectionUseCase, disconnectUseCase, dellDeviceScanUseCase, requestPassUseCase);
  }
}
