/*
 * Builds NetConfViewModel objects for Dagger by holding one Provider per constructor dependency,
 * thirteen use cases in all. The constructor and create() only store the providers, so no use case
 * is made until get() runs. get() asks every provider for a value in field order and hands the
 * results, in the same order, to newInstance(), which calls the NetConfViewModel constructor
 * directly. When a dependency is added or removed, the fields, get(), create(), newInstance() and
 * the view model constructor must keep the same argument order.
 */
package ru.lanvidex.configurator.ui.components.network_configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase;
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase;
import ru.lanvidex.domain.use_case.db.GetDeviceByIdUseCase;
import ru.lanvidex.domain.use_case.db.UpdateDeviceNameUseCase;
import ru.lanvidex.domain.use_case.network.GetFullConfigurationUseCase;
import ru.lanvidex.domain.use_case.network.SendCommandApiUseCase;
import ru.lanvidex.domain.use_case.network.UpdateAccessModeUseCase;
import ru.lanvidex.domain.use_case.network.UpdateConfigUseCase;
import ru.lanvidex.domain.use_case.socket.ConnectSocketUseCase;
import ru.lanvidex.domain.use_case.socket.ConnectingSocketUseCase;
import ru.lanvidex.domain.use_case.socket.GetDataSocketUseCase;
import ru.lanvidex.domain.use_case.socket.SendCommandSocketBaseUseCase;
import ru.lanvidex.domain.use_case.socket.SendCommandSocketUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetConfViewModel_Factory implements Factory<NetConfViewModel> {
  // Each field keeps a Provider rather than a ready instance. Resolution therefore waits until
  // each get() call, and whether a new or the same use case comes back is set by that provider's
  // binding, not by this class.
  private final Provider<GetDeviceByIdUseCase> getDeviceByIdUseCaseProvider;

  private final Provider<UpdateConfigUseCase> updateConfigUseCaseProvider;

  private final Provider<UpdateAccessModeUseCase> updateAccessModeUseCaseProvider;

  private final Provider<GetFullConfigurationUseCase> getFullConfigurationUseCaseProvider;

  private final Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider;

  private final Provider<SendCommandApiUseCase> sendCommandApiUseCaseProvider;

  private final Provider<ConnectingSocketUseCase> connectingSocketUseCaseProvider;

  private final Provider<GetDataSocketUseCase> getDataSocketUseCaseProvider;

  private final Provider<ConnectSocketUseCase> connectSocketUseCaseProvider;

  private final Provider<SendCommandSocketUseCase> sendCommandSocketUseCaseProvider;

  private final Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider;

  private final Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider;

  private final Provider<SendCommandSocketBaseUseCase> sendCommandSocketBaseUseCaseProvider;

  // Nothing is resolved here, so building the factory creates no use case. Any failure inside a
  // provider shows up only on the first get().
  public NetConfViewModel_Factory(Provider<GetDeviceByIdUseCase> getDeviceByIdUseCaseProvider,
      Provider<UpdateConfigUseCase> updateConfigUseCaseProvider,
      Provider<UpdateAccessModeUseCase> updateAccessModeUseCaseProvider,
      Provider<GetFullConfigurationUseCase> getFullConfigurationUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider,
      Provider<SendCommandApiUseCase> sendCommandApiUseCaseProvider,
      Provider<ConnectingSocketUseCase> connectingSocketUseCaseProvider,
      Provider<GetDataSocketUseCase> getDataSocketUseCaseProvider,
      Provider<ConnectSocketUseCase> connectSocketUseCaseProvider,
      Provider<SendCommandSocketUseCase> sendCommandSocketUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandSocketBaseUseCase> sendCommandSocketBaseUseCaseProvider) {
    // The fields are final and set once, so the providers a factory uses cannot change after
    // construction. To swap a dependency, build a new factory through create() or this
    // constructor.
    this.getDeviceByIdUseCaseProvider = getDeviceByIdUseCaseProvider;
    this.updateConfigUseCaseProvider = updateConfigUseCaseProvider;
    this.updateAccessModeUseCaseProvider = updateAccessModeUseCaseProvider;
    this.getFullConfigurationUseCaseProvider = getFullConfigurationUseCaseProvider;
    this.updateDeviceNameUseCaseProvider = updateDeviceNameUseCaseProvider;
    this.sendCommandApiUseCaseProvider = sendCommandApiUseCaseProvider;
    this.connectingSocketUseCaseProvider = connectingSocketUseCaseProvider;
    this.getDataSocketUseCaseProvider = getDataSocketUseCaseProvider;
    this.connectSocketUseCaseProvider = connectSocketUseCaseProvider;
    this.sendCommandSocketUseCaseProvider = sendCommandSocketUseCaseProvider;
    this.getPointerMonitorUseCaseProvider = getPointerMonitorUseCaseProvider;
    this.getFormatKeyUseCaseProvider = getFormatKeyUseCaseProvider;
    this.sendCommandSocketBaseUseCaseProvider = sendCommandSocketBaseUseCaseProvider;
  }

  @Override
  public NetConfViewModel get() {
    // Calls each provider exactly once per get(), from left to right, and returns a new
    // NetConfViewModel every time because newInstance() always uses new. All thirteen parameter
    // types differ, so a value put in the wrong slot would not compile.
    return newInstance(getDeviceByIdUseCaseProvider.get(), updateConfigUseCaseProvider.get(), updateAccessModeUseCaseProvider.get(), getFullConfigurationUseCaseProvider.get(), updateDeviceNameUseCaseProvider.get(), sendCommandApiUseCaseProvider.get(), connectingSocketUseCaseProvider.get(), getDataSocketUseCaseProvider.get(), connectSocketUseCaseProvider.get(), sendCommandSocketUseCaseProvider.get(), getPointerMonitorUseCaseProvider.get(), getFormatKeyUseCaseProvider.get(), sendCommandSocketBaseUseCaseProvider.get());
  }

  // Static entry point that matches the constructor parameter for parameter. It adds no caching,
  // so each call returns a separate factory.
  public static NetConfViewModel_Factory create(
      Provider<GetDeviceByIdUseCase> getDeviceByIdUseCaseProvider,
      Provider<UpdateConfigUseCase> updateConfigUseCaseProvider,
      Provider<UpdateAccessModeUseCase> updateAccessModeUseCaseProvider,
      Provider<GetFullConfigurationUseCase> getFullConfigurationUseCaseProvider,
      Provider<UpdateDeviceNameUseCase> updateDeviceNameUseCaseProvider,
      Provider<SendCommandApiUseCase> sendCommandApiUseCaseProvider,
      Provider<ConnectingSocketUseCase> connectingSocketUseCaseProvider,
      Provider<GetDataSocketUseCase> getDataSocketUseCaseProvider,
      Provider<ConnectSocketUseCase> connectSocketUseCaseProvider,
      Provider<SendCommandSocketUseCase> sendCommandSocketUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<SendCommandSocketBaseUseCase> sendCommandSocketBaseUseCaseProvider) {
    // Delegates straight to the constructor, so the stored providers are exactly the ones passed
    // in.
    return new NetConfViewModel_Factory(getDeviceByIdUseCaseProvider, updateConfigUseCaseProvider, updateAccessModeUseCaseProvider, getFullConfigurationUseCaseProvider, updateDeviceNameUseCaseProvider, sendCommandApiUseCaseProvider, connectingSocketUseCaseProvider, getDataSocketUseCaseProvider, connectSocketUseCaseProvider, sendCommandSocketUseCaseProvider, getPointerMonitorUseCaseProvider, getFormatKeyUseCaseProvider, sendCommandSocketBaseUseCaseProvider);
  }

  // Builds the view model from instances already in hand and bypasses the providers. Code that
  // already holds the use cases can therefore construct NetConfViewModel without any Provider.
  public static NetConfViewModel newInstance(GetDeviceByIdUseCase getDeviceByIdUseCase,
      UpdateConfigUseCase updateConfigUseCase, UpdateAccessModeUseCase updateAccessModeUseCase,
      GetFullConfigurationUseCase getFullConfigurationUseCase,
      UpdateDeviceNameUseCase updateDeviceNameUseCase, SendCommandApiUseCase sendCommandApiUseCase,
      ConnectingSocketUseCase connectingSocketUseCase, GetDataSocketUseCase getDataSocketUseCase,
      ConnectSocketUseCase connectSocketUseCase,
      SendCommandSocketUseCase sendCommandSocketUseCase,
      GetPointerMonitorUseCase getPointerMonitorUseCase, GetFormatKeyUseCase getFormatKeyUseCase,
      SendCommandSocketBaseUseCase sendCommandSocketBaseUseCase) {
    // Arguments follow the NetConfViewModel constructor order; for example, the third value,
    // updateAccessModeUseCase, fills its third parameter.
    return new NetConfViewModel(getDeviceByIdUseCase, updateConfigUseCase, updateAccessModeUseCase, getFullConfigurationUseCase, updateDeviceNameUseCase, sendCommandApiUseCase, connectingSocketUseCase, getDataSocketUseCase, connectSocketUseCase, sendCommandSocketUseCase, getPointerMonitorUseCase, getFormatKeyUseCase, sendCommandSocketBaseUseCase);
  }
}
