/*
 * ViewModel for a device's network configuration screen. UI intents enter through processIntents,
 * and each handler launches a coroutine in viewModelScope that changes one shared NetConfViewState
 * through setState with a reducer lambda. Connecting first looks the device up by id, then loads
 * its full configuration over the network, and only after that opens the socket. Between ON_START
 * and ON_STOP, initConnecting merges socket status, monitor pointer, key format flag and socket
 * data into one stream whose collector hands decoded packets to collectDataFromRepo, which folds
 * each packet type into state.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.utils.correctEvents
import ru.lanvidex.configurator.utils.correctEventsMonitor
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.api.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.api.config.FullConfiguration
import ru.lanvidex.domain.entity.api.config.SetupAccess
import ru.lanvidex.domain.entity.byteData.ByteError
import ru.lanvidex.domain.entity.byteData.ControllerTime
import ru.lanvidex.domain.entity.byteData.Controllers
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.EventsMonitor
import ru.lanvidex.domain.entity.byteData.EventsPackage
import ru.lanvidex.domain.entity.byteData.FullEventsPackage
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
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase
import ru.lanvidex.domain.use_case.db.GetDeviceByIdUseCase
import ru.lanvidex.domain.use_case.db.UpdateDeviceNameUseCase
import ru.lanvidex.domain.use_case.network.GetFullConfigurationUseCase
import ru.lanvidex.domain.use_case.network.SendCommandApiUseCase
import ru.lanvidex.domain.use_case.network.UpdateAccessModeUseCase
import ru.lanvidex.domain.use_case.network.UpdateConfigUseCase
import ru.lanvidex.domain.use_case.socket.ConnectSocketUseCase
import ru.lanvidex.domain.use_case.socket.ConnectingSocketUseCase
import ru.lanvidex.domain.use_case.socket.GetDataSocketUseCase
import ru.lanvidex.domain.use_case.socket.SendCommandSocketBaseUseCase
import ru.lanvidex.domain.use_case.socket.SendCommandSocketUseCase

/**
 * sendCommandApiUseCase, sendCommandSocketUseCase and sendCommandSocketBaseUseCase are internal
 * rather than private, so any code in the same module that holds this model can call them.
 */
class NetConfViewModel @Inject constructor(
    private val getDeviceByIdUseCase: GetDeviceByIdUseCase,
    private val updateConfigUseCase: UpdateConfigUseCase,
    private val updateAccessModeUseCase: UpdateAccessModeUseCase,
    private val getFullConfigurationUseCase: GetFullConfigurationUseCase,
    private val updateConverterUseCase: UpdateDeviceNameUseCase,
    internal val sendCommandApiUseCase: SendCommandApiUseCase,
    private val connectingSocketUseCase: ConnectingSocketUseCase,
    private val getDataSocketUseCase: GetDataSocketUseCase,
    private val connectSocketUseCase: ConnectSocketUseCase,
    internal val sendCommandSocketUseCase: SendCommandSocketUseCase,
    private val getPointerMonitorUseCase: GetPointerMonitorUseCase,
    private val getFormatKeyUseCase: GetFormatKeyUseCase,
    internal val sendCommandSocketBaseUseCase: SendCommandSocketBaseUseCase
) : ViewModel() {

    /**
     * The only writable state holder, and every write goes through setState.
     */
    private val _state: MutableStateFlow<NetConfViewState> =
        MutableStateFlow(NetConfViewState.initial())
    /**
     * Read-only view for the UI to collect; the latest state is always readable from value.
     */
    val state = _state.asStateFlow()

    /**
     * Set by initConnecting on ON_START and cancelled by canceledJob on ON_STOP; null before the
     * first start.
     */
    private var connectingJob: Job? = null

    /**
     * Every branch only starts work and returns at once. Handlers launch their own coroutines, so
     * their effects may land in state in a different order from the intents.
     */
    fun processIntents(intent: NetConfIntent) {
        when (intent) {
            is NetConfIntent.LifeCycle -> {
                // Only ON_START and ON_STOP do anything; every other lifecycle event is ignored.
                when (intent.event) {
                    LocalLifeCycle.ON_START -> initConnecting()
                    LocalLifeCycle.ON_STOP -> canceledJob()
                    else -> {

                    }
                }
            }

            is NetConfIntent.Connecting -> auth(id = intent.idConverter)
            is NetConfIntent.SaveNetConf -> updateConfig(intent.config)
            is NetConfIntent.UpdateSetupAccess -> updateSetupAccess(intent.mode)
            is NetConfIntent.SendCommandApi -> sendCommandApi(intent.command)
            is NetConfIntent.UpdateConverter -> updateNameConverter(intent.device)
            is NetConfIntent.ShowOpenMode -> updateOpenMode(intent.mode)
            is NetConfIntent.SendCommand -> sendCommandByte(intent.command)
            is NetConfIntent.ClearedToast -> clearedToast()
            is NetConfIntent.NavigateUp -> navigateUp()
            is NetConfIntent.ClearInformation -> clearedInformation(intent.mode)
            is NetConfIntent.UpdateKeys -> updateProgressKeys(intent.state)
        }
    }

    private fun initConnecting() {
        // The three use cases are asked for their flows before combining. combine emits nothing
        // until each of the four flows has emitted once, then emits a fresh tuple with the latest
        // values whenever any one of them emits.
        connectingJob = viewModelScope.launch(Dispatchers.IO) {
            val connecting = connectingSocketUseCase.execute()
            val monitor = getPointerMonitorUseCase.execute()
            val isFormatKey = getFormatKeyUseCase.execute()

            combine(
                connecting,
                monitor,
                isFormatKey,
                getDataSocketUseCase.execute(),
                ::NetConfViewModelInitConnectingTuple
            )
                .collect(NetConfViewModelInitConnectingCollector(model = this@NetConfViewModel))
        }
    }

    /**
     * Chooses a reducer by the runtime type of the packet. A null packet is treated as "no data"
     * rather than skipped.
     */
    internal fun collectDataFromRepo(data: BaseConfiguration?) {
        when (data) {
            is Controllers -> setState(CollectControllers(data))
            is IsUpdate -> setState(NetConfViewModelIsUpdateReducer(data))
            is ZonesWeek -> setState(NetConfViewModelZonesWeekReducer(data))
            is ControllerTime -> setState(NetConfViewModelControllerTimeReducer(data))
            is DoorTimes -> setState(NetConfViewModelDoorTimesReducer(data))
            is ZonesModeWeek -> setState(NetConfViewModelZonesModeWeekReducer(data))
            // KEYS
            is Keys -> setState {
                // Declared without a value and assigned exactly once in each branch of the if
                // below, so the compiler can prove it is set before the reducer uses it.
                val isLastPage: Boolean
                // Paging merge for keys. An empty page marks the end and keeps the current list. A
                // non-empty page with entry 0 starts a fresh list. Any other entry appends to a
                // copy of the existing list, so the list held in state is never changed.
                val keys = this.keys.run {
                    // Example: state holds 3 keys and a page with entry 0 and 2 keys yields a new
                    // list of 2. A following page with entry 2 and 2 keys yields a copy with 4. An
                    // empty page then keeps those 4 and sets isLastPage to true.
                    if (data.keys.isEmpty()) {
                        isLastPage = true
                        this
                    } else {
                        isLastPage = false
                        val list = if (this != null && data.entry != 0) {
                            ArrayList(this)
                        } else arrayListOf()
                        list.apply { addAll(data.keys) }
                    }
                }
                NetConfViewModelKeysPageReducer(keys, isLastPage)(this)
            }

            // ****************** TABLE KEY ******************
            is TableKey -> setState {
                // Merges into a mutable copy: entries in the packet overwrite equal keys and
                // others stay, e.g. {1:a, 2:b} plus {2:c, 3:d} gives {1:a, 2:c, 3:d}.
                val oldMap = tableKey.toMutableMap()
                data.map.forEach { (key, value) ->
                    oldMap[key] = value
                }
                NetConfViewModelTableKeyReducer(oldMap)(this)

            }
            // ****************** EVENTS  **********************
            is FullEventsPackage -> {
                // also discards the return value of correctEvents, so the list handed to the
                // reducer is data.events itself, replacing any paged list wholesale.
                val events = data.events.also { correctEvents(it) }
                setState(NetConfViewModelFullEventsReducer(events))
            }

            is EventsPackage -> setState {
                val isLastPage: Boolean
                // Same paging merge as for keys, but keyed by data.page: page 0 or no held list
                // starts fresh, and an empty page marks the end and keeps the held list.
                val events = this.events.run {
                    if (data.events.isEmpty()) {
                        isLastPage = true
                        this
                    } else {
                        isLastPage = false
                        val list = if (this != null && data.page != 0) {
                            ArrayList(this)
                        } else arrayListOf()
                        list.apply { addAll(data.events) }
                    }
                }
                // Runs over the whole merged list, not just the new page, so earlier entries pass
                // through it again on every page.
                correctEvents(events)

                // The packet is passed along with the merged list, so the reducer can read its
                // other fields.
                CollectEventsPackage(events, isLastPage, data)(this)
            }
            is EventsMonitor -> {
                // An empty monitor packet goes to the head reducer, which receives only the packet
                // and no merged list.
                if (data.events.isNotEmpty()) {
                    // The held events are read from the current state value here, outside the
                    // setState reducer.
                    val oldEvents = state.value.monitorEvents
                    // The new monitor events come first and the previously held events are
                    // appended after them, in a copy of data.events, so newest stays at the front.
                    val events = ArrayList(data.events).apply {
                        oldEvents?.let { addAll(it) }
                    }
                    // Example: held [e1, e2] and a packet with [e3] give [e3, e1, e2] before
                    // correctEventsMonitor runs on the combined list.
                    correctEventsMonitor(events)
                    setState(CollectEventsMonitorEvents(data, events))
                } else setState(CollectEventsMonitorHead(data))
            }

            is ProgressMessageUpdate -> setState(CollectProgress(data))
            is MessageInfo -> setState(CollectMessage(data))

            is ByteError -> setState(CollectError(data))

            // Reached when the collector passes null.
            null -> setState(NetConfViewModelNoDataReducer)
        }
    }

    /**
     * The flag is written as given; nothing here checks whether a key page is actually loading.
     */
    private fun updateProgressKeys(progress: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            setState(NetConfProgressKeysUpdate(progress))
        }
    }

    private fun clearedInformation(mode: ItemOpenMode) {
        viewModelScope.launch(Dispatchers.IO) {
           // Calls the two-argument clearedInformation, not this method, since the argument count
           // differs. It is given this model.
           clearedInformation(mode,this@NetConfViewModel)
        }
    }

    private fun canceledJob() {
        // The safe call makes this a no-op before any start. The cancelled job stays referenced
        // until the next ON_START replaces it.
        connectingJob?.cancel()
    }

    private fun clearedToast() {
        viewModelScope.launch(Dispatchers.IO) {
            setState(ClearedToast)
        }
    }

    private fun sendCommandByte(command: ByteCommand) {
        viewModelScope.launch(Dispatchers.IO) {
           sendCommandByteWork(command)
        }
    }

    private fun sendCommandApi(command: ApiBaseCommand) {
        viewModelScope.launch(Dispatchers.IO) {
            sendCommandApiWork(command)
        }
    }

    private fun updateOpenMode(mode: ItemOpenMode) {
        viewModelScope.launch(Dispatchers.IO) {
            setState(NetConfOpenModeUpdate(mode))
            // State is updated before the base socket command is sent, so the new open mode is
            // already in state when the command goes out.
            sendCommandSocketBaseUseCase.execute()
        }
    }

    private fun updateNameConverter(device: Device) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = updateConverterUseCase.execute(device)
            // Only a success with non-null data changes state. Any other response leaves state as
            // it was, with no error reducer applied.
            if (response.status == Status.SUCCESS && response.data != null) {
                setState(DeviceUpdatedState(response))
            }


        }
    }

    private fun updateSetupAccess(mode: SetupAccess) {
        // Unlike the other intents this runs on the default dispatcher.
        viewModelScope.launch {
            // The device comes from the state value at call time, so it is whatever auth has
            // stored so far.
            val response = updateAccessModeUseCase.execute(
                UpdateAccessModeUseCase.Params().apply {
                    device = state.value.device
                    accessMode = mode
                }
            )
            // A success whose data is not a ConfigMode is ignored.
            if (response.status == Status.SUCCESS && response.data is ConfigMode)
                setState(NetConfSetupAccessUpdate(response))
        }

    }

    private fun auth(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Applied before the lookup starts, so the screen can react while the lookup runs.
            setState(AuthSetFlag)
            val response = getDeviceByIdUseCase.execute(id)
            if (response.status == Status.SUCCESS) {
                val device = response.data
                // Configuration is requested only when login and password are both non-empty. A
                // lookup with missing credentials resets the state, as a failed lookup does.
                if (device != null && device.login.isNullOrEmpty().not() && device.password.isEmpty().not()) {
                    requestConfiguration(device)
                } else setState(AuthResetState)
            } else {
                setState(AuthResetState)
            }
        }
    }

    /**
     * Although suspend, it launches a separate coroutine in viewModelScope and returns without
     * waiting, so the auth coroutine ends before the configuration arrives.
     */
    private suspend fun requestConfiguration(data: Device) {
        viewModelScope.launch(Dispatchers.IO) {
            setState(NetConfViewModelRequestConfigurationStartedReducer(data))
            val response = getFullConfigurationUseCase.execute(data)
            // The explicit cast below is needed because the is check does not smart-cast
            // response.data.
            if (response.status == Status.SUCCESS && response.data is FullConfiguration) {
                setState(NetConfViewModelRequestConfigurationLoadedReducer(full = response.data as FullConfiguration))
                // The socket is connected only after the configuration is loaded; on failure it is
                // never connected from here.
                connectSocketUseCase.execute(data)
            } else {
                setState(NetConfViewModelRequestConfigurationFailedReducer)
            }
        }
    }

    private fun updateConfig(typeConfiguration: BaseConfiguration) {
        viewModelScope.launch(Dispatchers.IO) {
            // Applied before the request. Only SUCCESS with one of the five matched types or ERROR
            // applies another reducer afterwards, so any other status or data type leaves this
            // state in place.
            setState(SaveDataState)
            val response = updateConfigUseCase.execute(
                UpdateConfigUseCase.Params().apply {
                    device = state.value.device
                    this.typeConfiguration = typeConfiguration
                }
            )
            when (response.status) {
                Status.SUCCESS -> {
                    // Each accepted configuration type has its own reducer; any other result type
                    // falls through to the empty else branch.
                    when (val result = response.data) {
                        is ConfigNetwork -> setState(configNetworkReducer(result))
                        is ConfigMode -> setState(configModeReducer(result))
                        is ConfigController -> setState(configControllerReducer(result))
                        is ConfigNetworkZ5RWeb -> setState(configNetworkZ5RWebReducer(result))
                        is ConfigModeZ5rWeb -> setState(configModeZ5rWebReducer(result))
                        else -> {

                        }
                    }
                }

                // ERROR always takes the same reducer, whatever type of configuration was being
                // saved.
                Status.ERROR -> setState(updateErrorReducer)
                else -> Unit
            }

        }
    }

    private fun navigateUp() {
        viewModelScope.launch(Dispatchers.IO) {
            // Navigation is expressed as state for the UI to observe, not performed here.
            setState(NetConfViewModelNavigateUpReducer)
        }
    }


    /**
     * Each call applies the reducer atomically to the current state, so two quick calls are
     * both applied and neither change is lost.
     */
    internal fun setState(stateReducer: NetConfViewState.() -> NetConfViewState) {
        // update retries in a compare-and-set loop, so under contention a reducer can run more
        // than once and should only compute a new state from its receiver.
        _state.update { it.stateReducer() }
    }

}
