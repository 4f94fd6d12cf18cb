/*
 * Builds UsbViewModel instances for the dependency graph from four use cases. The constructor
 * stores one Provider per use case. get() asks each provider for a value at call time and passes
 * the four values to newInstance, which calls the UsbViewModel constructor. create() wraps the
 * constructor as a static entry point, and no state is kept between calls beyond the stored
 * providers.
 */
package ru.lanvidex.configurator.ui.components.usb_scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.usb.DisconnectUsbUseCase;
import ru.lanvidex.domain.use_case.usb.GetUsbDeviceUseCase;
import ru.lanvidex.domain.use_case.usb.ScannedUsbUseCase;
import ru.lanvidex.domain.use_case.usb.StateUsbReceiverUseCase;

public final class UsbViewModel_Factory implements Factory<UsbViewModel> {
  private final Provider<ScannedUsbUseCase> scannedUsbUseCaseProvider;

  private final Provider<StateUsbReceiverUseCase> stateUsbReceiverUseCaseProvider;

  private final Provider<GetUsbDeviceUseCase> getUsbDeviceUseCaseProvider;

  private final Provider<DisconnectUsbUseCase> disconnectUsbUseCaseProvider;

  public UsbViewModel_Factory(Provider<ScannedUsbUseCase> scannedUsbUseCaseProvider,
      Provider<StateUsbReceiverUseCase> stateUsbReceiverUseCaseProvider,
      Provider<GetUsbDeviceUseCase> getUsbDeviceUseCaseProvider,
      Provider<DisconnectUsbUseCase> disconnectUsbUseCaseProvider) {
    this.scannedUsbUseCaseProvider = scannedUsbUseCaseProvider;
    this.stateUsbReceiverUseCaseProvider = stateUsbReceiverUseCaseProvider;
    this.getUsbDeviceUseCaseProvider = getUsbDeviceUseCaseProvider;
    this.disconnectUsbUseCaseProvider = disconnectUsbUseCaseProvider;
  }

  @Override
  public UsbViewModel get() {
    // Providers are resolved on every call, left to right in argument order, so each UsbViewModel
    // gets whatever its bindings yield at that moment. Whether a use case is fresh or shared
    // depends on how its own binding is scoped.
    return newInstance(scannedUsbUseCaseProvider.get(), stateUsbReceiverUseCaseProvider.get(), getUsbDeviceUseCaseProvider.get(), disconnectUsbUseCaseProvider.get());
  }

  public static UsbViewModel_Factory create(
      Provider<ScannedUsbUseCase> scannedUsbUseCaseProvider,
      Provider<StateUsbReceiverUseCase> stateUsbReceiverUseCaseProvider,
      Provider<GetUsbDeviceUseCase> getUsbDeviceUseCaseProvider,
      Provider<DisconnectUsbUseCase> disconnectUsbUseCaseProvider) {
    return new UsbViewModel_Factory(scannedUsbUseCaseProvider, stateUsbReceiverUseCaseProvider, getUsbDeviceUseCaseProvider, disconnectUsbUseCaseProvider);
  }

  public static UsbViewModel newInstance(ScannedUsbUseCase scannedUsbUseCase,
      StateUsbReceiverUseCase stateUsbReceiverUseCase, GetUsbDeviceUseCase getUsbDeviceUseCase,
      DisconnectUsbUseCase disconnectUsbUseCase) {
    return new UsbViewModel(scannedUsbUseCase, stateUsbReceiverUseCase, getUsbDeviceUseCase, disconnectUsbUseCase);
  }
}
