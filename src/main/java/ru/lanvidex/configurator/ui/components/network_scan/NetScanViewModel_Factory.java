/*
 * Builds NetScanViewModel objects for Dagger from sixteen dependencies: an Android Context plus
 * fifteen use cases from the db, local_network, network, socket and telnet packages. The
 * constructor and create() only keep one Provider per dependency, and nothing is resolved until
 * get(). get() pulls a value from each provider in field order and passes them by position to
 * newInstance(), which calls the NetScanViewModel constructor. When a dependency is added or
 * removed, the fields, both parameter lists, get() and the constructor call must keep the same
 * order.
 */
package ru.lanvidex.configurator.ui.components.network_scan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.db.AddDeviceUseCase;
import ru.lanvidex.domain.use_case.db.DeleteDeviceByIdUseCase;
import ru.lanvidex.domain.use_case.db.GetAllDevicesUseCase;
import ru.lanvidex.domain.use_case.db.GetDeviceByIdUseCase;
import ru.lanvidex.domain.use_case.db.UpdateAuthDeviceUseCase;
import ru.lanvidex.domain.use_case.db.UpdateIpDeviceUseCase;
import ru.lanvidex.domain.use_case.local_network.EspIpDevicesUseCase;
import ru.lanvidex.domain.use_case.local_network.GetLocalNetworkDevicesUseCase;
import ru.lanvidex.domain.use_case.local_network.PingIpByUdpUseCase;
import ru.lanvidex.domain.use_case.local_network.StartBroadcastUseCase;
import ru.lanvidex.domain.use_case.local_network.StartWifiEspScanUseCase;
import ru.lanvidex.domain.use_case.network.DeviceStatusUseCase;
import ru.lanvidex.domain.use_case.socket.DisconnectSocketUseCase;
import ru.lanvidex.domain.use_case.telnet.CheckPasswordInTelnetUseCase;
import ru.lanvidex.domain.use_case.telnet.DisconnectTelnetUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetScanViewModel_Factory implements Factory<NetScanViewModel> {
  // The Context arrives through a Provider like the use cases, so which Context is delivered
  // depends on the binding behind this provider, not on this class.
  private final Provider<Context> contextProvider;

  // Holds a provider of GetAllDevicesUseCase. The field and parameter names drop the UseCase
  // suffix used elsewhere, so search by type when tracing it.
  private final Provider<GetAllDevicesUseCase> getAllDevicesProvider;

  private final Provider<UpdateIpDeviceUseCase> updateIpDeviceUseCaseProvider;

  private final Provider<StartBroadcastUseCase> startBroadcastUseCaseProvider;

  private final Provider<DeviceStatusUseCase> deviceStatusUseCaseProvider;

  private final Provider<GetDeviceByIdUseCase> getDeviceByIdUseCaseProvider;

  private final Provider<UpdateAuthDeviceUseCase> updateAuthDeviceUseCaseProvider;

  private final Provider<DeleteDeviceByIdUseCase> deleteDeviceByIdUseCaseProvider;

  // This field's name does not match its type: it supplies CheckPasswordInTelnetUseCase. The same
  // name runs through the constructor, create() and newInstance(), so the value reaching the view
  // model is that CheckPasswordInTelnetUseCase instance.
  private final Provider<CheckPasswordInTelnetUseCase> checkAvailableTelnetUseCaseProvider;

  private final Provider<AddDeviceUseCase> addDeviceUseCaseProvider;

  private final Provider<PingIpByUdpUseCase> pingIpByUdpUseCaseProvider;

  private final Provider<GetLocalNetworkDevicesUseCase> getLocalNetworkDevicesUseCaseProvider;

  private final Provider<EspIpDevicesUseCase> espIpDevicesUseCaseProvider;

  private final Provider<StartWifiEspScanUseCase> startWifiEspScanUseCaseProvider;

  private final Provider<DisconnectSocketUseCase> disconnectSocketUseCaseProvider;

  private final Provider<DisconnectTelnetUseCase> disconnectTelnetUseCaseProvider;

  // Stores the sixteen providers without calling any of them, so creating the factory resolves
  // neither the Context nor any use case. A failure inside a provider first appears on get().
  public NetScanViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetAllDevicesUseCase> getAllDevicesProvider,
      Provider<UpdateIpDeviceUseCase> updateIpDeviceUseCaseProvider,
      Provider<StartBroadcastUseCase> startBroadcastUseCaseProvider,
      Provider<DeviceStatusUseCase> deviceStatusUseCaseProvider,
      Provider<GetDeviceByIdUseCase> getDeviceByIdUseCaseProvider,
      Provider<UpdateAuthDeviceUseCase> updateAuthDeviceUseCaseProvider,
      Provider<DeleteDeviceByIdUseCase> deleteDeviceByIdUseCaseProvider,
      Provider<CheckPasswordInTelnetUseCase> checkAvailableTelnetUseCaseProvider,
      Provider<AddDeviceUseCase> addDeviceUseCaseProvider,
      Provider<PingIpByUdpUseCase> pingIpByUdpUseCaseProvider,
      Provider<GetLocalNetworkDevicesUseCase> getLocalNetworkDevicesUseCaseProvider,
      Provider<EspIpDevicesUseCase> espIpDevicesUseCaseProvider,
      Provider<StartWifiEspScanUseCase> startWifiEspScanUseCaseProvider,
      Provider<DisconnectSocketUseCase> disconnectSocketUseCaseProvider,
      Provider<DisconnectTelnetUseCase> disconnectTelnetUseCaseProvider) {
    // The fields are final and set once here, which fixes the set of providers for the factory's
    // lifetime.
    this.contextProvider = contextProvider;
    this.getAllDevicesProvider = getAllDevicesProvider;
    this.updateIpDeviceUseCaseProvider = updateIpDeviceUseCaseProvider;
    this.startBroadcastUseCaseProvider = startBroadcastUseCaseProvider;
    this.deviceStatusUseCaseProvider = deviceStatusUseCaseProvider;
    this.getDeviceByIdUseCaseProvider = getDeviceByIdUseCaseProvider;
    this.updateAuthDeviceUseCaseProvider = updateAuthDeviceUseCaseProvider;
    this.deleteDeviceByIdUseCaseProvider = deleteDeviceByIdUseCaseProvider;
    this.checkAvailableTelnetUseCaseProvider = checkAvailableTelnetUseCaseProvider;
    this.addDeviceUseCaseProvider = addDeviceUseCaseProvider;
    this.pingIpByUdpUseCaseProvider = pingIpByUdpUseCaseProvider;
    this.getLocalNetworkDevicesUseCaseProvider = getLocalNetworkDevicesUseCaseProvider;
    this.espIpDevicesUseCaseProvider = espIpDevicesUseCaseProvider;
    this.startWifiEspScanUseCaseProvider = startWifiEspScanUseCaseProvider;
    this.disconnectSocketUseCaseProvider = disconnectSocketUseCaseProvider;
    this.disconnectTelnetUseCaseProvider = disconnectTelnetUseCaseProvider;
  }

  @Override
  public NetScanViewModel get() {
    // Resolves each of the sixteen providers once per call, starting with Context, and always
    // yields a new NetScanViewModel because newInstance() uses new. All sixteen parameter types
    // are distinct, so a value placed in the wrong slot fails to compile instead of being wired
    // wrongly at run time.
    return newInstance(contextProvider.get(), getAllDevicesProvider.get(), updateIpDeviceUseCaseProvider.get(), startBroadcastUseCaseProvider.get(), deviceStatusUseCaseProvider.get(), getDeviceByIdUseCaseProvider.get(), updateAuthDeviceUseCaseProvider.get(), deleteDeviceByIdUseCaseProvider.get(), checkAvailableTelnetUseCaseProvider.get(), addDeviceUseCaseProvider.get(), pingIpByUdpUseCaseProvider.get(), getLocalNetworkDevicesUseCaseProvider.get(), espIpDevicesUseCaseProvider.get(), startWifiEspScanUseCaseProvider.get(), disconnectSocketUseCaseProvider.get(), disconnectTelnetUseCaseProvider.get());
  }

  // Takes the same parameters as the constructor, in the same order. It does no caching, so every
  // call returns a separate factory over the given providers.
  public static NetScanViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetAllDevicesUseCase> getAllDevicesProvider,
      Provider<UpdateIpDeviceUseCase> updateIpDeviceUseCaseProvider,
      Provider<StartBroadcastUseCase> startBroadcastUseCaseProvider,
      Provider<DeviceStatusUseCase> deviceStatusUseCaseProvider,
      Provider<GetDeviceByIdUseCase> getDeviceByIdUseCaseProvider,
      Provider<UpdateAuthDeviceUseCase> updateAuthDeviceUseCaseProvider,
      Provider<DeleteDeviceByIdUseCase> deleteDeviceByIdUseCaseProvider,
      Provider<CheckPasswordInTelnetUseCase> checkAvailableTelnetUseCaseProvider,
      Provider<AddDeviceUseCase> addDeviceUseCaseProvider,
      Provider<PingIpByUdpUseCase> pingIpByUdpUseCaseProvider,
      Provider<GetLocalNetworkDevicesUseCase> getLocalNetworkDevicesUseCaseProvider,
      Provider<EspIpDevicesUseCase> espIpDevicesUseCaseProvider,
      Provider<StartWifiEspScanUseCase> startWifiEspScanUseCaseProvider,
      Provider<DisconnectSocketUseCase> disconnectSocketUseCaseProvider,
      Provider<DisconnectTelnetUseCase> disconnectTelnetUseCaseProvider) {
    // Delegates to the constructor, so the stored providers are exactly the ones passed in.
    return new NetScanViewModel_Factory(contextProvider, getAllDevicesProvider, updateIpDeviceUseCaseProvider, startBroadcastUseCaseProvider, deviceStatusUseCaseProvider, getDeviceByIdUseCaseProvider, updateAuthDeviceUseCaseProvider, deleteDeviceByIdUseCaseProvider, checkAvailableTelnetUseCaseProvider, addDeviceUseCaseProvider, pingIpByUdpUseCaseProvider, getLocalNetworkDevicesUseCaseProvider, espIpDevicesUseCaseProvider, startWifiEspScanUseCaseProvider, disconnectSocketUseCaseProvider, disconnectTelnetUseCaseProvider);
  }

  // Constructs the view model from values already resolved, skipping providers entirely, for
  // callers that hold the Context and use cases themselves. Argument order mirrors the
  // NetScanViewModel constructor.
  public static NetScanViewModel newInstance(Context context, GetAllDevicesUseCase getAllDevices,
      UpdateIpDeviceUseCase updateIpDeviceUseCase, StartBroadcastUseCase startBroadcastUseCase,
      DeviceStatusUseCase deviceStatusUseCase, GetDeviceByIdUseCase getDeviceByIdUseCase,
      UpdateAuthDeviceUseCase updateAuthDeviceUseCase,
      DeleteDeviceByIdUseCase deleteDeviceByIdUseCase,
      CheckPasswordInTelnetUseCase checkAvailableTelnetUseCase, AddDeviceUseCase addDeviceUseCase,
      PingIpByUdpUseCase pingIpByUdpUseCase,
      GetLocalNetworkDevicesUseCase getLocalNetworkDevicesUseCase,
      EspIpDevicesUseCase espIpDevicesUseCase, StartWifiEspScanUseCase startWifiEspScanUseCase,
      DisconnectSocketUseCase disconnectSocketUseCase,
      DisconnectTelnetUseCase disconnectTelnetUseCase) {
    // For example, the ninth argument, checkAvailableTelnetUseCase, fills the constructor's ninth
    // parameter.
    return new NetScanViewModel(context, getAllDevices, updateIpDeviceUseCase, startBroadcastUseCase, deviceStatusUseCase, getDeviceByIdUseCase, updateAuthDeviceUseCase, deleteDeviceByIdUseCase, checkAvailableTelnetUseCase, addDeviceUseCase, pingIpByUdpUseCase, getLocalNetworkDevicesUseCase, espIpDevicesUseCase, startWifiEspScanUseCase, disconnectSocketUseCase, disconnectTelnetUseCase);
  }
}
