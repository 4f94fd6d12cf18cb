/*
 * Holds the USB scan screen's state and turns each UI intent into a use case call, each launched
 * in its own IO coroutine on viewModelScope. From construction it collects the device list stream
 * and copies every emission into state. Rescans and receiver changes return nothing here, so any
 * effect they have on the UI has to come back through that stream.
 */
package ru.lanvidex.configurator.ui.components.usb_scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.lanvidex.domain.use_case.usb.DisconnectUsbUseCase
import ru.lanvidex.domain.use_case.usb.GetUsbDeviceUseCase
import ru.lanvidex.domain.use_case.usb.ScannedUsbUseCase
import ru.lanvidex.domain.use_case.usb.StateUsbReceiverUseCase

class UsbViewModel @Inject constructor(
    private val scannedUsbUseCase: ScannedUsbUseCase,
    private val stateUsbReceiverUseCase: StateUsbReceiverUseCase,
    private val getUsbDeviceUseCase: GetUsbDeviceUseCase,
    private val disconnectUsbUseCase: DisconnectUsbUseCase
) : ViewModel() {

    /**
     * Starts with connected set to null.
     */
    private val _state = MutableStateFlow(UsbViewState.initial())

    val state: StateFlow<UsbViewState> = _state.asStateFlow()

    /**
     * Collection lasts until viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            getUsbDeviceUseCase.execute()
                .collect { wrappersUsb ->
                    setState { this.copy(connected = wrappersUsb) }
                }
        }
    }

    fun processIntents(intent: UsbIntent) {
        when (intent) {
            is UsbIntent.ConnectedUsbDevice -> getConnectedDevice()
            is UsbIntent.StateReceiver -> changeStateReceiver(intent.active)
        }
    }

    private fun changeStateReceiver(active: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            stateUsbReceiverUseCase.execute(active)
        }
    }

    /**
     * Disconnect and scan are separate coroutines, so nothing here forces the disconnect to finish
     * first.
     */
    private fun getConnectedDevice() {
        clearResources()
        viewModelScope.launch(Dispatchers.IO) {
            scannedUsbUseCase.execute()
        }
    }

    private fun clearResources() {
        viewModelScope.launch(Dispatchers.IO) {
            disconnectUsbUseCase.execute()
        }
    }


    /**
     * The reducer reads state.value when the coroutine runs, not when setState is called.
     */
    private fun setState(stateReducer: UsbViewState.() -> UsbViewState) {
        viewModelScope.launch(Dispatchers.IO) {
            _state.emit(stateReducer(state.value))
        }
    }
}
