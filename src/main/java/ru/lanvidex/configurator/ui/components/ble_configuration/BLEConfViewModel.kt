/*
 * Holds the state of one Bluetooth device configuration screen: it turns screen intents into
 * Bluetooth and storage use case calls, and it turns parsed device data into state changes. Every
 * change goes through setState, which applies a reducer to a single MutableStateFlow, and the
 * screen observes it through the read-only state. An ON_START lifecycle intent starts collecting
 * four merged flows, and ON_STOP cancels that collection. Incoming data is dispatched by its
 * runtime type in collectDataFromRepo. Key and event pages are accumulated into fresh list copies,
 * so a state already emitted never sees its list change.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.utils.correctEvents
import ru.lanvidex.configurator.utils.correctEventsMonitor
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.byteData.ControllerTime
import ru.lanvidex.domain.entity.byteData.Controllers
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.EventsMonitor
import ru.lanvidex.domain.entity.byteData.EventsPackage
import ru.lanvidex.domain.entity.byteData.FullEventsPackage
import ru.lanvidex.domain.entity.byteData.InfoAbout
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Keys
import ru.lanvidex.domain.entity.byteData.MessageInfo
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate
import ru.lanvidex.domain.entity.byteData.TableKey
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.Status
import ru.lanvidex.domain.use_case.bluetooth.ConnectBluetoothUseCase
import ru.lanvidex.domain.use_case.bluetooth.ConnectingBluetoothUseCase
import ru.lanvidex.domain.use_case.bluetooth.GetDataBluetoothUseCase
import ru.lanvidex.domain.use_case.bluetooth.ReconnectBluetoothUseCase
import ru.lanvidex.domain.use_case.bluetooth.SendCommandBleBaseUseCase
import ru.lanvidex.domain.use_case.bluetooth.SendCommandBluetoothUseCase
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase
import ru.lanvidex.domain.use_case.db.UpdateDeviceNameUseCase

/**
 * Several members are internal rather than private, so other classes in this module can reach the
 * command use cases and the mutable state. ClearedInformationJob and the connecting collector each
 * receive this instance.
 */
@HiltViewModel
class BLEConfViewModel @Inject constructor(
    private val connectBluetoothUseCase: ConnectBluetoothUseCase,
    private val reconnectBluetoothUseCase: ReconnectBluetoothUseCase,
    internal val sendCommandBluetoothUseCase: SendCommandBluetoothUseCase,
    private val connectingBluetoothUseCase: ConnectingBluetoothUseCase,
    private val getDataBluetoothUseCase: GetDataBluetoothUseCase,
    private val updateConverterUseCase: UpdateDeviceNameUseCase,
    private val getPointerMonitorUseCase: GetPointerMonitorUseCase,
    private val getFormatKeyUseCase: GetFormatKeyUseCase,
    internal val sendCommandBleBaseUseCase: SendCommandBleBaseUseCase,
) : ViewModel() {

    /**
     * Null until the first ON_START. It holds the collection started by initConnecting so that
     * ON_STOP can cancel it.
     */
    private var connectingJob: Job? = null

    /**
     * Writable only within the module. Updates should go through setState so that each one is
     * applied atomically.
     */
    internal val _state = MutableStateFlow(BLEConfViewState.initial())
    val state: StateFlow<BLEConfViewState> = _state.asStateFlow()

    // Merges connection state, monitor pointer, key format and incoming device data into one stream
    private fun initConnecting() {
        // Runs in viewModelScope on the IO dispatcher, so the collection also ends when the view
        // model is cleared, not only on ON_STOP.
        connectingJob = viewModelScope.launch(Dispatchers.IO) {
            // combine emits nothing until each of the four flows has emitted at least once. After
            // that it emits the latest value of all four whenever any one of them emits, packed by
            // the tuple constructor reference.
            combine(
                connectingBluetoothUseCase.execute(),
                getPointerMonitorUseCase.execute(),
                getFormatKeyUseCase.execute(),
                getDataBluetoothUseCase.execute(),
                ::BLEConfViewModelInitConnectingTuple
            ).collect(BLEConfViewModelInitConnectingCollector(this@BLEConfViewModel))
        }
    }

    /**
     * Single entry point for the screen. Intents of any type not matched below, and lifecycle
     * events other than start and stop, are ignored.
     */
    fun processIntents(intent: BLEConfIntent) {
        when (intent) {
            is BLEConfIntent.LifeCycle -> when (intent.event) {
                // Paired with ON_STOP below, so data is collected only while the screen is
                // started.
                LocalLifeCycle.ON_START -> {
                    initConnecting()
                }
                LocalLifeCycle.ON_STOP -> {
                    // Cancelling does not reset the field to null. Calling this again, or before
                    // any start, does nothing harmful because cancel on a finished job or a null
                    // reference is a no-op.
                    canceledJob()
                }
                else -> {}
            }

            is BLEConfIntent.Connect -> {
                connecting(intent.device)
            }

            is BLEConfIntent.Reconnect -> {
                reconnect(intent.device)
            }

            is BLEConfIntent.SendCommand -> {
                sendCommand(intent.command)
            }

            is BLEConfIntent.UpdateConverter -> {
                setStateConverter(intent.device)
            }

            is BLEConfIntent.ShowOpenMode -> {
                openMode(intent.mode)
            }

            is BLEConfIntent.UpdateNameConverter -> {
                updateNameConverter(intent.device)
            }

            is BLEConfIntent.ClearInformation -> {
                clearedInformation(intent.mode)
            }

            is BLEConfIntent.NavigateUp -> navigateUp()
            is BLEConfIntent.UpdateKeys -> {
                updateProgressKeys(intent.state)
            }

            is BLEConfIntent.ClearedToast -> clearedToast()
            else -> {}
        }
    }

    private fun clearedToast() {
        viewModelScope.launch(Dispatchers.IO) {
            setState(ClearedToastReducer())
        }
    }

    private fun updateProgressKeys(state: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            setState(ProgressKeysState(state))
        }
    }

    private fun clearedInformation(mode: ItemOpenMode) {
        // The job receives this view model, so it can change state or send commands itself.
        viewModelScope.launch(Dispatchers.IO) { ClearedInformationJob(mode, this@BLEConfViewModel).run() }
    }

    private fun canceledJob() {
        connectingJob?.cancel()
    }

    private fun updateNameConverter(device: Device?) {
        // The result is discarded unless its status is SUCCESS and it carries data, so a failed
        // rename leaves the shown name unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            updateConverterUseCase
                .execute(device)
                .also { event ->
                    if (event.status == Status.SUCCESS && event.data != null)
                        setState(DeviceNameState(event))
                }
        }
    }

    private fun openMode(mode: ItemOpenMode) {
        viewModelScope.launch(Dispatchers.IO) {
            // The mode is written to state before the base command is sent, so the screen already
            // reflects the chosen mode while the command runs.
            setState(OpenModeState(mode))
            sendCommandBleBaseUseCase.execute()
        }
    }

    private fun setStateConverter(device: Device?) {
        viewModelScope.launch(Dispatchers.IO) {
            setState(DeviceState(device))
        }
    }

    private fun sendCommand(command: ByteCommand) {
        // sendCommandState runs inside the launched coroutine, so the caller returns at once.
        viewModelScope.launch(Dispatchers.IO) { sendCommandState(command) }
    }

    /**
     * Dispatches on the runtime type of the data. A null value or an unlisted type falls through
     * to else and leaves state untouched.
     */
    internal fun collectDataFromRepo(base: BaseConfiguration?) {
        // Elvis binds tighter than the comparison, so a null list counts as size 0 and, like an
        // empty list, is ignored.
        when (base) {
            is Controllers -> if (base.list?.size ?: 0 > 0) setState(CollectConfigReducer(base))
            is InfoAbout -> setState(BLEConfViewModelInfoAboutReducer(base))
            is IsUpdate -> setState(BLEConfViewModelIsUpdateReducer(base))
            is ZonesWeek -> setState(BLEConfViewModelZonesWeekReducer(base))
            is ZonesModeWeek -> setState(BLEConfViewModelZonesModeWeekReducer(base))
            is ControllerTime -> setState(BLEConfViewModelControllerTimeReducer(base))
            is DoorTimes -> setState(BLEConfViewModelDoorTimesReducer(base))
            is Keys -> setState { current ->
                var keys = current.keys
                val isLastPage: Boolean
                // An empty page ends paging; entry 0 starts a fresh list
                if (base.keys.isEmpty()) {
                    isLastPage = true
                } else {
                    // The list is replaced rather than cleared, because the old list may still be
                    // held by the current state. A non-zero entry appends to a copy of the list the
                    // state already holds.
                    if (keys == null || base.entry == 0) keys = ArrayList() else keys = ArrayList(keys)
                    keys.addAll(base.keys)
                    isLastPage = false
                }
                // The list passed here is never the same instance the previous state held.
                BLEConfViewModelKeysPageReducer(keys, isLastPage)(current)
            }

            is TableKey -> setState { current ->
                val tableKey = current.tableKey.toMutableMap()
                // The stored table is copied first. Incoming entries overwrite stored values with
                // the same key and leave other stored keys in place.
                base.map.entries.forEach { tableKey[it.key] = it.value }
                BLEConfViewModelTableKeyReducer(tableKey)(current)
            }

            is FullEventsPackage -> {
                // A full package replaces the log list as a whole after passing through
                // correctEvents, with no paging flags involved.
                val events = base.events
                correctEvents(events)
                setState(CollectLogsReducer(events))
            }

            is EventsPackage -> setState { current ->
                var events = current.events
                val newDataEvents = base.events
                val isLastPage: Boolean
                // An empty page ends paging; page 0 starts a fresh list
                if (newDataEvents.isEmpty()) {
                    isLastPage = true
                } else {
                    // A page other than 0 arriving with no stored list still starts a fresh list,
                    // so earlier pages are simply absent. Other pages append to a copy of the list
                    // the state already holds.
                    if (events == null || base.page == 0) events = ArrayList() else events = ArrayList(events)
                    events.addAll(newDataEvents)
                    isLastPage = false
                }
                // Correction runs on the whole accumulated list on every page, not only on the
                // newly added events.
                correctEvents(events)
                CollectLastPageReducer(events, isLastPage, base)(current)
            }

            is EventsMonitor -> {
                if (base.events.isNotEmpty()) {
                    // The stored monitor events are read from state.value outside a reducer,
                    // unlike the paging branches above.
                    val oldEvents = state.value.monitorEvents
                    val events = ArrayList(base.events)
                    // Stored monitor events are appended after the new batch, in a copy of it, so
                    // newer events come first in the list before correction.
                    oldEvents?.run { events.addAll(this) }
                    // For example, a new batch c, d with stored a, b gives c, d, a, b before
                    // correction.
                    correctEventsMonitor(events)
                    setState(CollectMonitorEventsReducer(base, events))
                } else {
                    // An empty batch leaves the stored monitor events as they are and passes only
                    // the package itself to the head reducer.
                    setState(CollectMonitorHeadReducer(base))
                }
            }

            is ProgressMessageUpdate -> setState(CollectProgressReducer(base))
            is ConfigNetwork -> setState(CollectNetworkReducer(base))
            is ConfigMode -> setState(CollectModeReducer(base))
            is ConfigController -> setState(BLEConfViewModelConfigControllerReducer(base))
            is MessageInfo -> setState(BLEConfViewModelMessageInfoReducer(base))
            else -> {}
        }
    }

    private fun connecting(device: Device) {
        // A device with an empty MAC is ignored entirely.
        if (device.mac.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                // The connecting state is set only once, but the connect call is made even when a
                // connection attempt is already marked in state.
                if (!state.value.isConnecting)
                    setState(BLEConfViewModelConnecting)
                connectBluetoothUseCase.execute(device.mac)
            }
        }
    }

    private fun reconnect(device: Device?) {
        device?.also {
            // Unlike the other handlers, this sets state on the calling thread before launching. A
            // null device sets nothing and starts no reconnect.
            setState(ReconnectState)
            viewModelScope.launch(Dispatchers.IO) {
                reconnectBluetoothUseCase.execute(device.mac)
            }
        }
    }

    private fun navigateUp() {
        viewModelScope.launch(Dispatchers.IO) {
            // Navigation is expressed as a state change that the screen is expected to react to.
            setState(BLEConfViewModelNavigateUp)
        }
    }

    /**
     * Each call applies the reducer atomically to the current state value, so two calls made close
     * together are both applied. Reducers see the latest state, including earlier updates.
     */
    internal fun setState(stateReducer: (BLEConfViewState) -> BLEConfViewState) {
        _state.update(stateReducer)
    }
}
