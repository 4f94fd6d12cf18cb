/*
 * Builds UsbConfigViewModel objects from eight use-case providers: USB connection, data,
 * connection state, receiver state and command sending, plus two datastore lookups. The
 * constructor and create only store the providers. Each get call resolves every provider in field
 * order and passes the values to newInstance, which calls the view model constructor with the same
 * argument order. The provider fields are the only state, and every get returns a new view model.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase;
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase;
import ru.lanvidex.domain.use_case.usb.ConnectUsbUseCase;
import ru.lanvidex.domain.use_case.usb.GetDataUsbUseCase;
import ru.lanvidex.domain.use_case.usb.SendCommandUsbBaseUseCase;
import ru.lanvidex.domain.use_case.usb.SendCommandUsbUseCase;
import ru.lanvidex.domain.use_case.usb.StateConnectingUsbUseCase;
import ru.lanvidex.domain.use_case.usb.StateUsbReceiverUseCase;

/**
 * Unlike the telnet factory, this one takes no socket or db use cases; its only inputs are the USB
 * and datastore ones.
 */
public final class UsbConfigViewModel_Factory implements Factory<UsbConfigViewModel> {
  /**
   * Providers are held unresolved, so use cases are obtained only when get builds a view model.
   */
  private final Provider<GetDataUsbUseCase> getDataUsbUseCaseProvider;

  private final Provider<ConnectUsbUseCase> connectUsbUseCaseProvider;

  /**
   * The field and parameter names use stateConnect while the type is StateConnectingUsbUseCase;
   * positions, not names, decide which argument the constructor gets.
   */
  private final Provider<StateConnectingUsbUseCase> stateConnectUsbUseCaseProvider;

  private final Provider<SendCommandUsbUseCase> sendCommandUsbUseCaseProvider;

  private final Provider<StateUsbReceiverUseCase> stateUsbReceiverUseCaseProvider;

  private final Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider;

  private final Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider;

  private final Provider<SendCommandUsbBaseUseCase> sendCommandUsbBaseUseCaseProvider;

  /**
   * Stores the providers without null checks; a null one fails only when get calls it.
   */
  public UsbConfigViewModel_Factory(Provider<GetDataUsbUseCase> getDataUsbUseCaseProvider,
      Provider<ConnectUsbUseCase> connectUsbUseCaseProvider,
      Provider<StateConnectingUsbUseCase> stateConnectUsbUseCaseProvider,
      Provider<SendCommandUsbUseCase> sendCommandUsbUseCaseProvider,
      Provider<StateUsbReceiverUseCase> stateUsbReceiverUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandUsbBaseUseCase> sendCommandUsbBaseUseCaseProvider) {
    this.getDataUsbUseCaseProvider = getDataUsbUseCaseProvider;
    this.connectUsbUseCaseProvider = connectUsbUseCaseProvider;
    this.stateConnectUsbUseCaseProvider = stateConnectUsbUseCaseProvider;
    this.sendCommandUsbUseCaseProvider = sendCommandUsbUseCaseProvider;
    this.stateUsbReceiverUseCaseProvider = stateUsbReceiverUseCaseProvider;
    this.getPointerMonitorUseCaseProvider = getPointerMonitorUseCaseProvider;
    this.getFormatKeyUseCaseProvider = getFormatKeyUseCaseProvider;
    this.sendCommandUsbBaseUseCaseProvider = sendCommandUsbBaseUseCaseProvider;
  }

  @Override
  public UsbConfigViewModel get() {
    // Provider calls run left to right, so creation side effects follow field order; each call
    // makes a new view model.
    return newInstance(getDataUsbUseCaseProvider.get(), connectUsbUseCaseProvider.get(), stateConnectUsbUseCaseProvider.get(), sendCommandUsbUseCaseProvider.get(), stateUsbReceiverUseCaseProvider.get(), getPointerMonitorUseCaseProvider.get(), getFormatKeyUseCaseProvider.get(), sendCommandUsbBaseUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor with no caching, so each call returns a new factory.
   */
  public static UsbConfigViewModel_Factory create(
      Provider<GetDataUsbUseCase> getDataUsbUseCaseProvider,
      Provider<ConnectUsbUseCase> connectUsbUseCaseProvider,
      Provider<StateConnectingUsbUseCase> stateConnectUsbUseCaseProvider,
      Provider<SendCommandUsbUseCase> sendCommandUsbUseCaseProvider,
      Provider<StateUsbReceiverUseCase> stateUsbReceiverUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandUsbBaseUseCase> sendCommandUsbBaseUseCaseProvider) {
    return new UsbConfigViewModel_Factory(getDataUsbUseCaseProvider, connectUsbUseCaseProvider, stateConnectUsbUseCaseProvider, sendCommandUsbUseCaseProvider, stateUsbReceiverUseCaseProvider, getPointerMonitorUseCaseProvider, getFormatKeyUseCaseProvider, sendCommandUsbBaseUseCaseProvider);
  }

  /**
   * Builds the view model directly from resolved use cases. A change to the UsbConfigViewModel
   * constructor must be mirrored here, in get, in create and in the fields.
   */
  public static UsbConfigViewModel newInstance(GetDataUsbUseCase getDataUsbUseCase,
      ConnectUsbUseCase connectUsbUseCase, StateConnectingUsbUseCase stateConnectUsbUseCase,
      SendCommandUsbUseCase sendCommandUsbUseCase,
      StateUsbReceiverUseCase stateUsbReceiverUseCase,
      GetPointerMonitorUseCase getPointerMonitorUseCase, GetFormatKeyUseCase getFormatKeyUseCase,
      SendCommandUsbBaseUseCase sendCommandUsbBaseUseCase) {
    return new UsbConfigViewModel(getDataUsbUseCase, connectUsbUseCase, stateConnectUsbUseCase, sendCommandUsbUseCase, stateUsbReceiverUseCase, getPointerMonitorUseCase, getFormatKeyUseCase, sendCommandUsbBaseUseCase);
  }
}
