/*
 * Shows a converter configuration screen that is driven over two channels, telnet commands and
 * byte commands on a socket, and picks one section to draw from state.openMode. TelnetScreen
 * reacts to lifecycle and back events, sends the telnet INITIALIZE command and opens the socket
 * once the telnet connection is up, then sends SWITCH_TO_ADVANCED once the socket is up. The main
 * menu (TelnetNoneScreen) lists the two configuration blocks and one tile per controller; each
 * tile's id is the controller's index, which the controller sections use to look it up again.
 * Configuration edits are written back into the shared TelnetConfig and handed to updateConfig,
 * while controller sections send only byte commands.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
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
import ru.lanvidex.configurator.ui.screens.ControllerParams
import ru.lanvidex.configurator.ui.screens.ControllerScreen
import ru.lanvidex.configurator.ui.screens.EventsScreen
import ru.lanvidex.configurator.ui.screens.KeysScreen
import ru.lanvidex.configurator.ui.screens.MonitorScreen
import ru.lanvidex.configurator.ui.screens.ZonesModeScreen
import ru.lanvidex.configurator.ui.screens.ZonesScreen
import ru.lanvidex.configurator.ui.screens.mode.ModeConfigurationScreen
import ru.lanvidex.configurator.ui.screens.network.NetworkConfigurationScreen
import ru.lanvidex.configurator.ui.widjet.BlockAbout
import ru.lanvidex.configurator.ui.screens.BlockModeRead
import ru.lanvidex.configurator.ui.screens.OpenModeClick
import ru.lanvidex.configurator.ui.widjet.HeaderDevice
import ru.lanvidex.configurator.ui.widjet.InformationAdvanceMode
import ru.lanvidex.configurator.ui.widjet.ProgressScreen
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.mappers.toControllerDto
import ru.lanvidex.data.utils.mappers.toEventDtos
import ru.lanvidex.data.utils.mappers.toNamesakeConfiguration
import ru.lanvidex.data.utils.mappers.toPackageKeysDto
import ru.lanvidex.data.utils.mappers.toPackageZones
import ru.lanvidex.data.utils.mappers.toPackageZonesMode
import ru.lanvidex.data.utils.toModeConfig
import ru.lanvidex.data.utils.toNetConfig
import ru.lanvidex.data.utils.updateByModeConfig
import ru.lanvidex.data.utils.updateByNetConfig
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork as LiveConfigNetwork
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.telnet.TelnetCommand
import ru.lanvidex.domain.entity.telnet.TelnetConfig

/**
 * All work is pushed out through the callbacks; the screen keeps only a few remembered flags, so
 * it can be recomposed freely from TelnetConfViewState.
 */
@Composable
fun TelnetScreen(
    state: TelnetConfViewState,
    sendCommand: (TelnetCommand) -> Unit,
    openModeListener: (ItemOpenMode) -> Unit,
    onEditName: (Device) -> Unit,
    updateConfig: (TelnetConfig) -> Unit,
    sendCommandSocket: (ByteCommand) -> Unit,
    connectSocket: (Device) -> Unit,
    navigateUp: () -> Unit,
    onLifeCycleEvent: (LocalLifeCycle) -> Unit,
    clearInformation: (ItemOpenMode) -> Unit,
    updateKeys: (Boolean) -> Unit
) {
    // Only start and stop are forwarded; any other lifecycle event is ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                onLifeCycleEvent(LocalLifeCycle.ON_START)
            }

            // On stop the screen both reports the event and navigates up, so stopping the app
            // leaves this screen.
            Lifecycle.Event.ON_STOP -> {
                onLifeCycleEvent(LocalLifeCycle.ON_STOP)
                navigateUp.invoke()
            }

            else -> {}
        }
    }
    // This is rewritten on every composition, so it is true exactly when no section is open; the
    // callback below acts only when a section is open.
    val backPressed = remember { mutableStateOf(false) }
    backPressed.value = state.openMode == ItemOpenMode.NONE
    BackPressedHandler(onBackPressedCallBack = {
        if (state.openMode != ItemOpenMode.NONE) {
            navigateUp.invoke()
        }
    }, state = backPressed)

    // converter may be null until the device is known, which delays the start-up sequence below.
    val converter = state.device
    val telnetConfig = state.telnetConfig
    val connecting = remember { mutableStateOf(false) }
    connecting.value = state.isConnecting
    // This is a one-shot guard: the block runs during composition, so without it every
    // recomposition while connecting would send INITIALIZE again and reconnect the socket. It
    // resets only if this composable leaves the composition.
    val firstStart = remember { mutableStateOf(true) }
    if (connecting.value && firstStart.value && converter != null) {
        // The device password is set on the INITIALIZE value itself before it is sent, and the
        // socket is opened only after this telnet command.
        TelnetCommand.INITIALIZE.apply { description = converter.password }.also {
            sendCommand.invoke(it)
        }
        firstStart.value = false
        connectSocket.invoke(converter)
    }

    val connectingSocket = remember { mutableStateOf(false) }
    connectingSocket.value = state.isConnectingSocket
    // This is a second one-shot guard: SWITCH_TO_ADVANCED goes out once, the first time the state
    // reports the socket as connected.
    val sendFirst = remember { mutableStateOf(true) }
    if (connectingSocket.value && sendFirst.value) {
        sendCommandSocket.invoke(ByteCommand(TypeCommand.SWITCH_TO_ADVANCED))
        sendFirst.value = false
    }

    // The selected section is drawn first and the progress overlay last, so the overlay sits above
    // whatever section is shown.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val mode = state.openMode
        // mode.id carries the tile index from TelnetNoneScreen, so controller sections find their
        // controller with state.controllers?.get(mode.id). Example: the third tile has id 2 and
        // opens the third controller. Modes without a branch draw nothing.
        when (mode) {
            ItemOpenMode.NONE -> {
                TelnetNoneScreen(
                    state = state,
                    onEditName = onEditName,
                    device = converter,
                    sendCommand = sendCommand,
                    openModeListener = openModeListener,
                    telnetConfig = telnetConfig
                )
            }

            // Back from the controller page returns straight to the menu. Its sub-pages below go
            // back through clearInformation with their own mode instead.
            ItemOpenMode.CONTROLLER -> {
                val controller = state.controllers?.get(mode.id)
                ControllerScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = controller?.toControllerDto(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) },
                    openModeListener = { openModeListener.invoke(it) },
                    onSendCommand = { if (it is ByteCommand) sendCommandSocket(it) },
                    idController = mode.id,
                    isActive = state.isConnectingSocket
                )
            }

            // Keys, events and monitor also receive formatKeyId, so they show key ids in one
            // shared format taken from state.
            ItemOpenMode.CONTROLLER_KEYS -> {
                KeysScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = state.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommandSocket,
                    backPressed = { clearInformation.invoke(mode) },
                    lastPage = state.lastPageKeys,
                    process = state.process,
                    packageKeysDto = state.keys?.toPackageKeysDto(),
                    formatKeyId = state.formatKeyId
                )
            }

            ItemOpenMode.CONTROLLER_PARAMS -> {
                ControllerParams(
                    modifier = Modifier.fillMaxSize(),
                    controller = state.controllers?.get(mode.id),
                    time = state.time,
                    doorTimes = state.doorTimes,
                    sendCommand = sendCommandSocket,
                    backPressed = { clearInformation.invoke(mode) }
                )
            }

            // Unlike the other sub-pages, events gets updateKeys, so it can ask for the key table
            // that tableKey holds.
            ItemOpenMode.CONTROLLER_EVENTS -> {
                EventsScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = state.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommandSocket,
                    backPressed = { clearInformation.invoke(mode) },
                    lastPage = state.lastPageEvents,
                    process = state.process,
                    list = state.events?.toEventDtos(),
                    pageEvents = state.pageEvents,
                    tableKey = state.tableKey,
                    formatKeyId = state.formatKeyId,
                    updateKeys = updateKeys
                )
            }

            ItemOpenMode.CONTROLLER_ZONES -> {
                ZonesScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = state.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommandSocket,
                    backPressed = { clearInformation.invoke(mode) },
                    zones = state.timeZones?.toPackageZones()
                )
            }

            ItemOpenMode.CONTROLLER_ZONES_MODE -> {
                ZonesModeScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = state.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommandSocket,
                    backPressed = { clearInformation.invoke(mode) },
                    mode = state.modeZonesWeek?.toPackageZonesMode()
                )
            }

            ItemOpenMode.CONTROLLER_MONITOR -> {
                MonitorScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = state.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommandSocket,
                    backPressed = { clearInformation.invoke(mode) },
                    list = state.monitorEvents?.toEventDtos(),
                    head = state.monitorHead,
                    tableKey = state.tableKey,
                    savePointer = state.savedPointer,
                    formatKeyId = state.formatKeyId
                )
            }

            // The telnet config is mapped to the API network config and then to its live namesake
            // type for the editor. On save the edit is mapped back and merged into the same
            // TelnetConfig object before that object is sent.
            ItemOpenMode.CONFIG_NETWORK -> {
                val config = telnetConfig.toNetConfig()
                NetworkConfigurationScreen(
                    configuration = config.toNamesakeConfiguration<LiveConfigNetwork>(),
                    modifier = Modifier.fillMaxSize(),
                    backPressed = { openModeListener.invoke(ItemOpenMode.NONE) },
                    onSave = { changedConfig ->
                        if (changedConfig is LiveConfigNetwork) {
                            // An onSave value of any other type is ignored, so nothing is merged
                            // or sent.
                            telnetConfig.updateByNetConfig(changedConfig.toNamesakeConfiguration<ConfigNetwork>())
                            // updateConfig is called only when a config exists, and it receives
                            // the merged object itself.
                            telnetConfig?.let { updateConfig.invoke(it) }
                        }
                    }
                )
            }

            // This works the same way as the network branch, but goes through the mode config and
            // ConfigModeWithRS.
            ItemOpenMode.CONFIG_MODE -> {
                val config = telnetConfig.toModeConfig()
                // It carries the RS-485 lines, so its live namesake is ConfigModeWithRS, as the live
                // telnet mapper (telnetToConfigMode) builds it.
                ModeConfigurationScreen(
                    modifier = Modifier.fillMaxSize(),
                    configuration = config.toNamesakeConfiguration<ConfigModeWithRS>(),
                    backPressed = { openModeListener.invoke(ItemOpenMode.NONE) },
                    onSave = { changedConfig ->
                        if (changedConfig is ConfigModeWithRS) {
                            telnetConfig.updateByModeConfig(changedConfig.toNamesakeConfiguration<ConfigMode>())
                            telnetConfig?.let { updateConfig.invoke(it) }
                        }
                    }
                )
            }

            else -> {}
        }
        when {
            // The overlay draws on top whenever showProgress is set, whatever section is open.
            state.showProgress -> {
                ProgressScreen(info = state.progressInfo, percent = state.percentProgress, modifier = Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * The menu shown when no section is open: a header, the converter details, an optional mode notice
 * and a grid of section tiles.
 */
@Composable
private fun TelnetNoneScreen(
    modifier: Modifier = Modifier,
    state: TelnetConfViewState,
    onEditName: (Device) -> Unit,
    device: Device?,
    sendCommand: (TelnetCommand) -> Unit,
    telnetConfig: TelnetConfig?,
    openModeListener: (ItemOpenMode) -> Unit
) {
    // Shared with the header, so the reboot item can close the drop-down menu it sits in.
    val dropDownMenu = remember { mutableStateOf(false) }
    // This can be null when there is no dispatcher owner; the reboot item then skips the back
    // step.
    val backPressed = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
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
            list = createListMenuHeader(sendCommand, backPressed, dropDownMenu),
            dropDownMenu = dropDownMenu
        )
        BlockAbout(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen._2gkdp)),
            info = createInfoAboutConverter(telnetConfig, device)
        )
        // The mode notice shows only until the socket connects, and uses an empty text when the
        // config or its mode is missing.
        if (!state.isConnectingSocket) {
            InformationAdvanceMode(telnetConfig?.mode?.value ?: "")
        }
        // The two configuration tiles are enabled by the telnet connection, while the controller
        // tiles added below are enabled only by the socket connection.
        val list = arrayListOf(
            ItemBlockButton(
                iconImage = R.drawable.ic_network,
                name = "Настройка сети",
                type = ItemOpenMode.CONFIG_NETWORK,
                isActive = state.isConnecting
            ),
            ItemBlockButton(
                iconImage = R.drawable.ic_mode,
                name = "Режим работы",
                type = ItemOpenMode.CONFIG_MODE,
                isActive = state.isConnecting
            )
        )
        // The id is the list position, which matches the lookup in TelnetScreen. With no
        // controllers, only the two configuration tiles appear.
        state.controllers?.forEachIndexed { index, controller ->
            list.add(
                ItemBlockButton(
                    iconImage = R.drawable.ic_def_controller,
                    imageModel = controller.name.getImageUrlByModel(),
                    name = controller.name,
                    type = ItemOpenMode.CONTROLLER,
                    id = index,
                    isActive = state.isConnectingSocket
                )
            )
        }
        // Tiles fill two fixed columns. Example: 2 configuration tiles plus 3 controllers give 5
        // tiles in 3 rows, with the last row half full.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(dimensionResource(id = R.dimen._5gkdp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp)),
        ) {
            items(list) {
                // Disabled tiles come from isActive, so a section cannot be opened before its
                // channel is connected.
                BlockModeRead(
                    itemBlockButton = it,
                    enabled = it.isActive,
                    onClick = OpenModeClick(it, it.id, openModeListener)
                )
            }
        }
    }
}

/**
 * Each field is null when its source is missing; the model goes through Device.getShowedModel even
 * when it is null.
 */
private fun createInfoAboutConverter(
    telnetConfig: TelnetConfig?,
    device: Device?
) = InfoAbout(
    model = Device.getShowedModel(device?.model),
    serial = device?.serial,
    modeWork = telnetConfig?.mode?.value,
    poConverter = telnetConfig?.fw?.value,
)

/**
 * The header menu has a single reboot item.
 */
private fun createListMenuHeader(
    sendCommand: (TelnetCommand) -> Unit,
    backPressed: OnBackPressedDispatcher?,
    dropDawn: MutableState<Boolean>
): List<ItemMenu> {
    // The order of steps is: send RST over telnet, then trigger a back press through the
    // dispatcher if there is one, and close the drop-down last.
    return listOf(
        ItemMenu(
            resId = R.drawable.ic_refresh,
            text = "Перезагрузить",
            listener = {
                sendCommand(TelnetCommand.RST)
                backPressed?.onBackPressed()
                dropDawn.value = false
            }
        )
    )
}
