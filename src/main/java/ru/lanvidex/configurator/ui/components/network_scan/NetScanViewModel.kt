package ru.lanvidex.configurator.ui.components.network_scan

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.lang.ref.WeakReference
import ru.lanvidex.data.utils.isInternetAvailable
import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.converter.TypeConnect
import ru.lanvidex.domain.entity.respose.Status
import ru.lanvidex.domain.use_case.db.AddDeviceUseCase
import ru.lanvidex.domain.use_case.db.DeleteDeviceByIdUseCase
import ru.lanvidex.domain.use_case.db.GetAllDevicesUseCase
import ru.lanvidex.domain.use_case.db.GetDeviceByIdUseCase
import ru.lanvidex.domain.use_case.db.UpdateAuthDeviceUseCase
import ru.lanvidex.domain.use_case.db.UpdateIpDeviceUseCase
import ru.lanvidex.domain.use_case.local_network.EspIpDevicesUseCase
import ru.lanvidex.domain.use_case.local_network.GetLocalNetworkDevicesUseCase
import ru.lanvidex.domain.use_case.local_network.PingIpByUdpUseCase
import ru.lanvidex.domain.use_case.local_network.StartBroadcastUseCase
import ru.lanvidex.domain.use_case.local_network.StartWifiEspScanUseCase
import ru.lanvidex.domain.use_case.network.DeviceStatusUseCase
import ru.lanvidex.domain.use_case.socket.DisconnectSocketUseCase
import ru.lanvidex.domain.use_case.telnet.CheckPasswordInTelnetUseCase
import ru.lanvidex.domain.use_case.telnet.DisconnectTelnetUseCase

/**
 * Context form of the network check, which takes a weak reference.
 */
private fun isInternetAvailable(context: Context) = isInternetAvailable(WeakReference(context))

class NetScanViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val getAllDevices: GetAllDevicesUseCase,
    private val updateIpDeviceUseCase: UpdateIpDeviceUseCase,
    private val startBroadcastUseCase: StartBroadcastUseCase,
    private val deviceStatusUseCase: DeviceStatusUseCase,
    private val getDeviceByIdUseCase: GetDeviceByIdUseCase,
    private val updateConverterUseCase: UpdateAuthDeviceUseCase,
    private val deleteDeviceByIdUseCase: DeleteDeviceByIdUseCase,
    private val checkAvailableTelnetUseCase: CheckPasswordInTelnetUseCase,
    internal val addDeviceUseCase: AddDeviceUseCase,
    internal val pingIpByUdpUseCase: PingIpByUdpUseCase,
    private val getLocalNetworkDevicesUseCase: GetLocalNetworkDevicesUseCase,
    private val espIpDevicesUseCase: EspIpDevicesUseCase,
    private val startWifiEspScanUseCase: StartWifiEspScanUseCase,
    private val disconnectSocketUseCase: DisconnectSocketUseCase,
    private var disconnectTelnetUseCase: DisconnectTelnetUseCase
) : ViewModel() {

    /**
     * StateFlow that holds the current view state.
     */
    private val _state = MutableStateFlow(NetScanViewState.initial())
    val state = _state.asStateFlow()

    /**
     * Processes the given intent and triggers the corresponding action.
     *
     * @param intent The intent to process.
     */
    fun processIntents(intent: NetScanIntent) {
        when (intent) {
            is NetScanIntent.InitScan -> initialScan()
            is NetScanIntent.LoadFromDb -> startScan()
            is NetScanIntent.Refresh -> refreshScan(intent.list)
            is NetScanIntent.CheckSavedAuthorization -> auth(intent.id)
            is NetScanIntent.Authorization -> connecting(intent.device)
            is NetScanIntent.Reset -> resetState()
            is NetScanIntent.DismissDialog -> dismissDialog()
            is NetScanIntent.DeleteConverter -> deleteConverterById(intent.id)
            is NetScanIntent.AddDevice -> addDeviceToDb(intent.device)
            is NetScanIntent.PingIpByUdp -> pingIpAddress(intent.ip)
            is NetScanIntent.ScanByNetwork -> scanByNetwork(intent.ip)
            is NetScanIntent.SettingWifi -> settingsWifiDevice(intent.wiFiCharacteristic)
        }
    }

    /**
     * Sends the WiFi settings to the specified device.
     *
     * @param wiFiCharacteristic The WiFi settings to send.
     */
    private fun settingsWifiDevice(wiFiCharacteristic: WiFiCharacteristic) {
        // With no connection available, the intent is ignored and no state change is made.
        if (isInternetAvailable(context)) {
            // The ESP IP collector is started before the WiFi settings are sent, so addresses the
            // device reports right after it receives the settings can still be collected.
            collectEspIp()
            viewModelScope.launch(Dispatchers.IO) {
                setState(SettingsWifiState(wiFiCharacteristic))

                // Send the WiFi settings to the device
                startWifiEspScanUseCase.execute(wiFiCharacteristic)

                // This runs only after execute returns, so the done state follows the send and
                // the earlier setState.
                setState(SettingsWifiResetState)

                // Start the scan to fetch the latest devices
                startScan()
            }
        }
    }

    /**
     * Collects the IP addresses reported by ESP devices.
     */
    private fun collectEspIp() {
        viewModelScope.launch(Dispatchers.IO) {
            espIpDevicesUseCase.execute().collect(EspIpCollector(this@NetScanViewModel))
        }
    }

    /**
     * Closes the telnet and socket connections, then loads the devices or refreshes the already scanned ones.
     */
    private fun initialScan() {
        viewModelScope.launch(Dispatchers.IO)
        {
            // Open telnet and socket sessions are closed before scanning, so the new scan starts
            // without a device connection.
            disconnectTelnetUseCase.execute()
            disconnectSocketUseCase.execute()

            // A null list means no scan has produced results yet, so the saved devices are loaded
            // from the database. An empty list is not null and goes to refreshScan instead.
            if (state.value.scannedDevices == null) {
                startScan()
                return@launch
            }

            // The non-null assertion rests on the null check just above. Another coroutine could
            // replace the state between the check and this read.
            refreshScan(state.value.scannedDevices!!)
        }
    }

    /**
     * Scans the local network for devices and updates them in the database.
     *
     * @param ip a string representing the IP address of the network to scan
     */
    private fun scanByNetwork(ip: String) {

        if (isInternetAvailable(context)) {

            viewModelScope.launch(Dispatchers.IO) {

                // The reducer receives the view model and the target network address before the
                // lookup starts.
                setState(ScanByNetworkState(this@NetScanViewModel, ip))

                val devices = getLocalNetworkDevicesUseCase.execute(ip)

                // Network scan results go through the same database update and availability check
                // as broadcast results.
                updateScannedInDb(devices)
            }
        }
    }

    /**
     * Pings an IP address using UDP.
     *
     * @param ip the IP address to ping
     */
    private fun pingIpAddress(ip: String) {
        // Launch a coroutine
        viewModelScope.launch(Dispatchers.IO) {
            // Update the state before pinging
            setState(PingStartedState)
            // Ping the IP address using UDP
            val flow = pingIpByUdpUseCase.execute(ip)
            // Collect the response from the ping operation
            flow.collect(PingDeviceCollector(this@NetScanViewModel))
        }
    }

    /**
     * Adds the given device to the database.
     *
     * @param device the device to add
     */
    private fun addDeviceToDb(device: Device) {
        // Launch a coroutine
        viewModelScope.launch(Dispatchers.IO) {
            // Update the state before adding the device
            setState(AddDeviceToDbStateReset())
            // Add the device to the database
            val event = addDeviceUseCase.execute(device)
            // If the add operation was successful, scan for devices
            if (event.status == Status.SUCCESS) {
                // A failed add triggers no reload, so the list in the state is left unchanged.
                startScan()
            }
        }
    }

    /**
     * Deletes a device with the given id and updates the state with the remaining devices.
     *
     * @param id id of the device to be deleted.
     */
    private fun deleteConverterById(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Delete the device with the given id
            deleteDeviceByIdUseCase.execute(id)

            // Get a list of all remaining devices
            val event = getAllDevices.execute()

            // Only update the state when the devices were loaded
            if (event.status == Status.SUCCESS) {
                // If a list was returned, update the UI with the new list of devices
                event.data?.let {
                    setState(DeleteConverterResultState(event))
                }
            }
        }
    }

    /**
     * Loads the saved devices and refreshes their scan.
     */
    private fun startScan() {
        viewModelScope.launch(Dispatchers.IO) {
            // Update the state before loading the devices
            setState(StartScanState)

            // Get a list of all saved devices
            val event = getAllDevices.execute()

            // Only continue when the devices were loaded
            if (event.status == Status.SUCCESS) {
                // Continue only if a list was returned
                event.data?.let {
                    // The loaded devices go into the state before the broadcast refresh, so saved
                    // devices show while the network is scanned.
                    setState(ScanResultState(event))

                    // Refresh the scan for the loaded devices
                    refreshScan(it)
                }
            }
        }
    }

    /**
     * Refreshes the scanning status and updates the database with scanned devices.
     *
     * @param list List of devices to be scanned.
     */
    private fun refreshScan(list: List<Device>) {
        // Without a connection there is no refresh, and any state set by the caller stays as it
        // is.
        if (isInternetAvailable(context)) {
            viewModelScope.launch(Dispatchers.IO) {

                // The list shown during the refresh is the one passed in, before broadcast results
                // arrive.
                setState(RefreshScanState(list))

                // Start broadcast to find devices on the network
                val devices = startBroadcastUseCase.execute()

                updateScannedInDb(devices)
            }
        }
    }

    /**
     * Updates the database with scanned devices and checks for available devices.
     *
     * @param list List of devices to be updated in the database and checked for availability.
     */
    private fun updateScannedInDb(list: List<Device>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Update the database with the scanned devices
            val dev = updateIpDeviceUseCase.execute(list)

            // A failed update emits nothing, so the view stays in whatever state the scan set.
            if (dev.status == Status.SUCCESS) {
                dev.data?.let {
                    checkAvailableDevices(it)
                } ?: run {
                    setState(UpdateScannedState)
                }
            }
        }
    }

    /**
     * Checks for available devices and updates the view state.
     *
     * @param data List of devices to be checked for availability.
     */
    private fun checkAvailableDevices(data: List<Device>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The availability work runs in its own coroutine, so updateScannedInDb returns
            // without waiting for it.
            checkAvailableDevicesBlock(data.toMutableList())
        }
    }

    /**
     * Checks if the given device item already exists in the set of devices.
     *
     * @param set  Set of devices to search for the device item.
     * @param item Device item to be checked.
     * @return True if the [Device] item already exists in the set of devices, false otherwise.
     */
    internal fun existDeviceList(set: MutableSet<Device>, item: Device): Boolean {
        for (it in set) {
            if (it.model == item.model && it.serial == item.serial && it.ip == item.ip)
                return true
        }
        // An empty set always gives false.
        return false
    }

    /**
     * Authorizes the device with the given ID: connects if saved credentials exist, otherwise updates the state.
     *
     * @param id The ID of the device to authorize.
     */
    private fun auth(id: Long) {
        if (isInternetAvailable(context)) {
            viewModelScope.launch(Dispatchers.IO) {
                val event = getDeviceByIdUseCase.execute(id)

                if (event.status == Status.SUCCESS) {
                    event.data?.let {
                        // Both login and password must be non-empty to connect right away.
                        // Otherwise the reducer updates the state with the device, without
                        // connecting.
                        if (it.login.isNotEmpty() && it.password.isNotEmpty()) {
                            connecting(it)
                        } else {
                            setState(AuthStateUpdate(it))
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects to the device using the appropriate method (HTTP or Telnet) based on its type.
     *
     * @param device The device to connect to.
     */
    private fun connecting(device: Device) {
        if (isInternetAvailable(context)) {
            viewModelScope.launch(Dispatchers.IO) {
                setState(ConnectingStateUpdate(device))

                if (device.typeConnect == TypeConnect.HTTP) {
                    val event = deviceStatusUseCase.execute(device)

                    when (event.status) {
                        Status.SUCCESS -> {

                            val updated = updateConverterUseCase.execute(device)

                            // The state changes only when the update succeeds and also reports
                            // true. A success carrying false or null leaves the connecting state
                            // in place.
                            if (updated.status == Status.SUCCESS && updated.data == true) {
                                setState(ConnectedDeviceState(device))
                            }
                        }
                        Status.ERROR -> {
                            event.error?.let {
                                setState(ConnectingErrorState(it))
                            } ?: setState(ConnectingWrongPasswordState)
                        }
                        else -> {}
                    }
                } else {
                    // Every type other than HTTP, not only telnet, takes this path.
                    val available = checkAvailableTelnetUseCase.execute(device)

                    // An unavailable device never reaches the credentials update.
                    if (!available) {
                        setState(ConnectedWrongPasswordState)
                    } else {

                        val event = updateConverterUseCase.execute(device)

                        if (event.status == Status.SUCCESS && event.data == true) {
                            setState(ConnectedStateUpdate(device))
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses the dialog in the UI.
     */
    private fun dismissDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            setState(DismissDialogState)
        }
    }

    /**
     * Resets the state of the UI.
     */
    private fun resetState() {
        viewModelScope.launch(Dispatchers.IO) {
            setState(ResetScanState)
        }
    }

    /**
     * This function sets the new state of the view
     *
     * @param stateReducer is a function that takes in the current NetScanViewState and returns the new NetScanViewState
     */
    internal fun setState(stateReducer: NetScanViewState.() -> NetScanViewState) {
        // The reducer is applied atomically to the state held when setState is called, so two
        // setState calls made one after the other take effect in that order.
        // A StateFlow drops an emission equal to its current value, so a reducer that returns
        // an unchanged state notifies no collectors.
        _state.update { it.stateReducer() }
    }

    /**
     * Closes the telnet and socket connections.
     */
    private fun clearResources() {
        // Both disconnects run in one coroutine, telnet first, then the socket.
        viewModelScope.launch(Dispatchers.IO) {
            disconnectTelnetUseCase.execute()
            disconnectSocketUseCase.execute()
        }
    }
}
