/*
 * Builds BLEConfViewModel instances for Dagger from nine providers, one per constructor argument
 * of the view model. create stores the providers in a new factory. Each get call then asks every
 * provider for a value and hands the results to newInstance, which runs the constructor.
 * newInstance can also be called on its own when the dependencies are already at hand. The
 * provider fields are final and set once, so a factory keeps drawing from the same sources for its
 * whole life.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.bluetooth.ConnectBluetoothUseCase;
import ru.lanvidex.domain.use_case.bluetooth.ConnectingBluetoothUseCase;
import ru.lanvidex.domain.use_case.bluetooth.GetDataBluetoothUseCase;
import ru.lanvidex.domain.use_case.bluetooth.ReconnectBluetoothUseCase;
import ru.lanvidex.domain.use_case.bluetooth.SendCommandBleBaseUseCase;
import ru.lanvidex.domain.use_case.bluetooth.SendCommandBluetoothUseCase;
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase;
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase;
import ru.lanvidex.domain.use_case.db.UpdateDeviceNameUseCase;

/**
 * Implementing Dagger's Factory lets the object graph use this class as the Provider of
 * BLEConfViewModel. It holds no view model itself, only the means to build one.
 */
public final class BLEConfViewModel_Factory implements Factory<BLEConfViewModel> {
  /**
   * Each provider field pairs with one constructor parameter of BLEConfViewModel, in the same
   * order that get passes them on. Adding a dependency means adding a field, a constructor
   * parameter, a create parameter and a newInstance parameter at matching positions.
   */
  private final Provider<ConnectBluetoothUseCase> connectBluetoothUseCaseProvider;

  private final Provider<ReconnectBluetoothUseCase> reconnectBluetoothUseCaseProvider;

  private final Provider<SendCommandBluetoothUseCase> sendCommandBluetoothUseCaseProvider;

  private final Provider<ConnectingBluetoothUseCase> connectingBluetoothUseCaseProvider;

  private final Provider<GetDataBluetoothUseCase> getDataBluetoothUseCaseProvider;

  private final Provider<UpdateDeviceNameUseCase> updateConverterUseCaseProvider;

  private final Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider;

  private final Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider;

  private final Provider<SendCommandBleBaseUseCase> sendCommandBleBaseUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so no use case is obtained until get runs. A
   * null provider is not rejected here; it fails with a NullPointerException when get dereferences
   * it.
   */
  public BLEConfViewModel_Factory(Provider<ConnectBluetoothUseCase> connectBluetoothUseCaseProvider,
      Provider<ReconnectBluetoothUseCase> reconnectBluetoothUseCaseProvider,
      Provider<SendCommandBluetoothUseCase> sendCommandBluetoothUseCaseProvider,
      Provider<ConnectingBluetoothUseCase> connectingBluetoothUseCaseProvider,
      Provider<GetDataBluetoothUseCase> getDataBluetoothUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateConverterUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandBleBaseUseCase> sendCommandBleBaseUseCaseProvider) {
    this.connectBluetoothUseCaseProvider = connectBluetoothUseCaseProvider;
    this.reconnectBluetoothUseCaseProvider = reconnectBluetoothUseCaseProvider;
    this.sendCommandBluetoothUseCaseProvider = sendCommandBluetoothUseCaseProvider;
    this.connectingBluetoothUseCaseProvider = connectingBluetoothUseCaseProvider;
    this.getDataBluetoothUseCaseProvider = getDataBluetoothUseCaseProvider;
    this.updateConverterUseCaseProvider = updateConverterUseCaseProvider;
    this.getPointerMonitorUseCaseProvider = getPointerMonitorUseCaseProvider;
    this.getFormatKeyUseCaseProvider = getFormatKeyUseCaseProvider;
    this.sendCommandBleBaseUseCaseProvider = sendCommandBleBaseUseCaseProvider;
  }

  @Override
  public BLEConfViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order.
    // Whether each call yields a fresh use case or a shared one depends on how that provider is
    // bound, not on this factory.
    return newInstance(connectBluetoothUseCaseProvider.get(), reconnectBluetoothUseCaseProvider.get(), sendCommandBluetoothUseCaseProvider.get(), connectingBluetoothUseCaseProvider.get(), getDataBluetoothUseCaseProvider.get(), updateConverterUseCaseProvider.get(), getPointerMonitorUseCaseProvider.get(), getFormatKeyUseCaseProvider.get(), sendCommandBleBaseUseCaseProvider.get());
  }

  /**
   * Static entry point for wiring the factory into the graph. It adds no caching, so two calls
   * yield two independent factories over the same providers.
   */
  public static BLEConfViewModel_Factory create(
      Provider<ConnectBluetoothUseCase> connectBluetoothUseCaseProvider,
      Provider<ReconnectBluetoothUseCase> reconnectBluetoothUseCaseProvider,
      Provider<SendCommandBluetoothUseCase> sendCommandBluetoothUseCaseProvider,
      Provider<ConnectingBluetoothUseCase> connectingBluetoothUseCaseProvider,
      Provider<GetDataBluetoothUseCase> getDataBluetoothUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateConverterUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandBleBaseUseCase> sendCommandBleBaseUseCaseProvider) {
    return new BLEConfViewModel_Factory(connectBluetoothUseCaseProvider, reconnectBluetoothUseCaseProvider, sendCommandBluetoothUseCaseProvider, connectingBluetoothUseCaseProvider, getDataBluetoothUseCaseProvider, updateConverterUseCaseProvider, getPointerMonitorUseCaseProvider, getFormatKeyUseCaseProvider, sendCommandBleBaseUseCaseProvider);
  }

  /**
   * Builds the view model from ready instances and bypasses the providers entirely. Every
   * parameter has a distinct type, so passing arguments in the wrong order fails to compile.
   */
  public static BLEConfViewModel newInstance(ConnectBluetoothUseCase connectBluetoothUseCase,
      ReconnectBluetoothUseCase reconnectBluetoothUseCase,
      SendCommandBluetoothUseCase sendCommandBluetoothUseCase,
      ConnectingBluetoothUseCase connectingBluetoothUseCase,
      GetDataBluetoothUseCase getDataBluetoothUseCase,
      UpdateDeviceNameUseCase updateConverterUseCase,
      GetPointerMonitorUseCase getPointerMonitorUseCase, GetFormatKeyUseCase getFormatKeyUseCase,
      SendCommandBleBaseUseCase sendCommandBleBaseUseCase) {
    return new BLEConfViewModel(connectBluetoothUseCase, reconnectBluetoothUseCase, sendCommandBluetoothUseCase, connectingBluetoothUseCase, getDataBluetoothUseCase, updateConverterUseCase, getPointerMonitorUseCase, getFormatKeyUseCase, sendCommandBleBaseUseCase);
  }
}
