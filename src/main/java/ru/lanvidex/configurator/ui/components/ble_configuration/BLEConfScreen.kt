package ru.lanvidex.configurator.ui.components.ble_configuration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.InfoAbout
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.compose_function.ComposableLifecycle
import ru.lanvidex.configurator.ui.screens.ControllerConfigurationScreen
import ru.lanvidex.configurator.ui.screens.ControllerParams
import ru.lanvidex.configurator.ui.screens.EventsScreen
import ru.lanvidex.configurator.ui.screens.KeysScreen
import ru.lanvidex.configurator.ui.screens.MonitorScreen
import ru.lanvidex.configurator.ui.screens.ZonesModeScreen
import ru.lanvidex.configurator.ui.screens.ZonesScreen
import ru.lanvidex.configurator.ui.screens.mode.ModeConfigurationScreen
import ru.lanvidex.configurator.ui.screens.network.NetworkConfigurationScreen
import ru.lanvidex.configurator.ui.widjet.BlockAbout
import ru.lanvidex.configurator.ui.screens.BlockModeRead
import ru.lanvidex.configurator.ui.widjet.HeaderDevice
import ru.lanvidex.configurator.ui.widjet.ProgressScreen
import ru.lanvidex.configurator.utils.createAdvancedGrid
import ru.lanvidex.data.utils.mappers.toControllerDto
import ru.lanvidex.data.utils.mappers.toEventDtos
import ru.lanvidex.data.utils.mappers.toLiveConfiguration
import ru.lanvidex.data.utils.mappers.toPackageKeysDto
import ru.lanvidex.data.utils.mappers.toPackageZones
import ru.lanvidex.data.utils.mappers.toPackageZonesMode
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.converter.Device

@Composable
fun BLEConfScreen(
    state: BLEConfViewState,
    sendCommand: (command: ByteCommand) -> Unit,
    reconnect: () -> Unit,
    openModeListener: (ItemOpenMode) -> Unit,
    onEditName: (device: Device) -> Unit,
    navigateUp: () -> Unit,
    onLifeCycleEvent: (state: LocalLifeCycle) -> Unit,
    clearInformation: (ItemOpenMode) -> Unit,
    updateKeys: (Boolean) -> Unit,
) {
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                onLifeCycleEvent(LocalLifeCycle.ON_START)
            }
            // Leaving the foreground reports ON_STOP and then also navigates up. Returning to the
            // app never resumes a sub-screen.
            Lifecycle.Event.ON_STOP -> {
                onLifeCycleEvent(LocalLifeCycle.ON_STOP)
                navigateUp()
            }
            else -> {}
        }
    }
    var backPressed = remember { mutableStateOf(false) }
    // The handler is enabled only on the main screen (openMode NONE). Yet the callback below
    // navigates only when openMode is not NONE, so while enabled it does nothing. In the other
    // modes the handler is disabled and back is not consumed here.
    backPressed.value = state.openMode == ItemOpenMode.NONE
    BackPressedHandler(onBackPressedCallBack = {
        if (state.openMode != ItemOpenMode.NONE) {
            navigateUp()
        }
    }, state = backPressed)
    val converter = state.device
    val connecting = remember { mutableStateOf(false) }
    connecting.value = state.isConnecting
    val reconnecting = remember { mutableStateOf(false) }
    // A fresh connection clears the flag, so a later state.reconnect can start another reconnect
    // attempt.
    if (connecting.value) reconnecting.value = false
    // reconnecting guards against calling reconnect() on every recomposition while state.reconnect
    // stays true. Only one call is made until the connection comes back up.
    if (!reconnecting.value && state.reconnect) {
        reconnecting.value = true
        reconnect()
    }
    // Request the controller info once, as soon as the connection is up
    val sendFirst = remember { mutableStateOf(true) }
    // Sent at most once per composition of this screen: sendFirst is remembered, so it stays false
    // after the first send, even if the controller info never arrives. The request waits until
    // isConnecting is true and no controller info is held yet.
    if (connecting.value && state.controller == null && sendFirst.value) {
        sendCommand(ByteCommand(TypeCommand.INFO_INITIALIZE))
        sendFirst.value = false
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        when (state.openMode) {
            ItemOpenMode.NONE -> {
                BLENoneScreen(
                    modifier = Modifier.fillMaxSize(),
                    device = converter,
                    sendCommand = sendCommand,
                    state = state,
                    openModeListener = openModeListener,
                    onEditName = onEditName
                )
            }
            ItemOpenMode.CONFIG_NETWORK -> {
                // This sendFirst is remembered inside the CONFIG_NETWORK branch. Leaving the
                // branch drops it, so each time the mode is reopened the settings are read again,
                // exactly once per visit.
                val sendFirst = remember { mutableStateOf(true) }
                if (sendFirst.value) {
                    sendCommand(ByteCommand(TypeCommand.READ_NETWORK_SETTINGS))
                    sendFirst.value = false
                }
                NetworkConfigurationScreen(
                    configuration = state.network?.toLiveConfiguration<ConfigNetwork>(),
                    modifier = Modifier.fillMaxSize(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) }
                ) {
                    // The submit lambda receives a configuration value. Only a ConfigNetwork is
                    // serialized and written; any other type is silently ignored.
                    if (it is ConfigNetwork) {
                        val command = ByteCommand(TypeCommand.WRITE_NETWORK_SETTINGS, config = it)
                        sendCommand(command)
                    }
                }
            }
            ItemOpenMode.CONFIG_MODE -> {
                // Same once-per-visit read as the network branch, for the mode settings.
                val sendFirst = remember { mutableStateOf(true) }
                if (sendFirst.value) {
                    sendCommand(ByteCommand(TypeCommand.READ_MODE_SETTINGS))
                    sendFirst.value = false
                }
                ModeConfigurationScreen(
                    modifier = Modifier.fillMaxSize(),
                    configuration = state.mode?.toLiveConfiguration<ConfigMode>(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) },
                    { it: BaseConfiguration ->
                        if (it is ConfigMode) {
                            val command = ByteCommand(TypeCommand.WRITE_MODE_SETTINGS, config = it)
                            sendCommand(command)
                        }
                    },
                    null
                )
            }
            ItemOpenMode.CONFIG_CONTROLLER -> {
                // Same once-per-visit read as the network branch, for the controller settings.
                val sendFirst = remember { mutableStateOf(true) }
                if (sendFirst.value) {
                    sendCommand(ByteCommand(TypeCommand.READ_CONTROL_SETTINGS))
                    sendFirst.value = false
                }
                ControllerConfigurationScreen(
                    configuration = state.controllConfig?.toLiveConfiguration<ConfigController>(),
                    modifier = Modifier.fillMaxSize(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) }
                ) { it: ConfigController ->
                    val command = ByteCommand(TypeCommand.WRITE_CONTROL_SETTINGS, config = it)
                    // The typed parameter means no type check is needed here, unlike the network
                    // and mode branches.
                    sendCommand(command)
                }
            }
            ItemOpenMode.ZONES -> {
                ZonesScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = state.controller?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { openModeListener(ItemOpenMode.NONE) },
                    zones = state.timeZones?.toPackageZones()
                )
            }
            ItemOpenMode.ZONES_MODE -> {
                ZonesModeScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = state.controller?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(state.openMode) },
                    mode = state.modeZonesWeek?.toPackageZonesMode()
                )
            }
            ItemOpenMode.KEYS -> {
                KeysScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = state.controller?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(state.openMode) },
                    lastPage = state.lastPageKeys,
                    process = state.process,
                    packageKeysDto = state.keys?.toPackageKeysDto(),
                    formatKeyId = state.formatKeyId
                )
            }
            ItemOpenMode.EVENTS -> {
                EventsScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = state.controller?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = {  clearInformation(state.openMode) },
                    lastPage = state.lastPageEvents,
                    process = state.process,
                    list = state.events?.toEventDtos(),
                    pageEvents = state.pageEvents,
                    tableKey = state.tableKey,
                    formatKeyId = state.formatKeyId,
                    updateKeys = updateKeys
                )
            }
            ItemOpenMode.PARAMS -> {
                ControllerParams(
                    modifier = Modifier.fillMaxSize(),
                    controller = state.controller,
                    time = state.time,
                    doorTimes = state.doorTimes,
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(state.openMode) }
                )
            }
            ItemOpenMode.MONITOR -> {
                MonitorScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = state.controller?.toControllerDto(),
                    backPressed = { clearInformation(state.openMode) },
                    sendCommand = sendCommand,
                    list = state.monitorEvents?.toEventDtos(),
                    head = state.monitorHead,
                    tableKey = state.tableKey,
                    savePointer = state.savedPointer,
                    formatKeyId = state.formatKeyId,
                )
            }
            else -> {}
        }
        // The progress overlay is drawn after the active branch inside the same Box, so it covers
        // whichever screen is open.
        if (state.showProgress) {
            ProgressScreen(info = state.progressInfo, percent = state.percentProgress, modifier = Modifier.fillMaxSize())
        }
    }
}

@Composable
private fun BLENoneScreen(
    modifier: Modifier = Modifier,
    device: Device?,
    sendCommand: (command: ByteCommand) -> Unit,
    state: BLEConfViewState,
    openModeListener: (itemMode: ItemOpenMode) -> Unit,
    onEditName:  (device: Device) -> Unit
) {
    // The controller time is copied into remembered state on every recomposition. The info block
    // therefore always shows the latest state.time.
    val timeController = remember { mutableStateOf("") }
    timeController.value = state.time
    val info = createInfoAboutConverter(state, timeController.value)
    val dropDownMenu = remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderDevice(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen._30gkdp))
                .padding(top = dimensionResource(id = R.dimen._2gkdp)),
            device = device,
            onEditName = onEditName,
            list = createMenuList(sendCommand, dropDownMenu),
            dropDownMenu = dropDownMenu
        )
        BlockAbout(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen._2gkdp)),
            info = info
        )
        // The three base configuration buttons come first. The extra buttons from
        // createAdvancedGrid are appended after them. Each button carries isConnecting, and
        // tapping one calls openModeListener with its mode.
        val list = arrayListOf(
            ItemBlockButton(
                R.drawable.ic_network,
                null,
                "Настройка сети",
                type = ItemOpenMode.CONFIG_NETWORK,
                isActive = state.isConnecting
            ),
            ItemBlockButton(
                R.drawable.ic_mode,
                null,
                "Режим работы",
                type = ItemOpenMode.CONFIG_MODE,
                isActive = state.isConnecting
            ),
            ItemBlockButton(
                R.drawable.ic_controller_setings,
                null,
                "Настройки контроллера",
                type = ItemOpenMode.CONFIG_CONTROLLER,
                isActive = state.isConnecting
            )
        )
        list.addAll(createAdvancedGrid(state.isConnecting))
        // Two fixed columns, so with an odd number of buttons the last row holds a single button.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(dimensionResource(id = R.dimen._5gkdp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp))
        ) {
            items(list) { item ->
                BlockModeRead(itemBlockButton = item, enabled = item.isActive) { openModeListener(item.type) }
            }
        }
    }
}

/**
 * Each menu action closes the dropdown after sending, by resetting the shared dropDownMenu state.
 */
private fun createMenuList(
    sendCommand: (command: ByteCommand) -> Unit,
    dropDownKey: MutableState<Boolean>
): List<ItemMenu> {
    return listOf(
        ItemMenu(R.drawable.ic_open_door, "Открыть вход", {
            // Both entries send OPEN_DOOR with 0 as the first extra argument. Only the last
            // argument differs: 0 for the entry item, 1 for the exit item.
            sendCommand(ByteCommand(TypeCommand.OPEN_DOOR, 0, 0))
            dropDownKey.value = false
        }),
        ItemMenu(R.drawable.ic_open_door, "Открыть выход", {
            sendCommand(ByteCommand(TypeCommand.OPEN_DOOR, 0, 1))
            dropDownKey.value = false
        }),
    )
}

/**
 * The state is nullable, and every field is read through safe calls. A missing device, controller
 * or converter info yields null fields, not a crash. The model is still passed to getShowedModel
 * even when it is null.
 */
private fun createInfoAboutConverter(
    state: BLEConfViewState?,
    dateController: String
) = InfoAbout(
    model = Device.getShowedModel(state?.device?.model),
    serial = state?.device?.serial,
    time = dateController,
    poControl = state?.controller?.firmware,
    poConverter = state?.converterInfo?.versionBuild,
)
