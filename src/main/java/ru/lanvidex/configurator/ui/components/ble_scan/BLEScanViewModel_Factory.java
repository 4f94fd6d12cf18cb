/*
 * Builds BLEScanViewModel instances for Dagger from seven providers, one per constructor argument.
 * create wraps the providers in a new factory. Each get call then pulls one value from every
 * provider and passes them to newInstance, which runs the constructor. Callers that already hold
 * the use cases can call newInstance directly. The final provider fields tie each factory to one
 * fixed set of sources.
 */
package ru.lanvidex.configurator.ui.components.ble_scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.bluetooth.DisconnectBluetoothUseCase;
import ru.lanvidex.domain.use_case.bluetooth.GetScannedDeviceUseCase;
import ru.lanvidex.domain.use_case.bluetooth.RegisterBleReceiverUseCase;
import ru.lanvidex.domain.use_case.bluetooth.ScanBluetoothUseCase;
import ru.lanvidex.domain.use_case.bluetooth.ScanningBluetoothUseCase;
import ru.lanvidex.domain.use_case.bluetooth.UnRegisterBleReceiverUseCase;
import ru.lanvidex.domain.use_case.bluetooth.UpdateBluetoothDevicesUseCase;

/**
 * As a Dagger Factory, this class stands in the graph as the Provider of BLEScanViewModel and
 * holds no view model between calls.
 */
public final class BLEScanViewModel_Factory implements Factory<BLEScanViewModel> {
  /**
   * The field order mirrors the argument order of the BLEScanViewModel constructor. A new
   * dependency needs a matching field, constructor parameter, create parameter and newInstance
   * parameter.
   */
  private final Provider<ScanBluetoothUseCase> scanBluetoothUseCaseProvider;

  private final Provider<GetScannedDeviceUseCase> getScannedDeviceUseCaseProvider;

  private final Provider<ScanningBluetoothUseCase> scanningBluetoothUseCaseProvider;

  private final Provider<DisconnectBluetoothUseCase> disconnectBluetoothUseCaseProvider;

  private final Provider<RegisterBleReceiverUseCase> registerBleReceiverUseCaseProvider;

  private final Provider<UnRegisterBleReceiverUseCase> unRegisterBleReceiverUseCaseProvider;

  private final Provider<UpdateBluetoothDevicesUseCase> updateBluetoothDevicesUseCaseProvider;

  /**
   * No provider is called here, so use cases are obtained only when get runs. Null providers are
   * accepted and fail later on dereference.
   */
  public BLEScanViewModel_Factory(Provider<ScanBluetoothUseCase> scanBluetoothUseCaseProvider,
      Provider<GetScannedDeviceUseCase> getScannedDeviceUseCaseProvider,
      Provider<ScanningBluetoothUseCase> scanningBluetoothUseCaseProvider,
      Provider<DisconnectBluetoothUseCase> disconnectBluetoothUseCaseProvider,
      Provider<RegisterBleReceiverUseCase> registerBleReceiverUseCaseProvider,
      Provider<UnRegisterBleReceiverUseCase> unRegisterBleReceiverUseCaseProvider,
      Provider<UpdateBluetoothDevicesUseCase> updateBluetoothDevicesUseCaseProvider) {
    this.scanBluetoothUseCaseProvider = scanBluetoothUseCaseProvider;
    this.getScannedDeviceUseCaseProvider = getScannedDeviceUseCaseProvider;
    this.scanningBluetoothUseCaseProvider = scanningBluetoothUseCaseProvider;
    this.disconnectBluetoothUseCaseProvider = disconnectBluetoothUseCaseProvider;
    this.registerBleReceiverUseCaseProvider = registerBleReceiverUseCaseProvider;
    this.unRegisterBleReceiverUseCaseProvider = unRegisterBleReceiverUseCaseProvider;
    this.updateBluetoothDevicesUseCaseProvider = updateBluetoothDevicesUseCaseProvider;
  }

  @Override
  public BLEScanViewModel get() {
    // The providers are queried in field order on every call. Whether the same use case is shared
    // across view models depends on how each provider is bound.
    return newInstance(scanBluetoothUseCaseProvider.get(), getScannedDeviceUseCaseProvider.get(), scanningBluetoothUseCaseProvider.get(), disconnectBluetoothUseCaseProvider.get(), registerBleReceiverUseCaseProvider.get(), unRegisterBleReceiverUseCaseProvider.get(), updateBluetoothDevicesUseCaseProvider.get());
  }

  /**
   * Forwards straight to the constructor with no caching, so each call makes a separate factory.
   */
  public static BLEScanViewModel_Factory create(
      Provider<ScanBluetoothUseCase> scanBluetoothUseCaseProvider,
      Provider<GetScannedDeviceUseCase> getScannedDeviceUseCaseProvider,
      Provider<ScanningBluetoothUseCase> scanningBluetoothUseCaseProvider,
      Provider<DisconnectBluetoothUseCase> disconnectBluetoothUseCaseProvider,
      Provider<RegisterBleReceiverUseCase> registerBleReceiverUseCaseProvider,
      Provider<UnRegisterBleReceiverUseCase> unRegisterBleReceiverUseCaseProvider,
      Provider<UpdateBluetoothDevicesUseCase> updateBluetoothDevicesUseCaseProvider) {
    return new BLEScanViewModel_Factory(scanBluetoothUseCaseProvider, getScannedDeviceUseCaseProvider, scanningBluetoothUseCaseProvider, disconnectBluetoothUseCaseProvider, registerBleReceiverUseCaseProvider, unRegisterBleReceiverUseCaseProvider, updateBluetoothDevicesUseCaseProvider);
  }

  /**
   * Constructs the view model without providers. The seven parameter types are all distinct, so a
   * reordered call does not compile.
   */
  public static BLEScanViewModel newInstance(ScanBluetoothUseCase scanBluetoothUseCase,
      GetScannedDeviceUseCase getScannedDeviceUseCase,
      ScanningBluetoothUseCase scanningBluetoothUseCase,
      DisconnectBluetoothUseCase disconnectBluetoothUseCase,
      RegisterBleReceiverUseCase registerBleReceiverUseCase,
      UnRegisterBleReceiverUseCase unRegisterBleReceiverUseCase,
      UpdateBluetoothDevicesUseCase updateBluetoothDevicesUseCase) {
    return new BLEScanViewModel(scanBluetoothUseCase, getScannedDeviceUseCase, scanningBluetoothUseCase, disconnectBluetoothUseCase, registerBleReceiverUseCase, unRegisterBleReceiverUseCase, updateBluetoothDevicesUseCase);
  }
}
