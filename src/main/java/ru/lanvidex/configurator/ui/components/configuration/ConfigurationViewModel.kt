/*
 * Runs a device configuration screen. It turns UI intents into use-case calls on IO coroutines and
 * folds incoming configuration objects into one ConfigurationViewState. createConnectingJob
 * combines five flows and passes each combined tuple to ConnectingJobCollector, which is given
 * this view model; collectDataFromRepo then picks a reducer by the runtime type of each
 * configuration object. Every state change goes through setState, which applies reducers on the
 * Main dispatcher in launch order. ON_CREATE starts the collector, ON_STOP disconnects and cancels
 * it, and several screen actions call resetFlowConfig after changing state.
 */
package ru.lanvidex.configurator.ui.components.configuration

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
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.base.BaseViewModel
import ru.lanvidex.configurator.utils.NTuple5
import ru.lanvidex.configurator.utils.correctEvents
import ru.lanvidex.configurator.utils.correctEventsMonitor
import ru.lanvidex.configurator.utils.correctKeys
import ru.lanvidex.configurator.utils.updateKey
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.ClosableDto
import ru.lanvidex.domain.entity.configuration.dto.ControllerTimeDto
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto
import ru.lanvidex.domain.entity.configuration.dto.FinishReadDto
import ru.lanvidex.domain.entity.configuration.dto.InfoConfigurationDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.configuration.dto.PackageControllerDto
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsDto
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsMonitorDto
import ru.lanvidex.domain.entity.configuration.dto.PackageFullEvents
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZones
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.dto.TableKeyDto
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.use_case.connection.AdvanceConnectionUseCase
import ru.lanvidex.domain.use_case.connection.ConfigurationConnectionUseCase
import ru.lanvidex.domain.use_case.connection.CreateConnectionUseCase
import ru.lanvidex.domain.use_case.connection.DisconnectUseCase
import ru.lanvidex.domain.use_case.connection.ResetStateConfigurationFlowUseCase
import ru.lanvidex.domain.use_case.connection.SendCommandConnectionUseCase
import ru.lanvidex.domain.use_case.connection.SettingsConnectionUseCase
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase
import ru.lanvidex.domain.use_case.db.RenameDeviceUseCase
import ru.lanvidex.domain.use_case.db.WriteLogUseCase

class ConfigurationViewModel @Inject constructor(
    writeLogUseCase: WriteLogUseCase,
    @ApplicationContext val context: Context,
    private val settingsConnectionUseCase: SettingsConnectionUseCase,
    private val advanceConnectionUseCase: AdvanceConnectionUseCase,
    private val createConnectionUseCase: CreateConnectionUseCase,
    private val sendCommandConnectionUseCase: SendCommandConnectionUseCase,
    private val configurationUseCase: ConfigurationConnectionUseCase,
    private val resetStateConfigurationFlowUseCase: ResetStateConfigurationFlowUseCase,
    private val getPointerMonitorUseCase: GetPointerMonitorUseCase,
    private val getFormatKeyUseCase: GetFormatKeyUseCase,
    private val renameDeviceUseCase: RenameDeviceUseCase,
    private val disconnectUseCase: DisconnectUseCase
) : BaseViewModel(writeLogUseCase) {

    /**
     * The collector of the combined stream. It is null until the first createConnectingJob and
     * replaced by each later call. After cancel the reference stays, so callers test isActive
     * rather than null.
     */
    private var connectingJob: Job? = null

    /**
     * Written only by the emit in setState within this class; everything else reads it through
     * state.
     */
    internal val _state = MutableStateFlow(
        ConfigurationViewState.initial()
    )
    /**
     * Read-only view for the UI; setState reads state.value from here, which is the same value
     * _state holds.
     */
    val state: StateFlow<ConfigurationViewState> = _state.asStateFlow()

    /**
     * coroutineScope waits for the IO work to finish, so callers resume only after
     * resetProgressState has completed.
     */
    override suspend fun resetProgress() {
        coroutineScope {
            launch(Dispatchers.IO) { resetProgressState() }
        }
    }

    /**
     * The single entry point for UI intents. Each branch either applies a reducer or launches work
     * and returns without waiting for it.
     */
    fun processIntents(intent: ConfigurationIntent) {
        when (intent) {
            is ConfigurationIntent.LifeCycle -> when (intent.event) {
                // Starting the collector here lets settings, pointer and key format reach state
                // before any Connect intent.
                LocalLifeCycle.ON_CREATE -> {
                    createConnectingJob()
                }

                // disconnect runs on its own coroutine in scope, not inside connectingJob, so
                // cancelling the collector right after does not stop the disconnect.
                LocalLifeCycle.ON_STOP -> {
                    disconnect()
                    canceledJob()
                }

                else -> Unit
            }

            is ConfigurationIntent.Connect -> connecting(intent.device)

            is ConfigurationIntent.SendCommand -> sendCommand(intent.command)

            is ConfigurationIntent.ShowOpenMode -> updateOpenMode(intent.mode)

            is ConfigurationIntent.ClearInformation -> clearedInformation(intent.mode)

            is ConfigurationIntent.UpdateKeys -> updateProgressKeys(intent.state)

            is ConfigurationIntent.ClearState -> clearedState()

            is ConfigurationIntent.ClearedToast -> clearedToast()

            is ConfigurationIntent.ClearedFile -> clearedFile()

            is ConfigurationIntent.ChangeName -> renameDevice(intent.device)

            is ConfigurationIntent.NavigateToNoneScreen -> clearedNavigation()
        }
    }

    /**
     * The wrapper returned by the rename use case is handed to DeviceRenamedReducer, which runs
     * later on Main.
     */
    private fun renameDevice(device: DeviceDto) {
        scope.launch(Dispatchers.IO) {
            val wrapper = renameDeviceUseCase.execute(device)
            setState(DeviceRenamedReducer(wrapper))
        }
    }

    /**
     * Does nothing when no collector was ever started.
     */
    private fun canceledJob() {
        connectingJob?.cancel()
    }

    /**
     * setState and resetFlowConfig are both launched and not awaited, so the reducer on Main and
     * the reset on IO are not ordered against each other.
     */
    private fun clearedFile() {
        setState(ClearedFile)
        resetFlowConfig()
    }

    private fun clearedToast() {
        setState(ClearedToast)
        resetFlowConfig()
    }

    private fun clearedNavigation() {
        setState(ClearedNavigation)
        resetFlowConfig()
    }

    /**
     * Unlike the cleared file, toast and navigation cases, clearing the whole state does not reset
     * the configuration flow.
     */
    private fun clearedState() = setState(ClearedState)

    private fun updateProgressKeys(state: Boolean) = setState(ProgressKeysReducer(state))

    /**
     * Each controller-side mode shares a reducer with its plain counterpart, and the reducer
     * receives the exact mode. For example, KEYS gives ClearedInformationKeys(KEYS) and the log
     * line "CLOSE SCREEN [KEYS]". Modes not listed change no state.
     */
    private fun clearedInformation(mode: ItemOpenMode) {
        when (mode) {
            ItemOpenMode.CONTROLLER_MONITOR, ItemOpenMode.MONITOR -> {
                setState(ClearedInformationMonitor(mode))
            }

            ItemOpenMode.CONTROLLER_KEYS, ItemOpenMode.KEYS -> {
                setState(ClearedInformationKeys(mode))
            }

            ItemOpenMode.CONTROLLER_EVENTS, ItemOpenMode.EVENTS -> {
                setState(ClearedInformationEvents(mode))
            }

            ItemOpenMode.CONTROLLER_ZONES, ItemOpenMode.ZONES -> {
                setState(ClearedInformationZones(mode))
            }

            ItemOpenMode.CONTROLLER_ZONES_MODE, ItemOpenMode.ZONES_MODE -> {
                setState(ClearedInformationZonesMode(mode))
            }

            ItemOpenMode.CONTROLLER_PARAMS, ItemOpenMode.PARAMS -> {
                setState(ClearedInformationParams(mode))
            }

            else -> Unit
        }

        // Logged for every mode, including those that matched no branch.
        writeToDb(Log(message = "CLOSE SCREEN [${mode.name}]"))

        resetFlowConfig()
    }

    /**
     * The open screen is logged and the flow reset after the mode reducer is launched, the same
     * pattern as closing a screen.
     */
    private fun updateOpenMode(mode: ItemOpenMode) {
        setState(OpenModeReducer(mode))

        writeToDb(Log(message = "OPEN SCREEN [${mode.name}]"))

        resetFlowConfig()
    }

    /**
     * Fire-and-forget: nothing from the send is read or stored here.
     */
    private fun sendCommand(command: BaseCommand) {
        scope.launch(Dispatchers.IO) {
            sendCommandConnectionUseCase.execute(command)
        }
    }

    private fun disconnect() {
        scope.launch(Dispatchers.IO) {
            disconnectUseCase.execute()
        }
    }

    private fun connecting(device: DeviceDto) {
        // A Connect intent that arrives before ON_CREATE, or after ON_STOP cancelled the job, still
        // gets the combined stream.
        if (connectingJob?.isActive != true) createConnectingJob()
        // Both this launch and the collector run on IO, so launch order alone does not make the
        // collector subscribe before the connection starts.
        scope.launch(Dispatchers.IO) {
            createConnectionUseCase.execute(device)
        }
    }

    private fun createConnectingJob() {
        // The earlier collector is cancelled first (Connect and ON_CREATE both start one): two
        // collectors appended the same event page to one list at once, and the failure cancelled
        // scope with the connection's queue in it.
        connectingJob?.cancel()
        // combine emits only once all five flows have produced a value, and then again on a change
        // in any one of them, always with the latest value of each.
        connectingJob = scope.launch(Dispatchers.IO) {
            // Connection states, incoming configuration and stored settings in one stream
            combine(
                settingsConnectionUseCase.execute(),
                advanceConnectionUseCase.execute(),
                configurationUseCase.execute(),
                getPointerMonitorUseCase.execute(),
                getFormatKeyUseCase.execute()
            ) { settingsState, advanceState, configuration, pointer, formatKey ->
                NTuple5(settingsState, advanceState, configuration, pointer, formatKey)
            }
                // ConnectingJobCollector hands on a configuration only when it is a new one, not
                // when only settings, pointer or format change.
                .collect(ConnectingJobCollector(this@ConfigurationViewModel))
        }
    }

    /**
     * Chooses a reducer by the runtime type of base. Most branches just wrap base in a reducer.
     * The key, label, event and monitor branches merge an incoming page with the list already held
     * in state. null applies the no-data reducer, and types not listed are ignored.
     */
    internal fun collectDataFromRepo(base: BaseConfiguration?) {
        when (base) {
            is FullConfiguration -> setState(CollectStatAndMode(base))

            is ConfigController -> setState(ConfigurationViewModelConfigControllerReducer(base))

            is ConfigNetwork, is ConfigNetworkZ5RWeb -> setState(ConfigurationViewModelConfigNetworkReducer(base))

            is ConfigMode, is ConfigModeWithRS, is ConfigModeZ5rWeb -> setState(ConfigurationViewModelConfigModeReducer(base))

            is InfoConfigurationDto -> setState(ConfigurationViewModelInfoConfigurationReducer(base))

            is PackageControllerDto -> setState(ConfigurationViewModelPackageControllerReducer(base))

            is PackageZones -> setState(ConfigurationViewModelPackageZonesReducer(base))

            is ControllerTimeDto -> setState(ConfigurationViewModelControllerTimeReducer(base))

            is DoorTimesDto -> setState(ConfigurationViewModelDoorTimesReducer(base))

            is PackageZonesMode -> setState(CollectPackageZones(base))

            is KeyDto -> {
                // When no key package is held yet, the single key is applied to a fresh empty
                // list.
                val keys = state.value.packageKeysDto?.keyDtos ?: emptyList()
                updateKey(keys, base)
                setState(CollectPackageKeys(keys))
            }

            // The page branches read the held list inside their reducer, so a page that arrives
            // before the reducer of the one before it has run still merges with it.
            is PackageKeysDto -> setState { current ->
                val newKeys = arrayListOf<KeyDto>()

                // An empty page marks the end of the key transfer.
                var loaded = false

                val oldKeys = current.packageKeysDto?.keyDtos

                if (base.keyDtos.isEmpty()) {
                    loaded = true
                }

                // Only entry 0 starts over. Any other entry keeps the held keys first, so 100 held
                // keys plus a page of 50 gives a list that begins with those 100. An empty page
                // with a nonzero entry keeps the held keys unchanged and sets loaded.
                if (oldKeys != null && base.entry != 0) {
                    newKeys.addAll(oldKeys)
                }

                // newKeys is always a fresh list, so whatever correctKeys does to it leaves the
                // list held in current untouched.
                correctKeys(newKeys, base.keyDtos)

                // The page reducer is built and applied at once to the same current value the
                // merge was read from.
                CollectKeysPage(newKeys, base, loaded)(current)
            }

            is TableKeyDto -> setState { current ->
                val newMap = current.tableKey.toMutableMap()
                // Incoming labels overwrite held ones with the same key. Held labels missing from
                // this map are kept, so the table only grows or updates here.
                base.map.entries.forEach { entry ->
                    newMap[entry.key] = entry.value
                }
                CollectLabelMap(newMap)(current)
            }

            is PackageFullEvents -> {
                // A full events package replaces the event list outright instead of merging, and
                // the list is corrected before it reaches the reducer.
                val list = base.eventDtos
                correctEvents(list)
                setState(CollectLogs(list))
            }

            is PackageEventsDto -> setState { current ->
                var loaded = false

                // Yields the merged event list. When the page is empty it yields the held list as
                // it is, which may be null.
                val list = run {
                    val oldList = current.eventDtos

                    val list = base.eventDtos

                    // An empty page ends the transfer and sets loaded without changing the list.
                    if (list.isEmpty()) {
                        loaded = true
                        return@run oldList
                    }

                    // Page 0 or no earlier list starts a fresh list. Later pages are appended to
                    // a copy of the list held in state, which is never changed in place.
                    if (oldList == null || base.page == 0) {
                        // Example: with 20 events held, page 1 with 10 events gives 30, while page
                        // 0 with 10 events gives just those 10.
                        arrayListOf()
                    } else {
                        ArrayList(oldList)
                    }.apply {
                        addAll(list)
                    }
                }

                // Applied to the whole merged list, not only the new page.
                correctEvents(list)

                // The reducer gets the merged list, the end flag and the page itself.
                CollectEventsPage(list, loaded, base)(current)
            }

            is PackageEventsMonitorDto -> {
                // Only a non-empty monitor page changes the event list. An empty one goes to
                // ConfigurationViewModelMonitorHeadReducer with the page alone.
                when {
                    // Monitor events merge newest first. A copy of the incoming list receives
                    // the older events after its own, so the new ones stay at the head.
                    base.eventDtos.isNotEmpty() -> setState { current ->
                        val oldList = current.monitorEventDtos
                        // Example: held [c, b] and incoming [e, d] give [e, d, c, b].
                        val newList = ArrayList(base.eventDtos)

                        if (oldList != null) {
                            newList.addAll(oldList)
                        }

                        // The correction runs over the combined list, including events merged
                        // earlier.
                        correctEventsMonitor(newList)

                        CollectEventsMonitor(newList, base)(current)
                    }

                    else -> setState(ConfigurationViewModelMonitorHeadReducer(base))
                }
            }

            is FileInfoDto -> setState(ConfigurationViewModelFileInfoReducer(base))

            is ProgressDto -> setState(ConfigurationViewModelProgressReducer(base))

            is MessageInfoDto -> setState(ConfigurationViewModelMessageInfoReducer(base))

            is MessageCloseDto -> setState(ConfigurationViewModelMessageCloseReducer(base))

            is ClosableDto -> setState(ConfigurationViewModelClosableMessageReducer(base))

            is FinishReadDto -> setState(ConfigurationViewModelFinishReadReducer)

            // A null configuration from the stream is turned into the no-data state rather than
            // being ignored.
            null -> setState(ConfigurationViewModelNoDataReducer)

            else -> Unit
        }
    }

    /**
     * Launched on IO and not awaited; callers continue at once after their own setState.
     */
    private fun resetFlowConfig() {
        scope.launch(Dispatchers.IO) {
            resetStateConfigurationFlowUseCase.execute()
        }
    }

    /**
     * Each reducer runs in its own Main coroutine and reads state.value only when it runs, so
     * reducers apply in launch order on the main thread. Callers that read state.value before
     * calling setState, as collectDataFromRepo's KeyDto branch does, may see a value that older
     * reducers have not yet updated.
     */
    internal fun setState(stateReducer: (ConfigurationViewState) -> ConfigurationViewState) {
        scope.launch(Dispatchers.Main) {
            // emit on a MutableStateFlow does not suspend. A reducer that returns a state equal to
            // the current one produces no new emission, because StateFlow drops equal values.
            _state.emit(stateReducer(state.value))
        }
    }
}
