/*
 * Builds TelnetConfViewModel objects from thirteen use-case providers: telnet connection and data,
 * device-name and telnet-config updates, socket connection and commands, and two datastore
 * lookups. The constructor and create only store the providers. Each get call asks every provider
 * for a value and passes the results to newInstance, which calls the view model constructor in the
 * same positional order. The final provider fields are the only state, and each get returns a new
 * view model.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase;
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase;
import ru.lanvidex.domain.use_case.db.UpdateDeviceNameUseCase;
import ru.lanvidex.domain.use_case.socket.ConnectSocketUseCase;
import ru.lanvidex.domain.use_case.socket.ConnectingSocketUseCase;
import ru.lanvidex.domain.use_case.socket.GetDataSocketUseCase;
import ru.lanvidex.domain.use_case.socket.SendCommandSocketBaseUseCase;
import ru.lanvidex.domain.use_case.socket.SendCommandSocketUseCase;
import ru.lanvidex.domain.use_case.telnet.ConnectTelnetUseCase;
import ru.lanvidex.domain.use_case.telnet.ConnectingTelnetUseCase;
import ru.lanvidex.domain.use_case.telnet.GetDataTelnetUseCase;
import ru.lanvidex.domain.use_case.telnet.SendCommandTelnetUseCase;
import ru.lanvidex.domain.use_case.telnet.UpdateTelnetConfigUseCase;

/**
 * As a Factory<TelnetConfViewModel>, this object can stand wherever a provider of the view model
 * is expected, but it never caches: two get calls yield two view models.
 */
public final class TelnetConfViewModel_Factory implements Factory<TelnetConfViewModel> {
  /**
   * Providers are stored instead of resolved use cases, so nothing is created until get runs, and
   * each view model receives whatever its providers return at that moment.
   */
  private final Provider<ConnectTelnetUseCase> connectTelnetUseCaseProvider;

  private final Provider<ConnectingTelnetUseCase> connectingTelnetUseCaseProvider;

  private final Provider<SendCommandTelnetUseCase> sendCommandTelnetUseCaseProvider;

  private final Provider<GetDataTelnetUseCase> getDataTelnetUseCaseProvider;

  private final Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider;

  private final Provider<UpdateTelnetConfigUseCase> updateTelnetConfigUseCaseProvider;

  /**
   * The socket use cases sit beside the telnet ones, so every view model is handed both the telnet
   * and the socket command paths at once.
   */
  private final Provider<ConnectingSocketUseCase> connectingSocketUseCaseProvider;

  private final Provider<GetDataSocketUseCase> getDataSocketUseCaseProvider;

  private final Provider<ConnectSocketUseCase> connectSocketUseCaseProvider;

  private final Provider<SendCommandSocketUseCase> sendCommandSocketUseCaseProvider;

  /**
   * These two come from the datastore package, unlike the telnet, socket and db use cases above.
   */
  private final Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider;

  private final Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider;

  private final Provider<SendCommandSocketBaseUseCase> sendCommandSocketBaseUseCaseProvider;

  /**
   * Only assigns fields and does not check for null; a null provider surfaces later as a
   * NullPointerException when get calls it.
   */
  public TelnetConfViewModel_Factory(Provider<ConnectTelnetUseCase> connectTelnetUseCaseProvider,
      Provider<ConnectingTelnetUseCase> connectingTelnetUseCaseProvider,
      Provider<SendCommandTelnetUseCase> sendCommandTelnetUseCaseProvider,
      Provider<GetDataTelnetUseCase> getDataTelnetUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider,
      Provider<UpdateTelnetConfigUseCase> updateTelnetConfigUseCaseProvider,
      Provider<ConnectingSocketUseCase> connectingSocketUseCaseProvider,
      Provider<GetDataSocketUseCase> getDataSocketUseCaseProvider,
      Provider<ConnectSocketUseCase> connectSocketUseCaseProvider,
      Provider<SendCommandSocketUseCase> sendCommandSocketUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandSocketBaseUseCase> sendCommandSocketBaseUseCaseProvider) {
    this.connectTelnetUseCaseProvider = connectTelnetUseCaseProvider;
    this.connectingTelnetUseCaseProvider = connectingTelnetUseCaseProvider;
    this.sendCommandTelnetUseCaseProvider = sendCommandTelnetUseCaseProvider;
    this.getDataTelnetUseCaseProvider = getDataTelnetUseCaseProvider;
    this.updateDeviceNameUseCaseProvider = updateDeviceNameUseCaseProvider;
    this.updateTelnetConfigUseCaseProvider = updateTelnetConfigUseCaseProvider;
    this.connectingSocketUseCaseProvider = connectingSocketUseCaseProvider;
    this.getDataSocketUseCaseProvider = getDataSocketUseCaseProvider;
    this.connectSocketUseCaseProvider = connectSocketUseCaseProvider;
    this.sendCommandSocketUseCaseProvider = sendCommandSocketUseCaseProvider;
    this.getPointerMonitorUseCaseProvider = getPointerMonitorUseCaseProvider;
    this.getFormatKeyUseCaseProvider = getFormatKeyUseCaseProvider;
    this.sendCommandSocketBaseUseCaseProvider = sendCommandSocketBaseUseCaseProvider;
  }

  @Override
  public TelnetConfViewModel get() {
    // The providers are called left to right in field order, so any side effects of creating one
    // use case happen before the next one is built.
    return newInstance(connectTelnetUseCaseProvider.get(), connectingTelnetUseCaseProvider.get(), sendCommandTelnetUseCaseProvider.get(), getDataTelnetUseCaseProvider.get(), updateDeviceNameUseCaseProvider.get(), updateTelnetConfigUseCaseProvider.get(), connectingSocketUseCaseProvider.get(), getDataSocketUseCaseProvider.get(), connectSocketUseCaseProvider.get(), sendCommandSocketUseCaseProvider.get(), getPointerMonitorUseCaseProvider.get(), getFormatKeyUseCaseProvider.get(), sendCommandSocketBaseUseCaseProvider.get());
  }

  /**
   * A static equivalent of the constructor that adds no caching, so each call returns a separate
   * factory holding the given providers.
   */
  public static TelnetConfViewModel_Factory create(
      Provider<ConnectTelnetUseCase> connectTelnetUseCaseProvider,
      Provider<ConnectingTelnetUseCase> connectingTelnetUseCaseProvider,
      Provider<SendCommandTelnetUseCase> sendCommandTelnetUseCaseProvider,
      Provider<GetDataTelnetUseCase> getDataTelnetUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider,
      Provider<UpdateTelnetConfigUseCase> updateTelnetConfigUseCaseProvider,
      Provider<ConnectingSocketUseCase> connectingSocketUseCaseProvider,
      Provider<GetDataSocketUseCase> getDataSocketUseCaseProvider,
      Provider<ConnectSocketUseCase> connectSocketUseCaseProvider,
      Provider<SendCommandSocketUseCase> sendCommandSocketUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandSocketBaseUseCase> sendCommandSocketBaseUseCaseProvider) {
    return new TelnetConfViewModel_Factory(connectTelnetUseCaseProvider, connectingTelnetUseCaseProvider, sendCommandTelnetUseCaseProvider, getDataTelnetUseCaseProvider, updateDeviceNameUseCaseProvider, updateTelnetConfigUseCaseProvider, connectingSocketUseCaseProvider, getDataSocketUseCaseProvider, connectSocketUseCaseProvider, sendCommandSocketUseCaseProvider, getPointerMonitorUseCaseProvider, getFormatKeyUseCaseProvider, sendCommandSocketBaseUseCaseProvider);
  }

  /**
   * Lets callers that already hold resolved use cases build the view model without providers. If
   * the TelnetConfViewModel constructor changes, this signature, the fields, get and create must
   * change with it.
   */
  public static TelnetConfViewModel newInstance(ConnectTelnetUseCase connectTelnetUseCase,
      ConnectingTelnetUseCase connectingTelnetUseCase,
      SendCommandTelnetUseCase sendCommandTelnetUseCase,
      GetDataTelnetUseCase getDataTelnetUseCase, UpdateDeviceNameUseCase updateDeviceNameUseCase,
      UpdateTelnetConfigUseCase updateTelnetConfigUseCase,
      ConnectingSocketUseCase connectingSocketUseCase, GetDataSocketUseCase getDataSocketUseCase,
      ConnectSocketUseCase connectSocketUseCase,
      SendCommandSocketUseCase sendCommandSocketUseCase,
      GetPointerMonitorUseCase getPointerMonitorUseCase, GetFormatKeyUseCase getFormatKeyUseCase,
      SendCommandSocketBaseUseCase sendCommandSocketBaseUseCase) {
    return new TelnetConfViewModel(connectTelnetUseCase, connectingTelnetUseCase, sendCommandTelnetUseCase, getDataTelnetUseCase, updateDeviceNameUseCase, updateTelnetConfigUseCase, connectingSocketUseCase, getDataSocketUseCase, connectSocketUseCase, sendCommandSocketUseCase, getPointerMonitorUseCase, getFormatKeyUseCase, sendCommandSocketBaseUseCase);
  }
}
