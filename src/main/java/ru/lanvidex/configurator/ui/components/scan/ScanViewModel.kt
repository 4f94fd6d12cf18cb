/*
 * Drives a device scan screen: UI intents arrive through processIntents, and each one either
 * changes ScanViewState or starts scan, delete, command, password and connection use cases on the
 * IO dispatcher. The state has one writer, setState, which runs each reducer on the Main
 * dispatcher against the value current at that moment. initialScan resets the state, disconnects,
 * starts a collector that merges the progress, device list and UDP device flows into the state,
 * and then initializes the scan. clearResources stops the scan and cancels that collector. auth
 * checks a connection and then either marks the device connectable or opens the authorization
 * dialog.
 */
package ru.lanvidex.configurator.ui.components.scan

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.lanvidex.configurator.ui.components.base.BaseViewModel
import ru.lanvidex.configurator.utils.sortByOnline
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.command.ScanCommand
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.use_case.connection.CheckConnectionUseCase
import ru.lanvidex.domain.use_case.connection.DisconnectUseCase
import ru.lanvidex.domain.use_case.db.WriteLogUseCase
import ru.lanvidex.domain.use_case.scanning.CancelScanUseCase
import ru.lanvidex.domain.use_case.scanning.DellDeviceScanUseCase
import ru.lanvidex.domain.use_case.scanning.GetDevicesScanningUseCase
import ru.lanvidex.domain.use_case.scanning.GetProgressScanningUseCase
import ru.lanvidex.domain.use_case.scanning.GetUdpDeviceScanningUseCase
import ru.lanvidex.domain.use_case.scanning.InitializeScanUseCase
import ru.lanvidex.domain.use_case.scanning.SendScanCommandUseCase
import ru.lanvidex.domain.use_case.settings.RequestPassUseCase

class ScanViewModel @Inject constructor(
    writeLogUseCase: WriteLogUseCase,
    @ApplicationContext
    val context: Context,
    private val getDevicesScanningUseCase: GetDevicesScanningUseCase,
    private val getProgressScanningUseCase: GetProgressScanningUseCase,
    private val initializeScanUseCase: InitializeScanUseCase,
    private val cancelScanUseCase: CancelScanUseCase,
    private val sendCommandScanUseCase: SendScanCommandUseCase,
    private val getUdpDeviceScanningUseCase: GetUdpDeviceScanningUseCase,
    private val checkConnectionUseCase: CheckConnectionUseCase,
    private val disconnectUseCase: DisconnectUseCase,
    private val dellDeviceScanUseCase: DellDeviceScanUseCase,
    private val requestPassUseCase: RequestPassUseCase,
) : BaseViewModel(writeLogUseCase) {

    private val _state: MutableStateFlow<ScanViewState> = MutableStateFlow(ScanViewState.initial())
    /**
     * Holds the collector job started by initScanning; clearResources is the only place that
     * cancels it.
     */
    private var processScanning: Job? = null
    val state: StateFlow<ScanViewState> = _state.asStateFlow()

    fun processIntents(intent: ScanIntent) {
        when (intent) {
            is ScanIntent.InitScan -> initialScan(intent.modeDto)
            is ScanIntent.StopScanning -> stopScanning()
            is ScanIntent.DeleteDevice -> clearDeviceDto(intent.id)
            is ScanIntent.ClearedResources -> clearResources()
            is ScanIntent.SendScanCommand -> commandScan(intent.commandScan)
            is ScanIntent.Authorization -> auth(intent.device)
            is ScanIntent.DismissDialog -> dismissDialog()
            is ScanIntent.Reset -> resetState()
            is ScanIntent.RequestPassword -> requestPassword(intent.device)
        }
    }

    private fun requestPassword(device: DeviceDto) {
        scope.launch(Dispatchers.IO) {
            // deviceAuth is cleared before the request, so the UI sees null until the password
            // result replaces it.
            setState { copy(deviceAuth = null) }
            val result = requestPassUseCase.execute(device = device)
            setState { copy(deviceAuth = result) }
        }
    }

    private fun clearDeviceDto(id: Long) {
        scope.launch(Dispatchers.IO) {
            dellDeviceScanUseCase.execute(id)
        }
    }

    private fun dismissDialog() {
        setState {
            copy(
                isCanConnecting = false,
                dialogAuth = false,
                deviceAuth = null,
                errorAuth = ""
            )
        }
    }

    private fun stopScanning() {
        scope.launch(Dispatchers.IO) { cancelScanUseCase.execute() }
        // The progress fields are cleared at once instead of after cancelScanUseCase finishes on
        // IO.
        setState { copy(showProgress = false, progressInfo = "") }
    }

    private fun initialScan(modeDto: BottomModeDto?) {
        // Builds a fresh initial state rather than copying, so devices, dialogs and errors from a
        // previous scan are dropped.
        setState { ScanViewState.initial() }
        scope.launch(Dispatchers.IO) {
            disconnectUseCase.execute()
            // initScanning launches its own coroutine and returns at once, so
            // initializeScanUseCase runs without waiting for the collector to start.
            initScanning()
            initializeScanUseCase.execute(
                currentUserModeDto = modeDto
            )
        }
    }

    private fun initScanning() {
        processScanning = scope.launch(Dispatchers.IO) {
            // combine emits nothing until each of the three flows has emitted once, then emits on
            // every later emission using the latest value of each.
            combine(
                getProgressScanningUseCase.execute(),
                getDevicesScanningUseCase.execute(),
                getUdpDeviceScanningUseCase.execute()
            ) { progress, devices, device ->
                Triple(progress, devices, device)
            }.collect {
                val progress = it.first
                val devices = it.second
                val device = it.third

                setState {
                    copy(
                        showProgress = progress.state,
                        udpDevice = device as DeviceIpDto,
                        progressInfo = progress.message,
                        scannedDevices = sortByOnline(devices),
                        percentProgress = progress.percent
                    )
                }
            }
        }
    }

    private fun commandScan(scanCommand: ScanCommand) {
        // The Wi-Fi characteristic is kept in the state before the command goes out on IO.
        if (scanCommand is ScanCommand.InstallWifiSettings) {
            setState { copy(wiFiCharacteristic = scanCommand.wiFiCharacteristic) }
        }

        scope.launch(Dispatchers.IO) {
            sendCommandScanUseCase.execute(scanCommand)
        }
    }

    private fun auth(device: DeviceDto) {
        scope.launch(Dispatchers.IO) {
            // The error text is shown only if the auth dialog was already open
            val isViewNotNull = state.value.dialogAuth
            // Closes any open dialog and shows a progress message while the connection check runs.
            setState {
                copy(
                    showProgress = true,
                    progressInfo = "Подключение к  \n${device.modelName}",
                    dialogAuth = false
                )
            }
            val result = checkConnectionUseCase.execute(device)
            // A success with data true means the device can be connected. A success with any other
            // data opens the dialog without an error. A failure opens the dialog, and the error
            // text appears only on a retry from an open dialog. For example, a first failed
            // attempt has dialogAuth false and leaves errorAuth empty, while a second attempt from
            // the open dialog shows longMessage.
            if (result.status == Status.SUCCESS) {
                if (result.data == true) {
                    setState {
                        copy(
                            showProgress = false,
                            isCanConnecting = true,
                            dialogAuth = false,
                            deviceAuth = device
                        )
                    }
                } else {
                    setState {
                        copy(
                            showProgress = false,
                            dialogAuth = true,
                            deviceAuth = device
                        )
                    }
                }
            } else {
                val message = if (isViewNotNull) {
                    result.error?.longMessage ?: ""
                } else {
                    ""
                }

                setState {
                    copy(
                        showProgress = false,
                        dialogAuth = true,
                        deviceAuth = device as DeviceIpDto,
                        errorAuth = message
                    )
                }
            }
        }
    }

    private fun resetState() {
        setState {
            copy(
                showProgress = false,
                isCanConnecting = false,
                dialogAuth = false
            )
        }
    }

    /**
     * Stops the scan and then cancels the collector, so state updates from the flows stop.
     */
    private fun clearResources() {
        stopScanning()
        scope.launch(Dispatchers.IO) {
            processScanning?.cancel()
        }
    }

    private fun setState(stateReducer: ScanViewState.() -> ScanViewState) {
        // The reducer reads state.value when the Main coroutine runs, not when setState is called.
        scope.launch(Dispatchers.Main) { _state.emit(stateReducer(state.value)) }
    }

    /**
     * Hides the progress indicator through the same Main-dispatched setState path.
     */
    override suspend fun resetProgress() {
        coroutineScope {
            setState {
                copy(showProgress = false)
            }
        }
    }
}
