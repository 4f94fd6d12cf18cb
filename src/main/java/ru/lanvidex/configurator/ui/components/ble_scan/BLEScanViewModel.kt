/*
 * View model for a Bluetooth LE scan screen that turns intents into scan and receiver calls and
 * publishes one state flow for the UI. The init collector mirrors the scanning flag into
 * showProgress and cancels the found-devices job when that flag turns false. startScan
 * disconnects, starts a scan and opens a fresh job that turns each scanned emission into the
 * device list. Every change goes through setState, and all work runs on Dispatchers.IO inside
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package ru.lanvidex.configurator.ui.components.ble_scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.lanvidex.domain.use_case.bluetooth.DisconnectBluetoothUseCase
import ru.lanvidex.domain.use_case.bluetooth.GetScannedDeviceUseCase
import ru.lanvidex.domain.use_case.bluetooth.RegisterBleReceiverUseCase
import ru.lanvidex.domain.use_case.bluetooth.ScanBluetoothUseCase
import ru.lanvidex.domain.use_case.bluetooth.ScanningBluetoothUseCase
import ru.lanvidex.domain.use_case.bluetooth.UnRegisterBleReceiverUseCase
import ru.lanvidex.domain.use_case.bluetooth.UpdateBluetoothDevicesUseCase

class BLEScanViewModel @Inject constructor(
    private val scanBluetoothUseCase: ScanBluetoothUseCase,
    private val getScannedDeviceUseCase: GetScannedDeviceUseCase,
    private val scanningBluetoothUseCase: ScanningBluetoothUseCase,
    private val disconnectBluetoothUseCase: DisconnectBluetoothUseCase,
    private val registerBleReceiverUseCase: RegisterBleReceiverUseCase,
    private val unRegisterBleReceiverUseCase: UnRegisterBleReceiverUseCase,
    private val updateBluetoothDevicesUseCase: UpdateBluetoothDevicesUseCase
) : ViewModel() {

    private val _state: MutableStateFlow<BLEScanViewState> =
        MutableStateFlow(BLEScanViewState.initial())
    val state = _state.asStateFlow()
    private var foundDevicesJob: Job? = null

    init {
        // Stop collecting found devices once scanning ends
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission is a Boolean: false cancels the device job, and both values are copied
            // into showProgress.
            scanningBluetoothUseCase.execute().collect {

                if (!it) {
                    foundDevicesJob?.cancel()
                }

                setState { copy(showProgress = it) }
            }
        }
    }

    fun processIntents(intent: BLEScanIntent) {
        when (intent) {
            is BLEScanIntent.StartScan -> startScan()
            is BLEScanIntent.RefreshScan -> refreshScan()
            is BLEScanIntent.StateReceiver -> stateReceiver(intent.state)
        }
    }

    /**
     * True registers the receiver and false unregisters it; each call launches its own coroutine,
     * so nothing orders two quick calls against each other.
     */
    private fun stateReceiver(state: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (state) {
                registerBleReceiverUseCase.execute()
            } else {
                unRegisterBleReceiverUseCase.execute()
            }
        }
    }

    private fun refreshScan() {
        viewModelScope.launch(Dispatchers.IO) {
            // The list is emptied before startScan runs, so the screen shows no stale devices
            // while the new scan fills it.
            setState { copy(scannedDevices = listOf()) }
            startScan()
        }
    }

    private fun startScan() {
        // The disconnect runs in its own coroutine, and nothing waits for it to finish before the
        // scan coroutine starts.
        clearResources()
        viewModelScope.launch(Dispatchers.IO) {
            scanBluetoothUseCase.execute()
            // showProgress is set to true here even before the scanning flow reports true.
            setState { copy(showProgress = true, progressInfo = "Поиск контроллеров") }

            delay(1000L)
        }

        // This job is kept so the scanning collector in init can cancel it when scanning ends. A
        // second start cancels the earlier job before replacing the reference.
        foundDevicesJob?.cancel()
        foundDevicesJob = viewModelScope.launch(Dispatchers.IO) {
            getScannedDeviceUseCase.execute().collect {
                // The use case turns each emission into a wrapper whose data replaces the whole
                // scannedDevices list rather than adding to it.
                val devices = updateBluetoothDevicesUseCase.execute(it)
                setState { copy(scannedDevices = devices.data) }
            }
        }
    }

    private fun clearResources() {
        viewModelScope.launch(Dispatchers.IO) {
            disconnectBluetoothUseCase.execute()
        }
    }

    /**
     * Each call applies its reducer atomically to the current state, so concurrent calls do not
     * overwrite one another's changes.
     */
    private fun setState(stateReducer: BLEScanViewState.() -> BLEScanViewState) {
        _state.update { it.stateReducer() }
    }
}
