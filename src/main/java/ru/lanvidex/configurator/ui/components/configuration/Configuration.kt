/*
 * Configuration collects ConfigurationViewModel state and turns its own steps into intents:
 * lifecycle events, one Connect, one read per connection once it is up, and toast and navigation
 * handling. It then draws either ConfigurationHome or the screen of the open ItemOpenMode, with a
 * progress overlay on top. ConfigurationHome and createGridDevice build the home from the same
 * state. Grid buttons, screens and header actions feed back through the sendCommand and openMode
 * lambdas defined in Configuration, so every command reaches the view model as a SendCommand
 * intent.
 */
package ru.lanvidex.configurator.ui.components.configuration

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.compose_function.ComposableLifecycle
import ru.lanvidex.configurator.ui.screens.ControllerConfigurationScreen
import ru.lanvidex.configurator.ui.screens.ControllerProperties
import ru.lanvidex.configurator.ui.screens.ControllerScreen
import ru.lanvidex.configurator.ui.screens.EventsScreen
import ru.lanvidex.configurator.ui.screens.KeysScreen
import ru.lanvidex.configurator.ui.screens.MonitorScreen
import ru.lanvidex.configurator.ui.screens.ZonesModeScreen
import ru.lanvidex.configurator.ui.screens.ZonesScreen
import ru.lanvidex.configurator.ui.screens.mode.ModeConfigurationScreen
import ru.lanvidex.configurator.ui.screens.network.NetworkConfigurationScreen
import ru.lanvidex.configurator.ui.widjet.BlockAbout
import ru.lanvidex.configurator.ui.widjet.HeaderDeviceDto
import ru.lanvidex.configurator.ui.widjet.ProgressScreen
import ru.lanvidex.configurator.utils.createAdvancedGrid
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.SettingsCommand
import ru.lanvidex.domain.entity.configuration.config.ConfigurationState
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto

/**
 * Screen of one device, driven by ConfigurationViewModel: the device's home (header, about block,
 * grid of what it offers) or the screen of the open mode.
 */
@Composable
fun Configuration(device: DeviceDto, onBack: () -> Unit) {
    val model: ConfigurationViewModel = hiltViewModel()
    // State is delegated, so reading state anywhere below, lambdas included, gets the latest
    // collected value, and each new value recomposes this function.
    val state by model.state.collectAsState()
    val context = LocalContext.current

    // Every screen, the header and the grid send their commands through this one lambda.
    val sendCommand: (BaseCommand) -> Unit = { model.processIntents(ConfigurationIntent.SendCommand(it)) }
    val openMode: (ItemOpenMode) -> Unit = { model.processIntents(ConfigurationIntent.ShowOpenMode(it)) }
    // Because state is read when the lambda runs, it clears the mode that is open when back is
    // pressed, not the one open at composition.
    val clearInformation: () -> Unit = { model.processIntents(ConfigurationIntent.ClearInformation(state.openMode)) }
    // The CONFIG_ screens and the controller view go back through this, returning home without
    // ClearInformation; the device-data screens use clearInformation instead.
    val toNone: () -> Unit = { openMode(ItemOpenMode.NONE) }

    // Only ON_CREATE and ON_STOP reach the view model; ON_START, ON_RESUME and the other events
    // are dropped here.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> model.processIntents(ConfigurationIntent.LifeCycle(LocalLifeCycle.ON_CREATE))
            Lifecycle.Event.ON_STOP -> model.processIntents(ConfigurationIntent.LifeCycle(LocalLifeCycle.ON_STOP))
            else -> {}
        }
    }

    // Connect once per composition of this screen.
    val connect = remember { mutableStateOf(true) }
    if (connect.value) {
        // The flag is cleared before sending, so the recomposition that the Connect intent causes
        // does not send it again.
        connect.value = false
        model.processIntents(ConfigurationIntent.Connect(device))
    }
    // Once each connection is up, ask for what the home screen shows: the configuration over the
    // settings connection, the device's information over the advanced one.
    val readSettings = remember { mutableStateOf(true) }
    // The connection flags are Boolean?, and == true treats null, meaning not yet known, the same
    // as false.
    if (readSettings.value && state.isConnectSettings == true) {
        readSettings.value = false
        sendCommand(SettingsCommand.FullConfiguration(device))
    }
    val readAdvance = remember { mutableStateOf(true) }
    if (readAdvance.value && state.isConnectAdvance == true) {
        readAdvance.value = false
        // Like the settings read, this one is sent once per composition; getByteCommandByDevice
        // chooses which command goes for this device.
        sendCommand(getByteCommandByDevice(device))
    }

    // Cleared right after showing, or every recomposition would show it again.
    if (state.showToast) {
        Toast.makeText(context, state.toastMess, Toast.LENGTH_SHORT).show()
        model.processIntents(ConfigurationIntent.ClearedToast)
    }
    if (state.navigateUp) {
        // The view model is told to return to NONE before onBack lets the caller leave this
        // screen.
        model.processIntents(ConfigurationIntent.NavigateToNoneScreen)
        onBack()
    }

    // The controller a CONTROLLER_ mode works on is the one whose index the mode carries; the
    // other modes work on the device itself, whose controller is the first the session lists.
    val controller: ControllerDto? = state.packageControllerDto?.list?.getOrNull(state.openMode.id)
    // For modes outside the controller list, dto falls back to device.controllerDto and then to
    // the first listed controller. It is null when both are missing, and the screens then receive
    // null.
    val dto: ControllerDto? = when (state.openMode) {
        ItemOpenMode.CONTROLLER,
        ItemOpenMode.CONTROLLER_PARAMS,
        ItemOpenMode.CONTROLLER_EVENTS,
        ItemOpenMode.CONTROLLER_KEYS,
        ItemOpenMode.CONTROLLER_ZONES,
        ItemOpenMode.CONTROLLER_ZONES_MODE,
        ItemOpenMode.CONTROLLER_MONITOR -> controller

        else -> device.controllerDto ?: state.packageControllerDto?.list?.firstOrNull()
    }
    // One fill-size modifier is shared by every screen and by the progress overlay.
    val modifier = Modifier.fillMaxSize()

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        when (state.openMode) {
            // Home sends renames as ChangeName and reports a finished file save as ClearedFile.
            ItemOpenMode.NONE -> ConfigurationHome(
                device, state, sendCommand, openMode,
                { model.processIntents(ConfigurationIntent.ChangeName(it)) }, onBack,
                { model.processIntents(ConfigurationIntent.ClearedFile) }
            )

            // Each of the three CONFIG_ screens saves with UpdateConfiguration for this device and
            // returns home through toNone.
            ItemOpenMode.CONFIG_NETWORK -> NetworkConfigurationScreen(
                configuration = state.configNetwork,
                modifier = modifier,
                backPressed = toNone,
                onSave = { sendCommand(SettingsCommand.UpdateConfiguration(device, it)) }
            )

            // Besides saving, the mode screen sends SetAccessMode with the access value it is
            // given.
            ItemOpenMode.CONFIG_MODE -> ModeConfigurationScreen(
                modifier = modifier,
                configuration = state.configMode,
                backPressed = toNone,
                onSave = { sendCommand(SettingsCommand.UpdateConfiguration(device, it)) },
                onSetupAccess = { sendCommand(SettingsCommand.SetAccessMode(device, it)) }
            )

            ItemOpenMode.CONFIG_CONTROLLER -> ControllerConfigurationScreen(
                configuration = state.configController,
                modifier = modifier,
                backPressed = toNone,
                onSave = { sendCommand(SettingsCommand.UpdateConfiguration(device, it)) }
            )

            // The controller view receives the looked-up controller and the mode's id, and is
            // active only while the advanced connection is up; openModeListener lets it open
            // further modes.
            ItemOpenMode.CONTROLLER -> ControllerScreen(
                modifier = modifier,
                backPressed = toNone,
                openModeListener = openMode,
                onSendCommand = sendCommand,
                controllerDto = controller,
                idController = state.openMode.id,
                isActive = state.isConnectAdvance == true
            )

            // Each device-data branch serves a plain mode and its CONTROLLER_ twin with the same
            // screen; only dto differs, as resolved above.
            ItemOpenMode.PARAMS, ItemOpenMode.CONTROLLER_PARAMS -> ControllerProperties(
                modifier = modifier,
                dto = dto,
                time = state.time,
                doorTimesDto = state.doorTimesDto,
                sendCommand = sendCommand,
                backPressed = clearInformation
            )

            ItemOpenMode.ZONES, ItemOpenMode.CONTROLLER_ZONES -> ZonesScreen(
                modifier = modifier,
                dto = dto,
                sendCommand = sendCommand,
                backPressed = clearInformation,
                zones = state.timeZones
            )

            ItemOpenMode.ZONES_MODE, ItemOpenMode.CONTROLLER_ZONES_MODE -> ZonesModeScreen(
                modifier = modifier,
                dto = dto,
                sendCommand = sendCommand,
                backPressed = clearInformation,
                mode = state.modeZonesWeek
            )

            // Keys and events share state.process and formatKeyId, while each keeps its own last
            // page.
            ItemOpenMode.KEYS, ItemOpenMode.CONTROLLER_KEYS -> KeysScreen(
                modifier = modifier,
                controllerDto = dto,
                sendCommand = sendCommand,
                backPressed = clearInformation,
                lastPage = state.lastPageKeys,
                process = state.process,
                packageKeysDto = state.packageKeysDto,
                formatKeyId = state.formatKeyId
            )

            // Only the events screen can send UpdateKeys, with the Boolean it passes.
            ItemOpenMode.EVENTS, ItemOpenMode.CONTROLLER_EVENTS -> EventsScreen(
                modifier = modifier,
                controllerDto = dto,
                sendCommand = sendCommand,
                backPressed = clearInformation,
                lastPage = state.lastPageEvents,
                process = state.process,
                list = state.eventDtos,
                pageEvents = state.pageEvents,
                tableKey = state.tableKey,
                formatKeyId = state.formatKeyId,
                updateKeys = { model.processIntents(ConfigurationIntent.UpdateKeys(it)) }
            )

            // The monitor gets its head and savedPointer from state, along with the same tableKey
            // the events screen uses.
            ItemOpenMode.MONITOR, ItemOpenMode.CONTROLLER_MONITOR -> MonitorScreen(
                modifier = modifier,
                dto = dto,
                sendCommand = sendCommand,
                backPressed = clearInformation,
                list = state.monitorEventDtos,
                head = state.monitorHead,
                tableKey = state.tableKey,
                savePointer = state.savedPointer,
                formatKeyId = state.formatKeyId
            )
        }
        // Drawn after the open screen in the same Box, so it covers whichever one is shown.
        if (state.showProgress) {
            ProgressScreen(info = state.progressInfo, percent = state.percentProgress, modifier = modifier)
        }
    }
}

/**
 * The device's home: the device header (image, name and its rename, the menu of the model's
 * catalogue menuList), the about block and the grid of the device's settings, and of its
 * controllers (converter) or modes (controller).
 */
@Composable
private fun ConfigurationHome(
    device: DeviceDto,
    state: ConfigurationViewState,
    sendCommand: (BaseCommand) -> Unit,
    openMode: (ItemOpenMode) -> Unit,
    onEditName: (DeviceDto) -> Unit,
    onBack: () -> Unit,
    onFileSaved: () -> Unit
) {
    // Back on the home screen calls onBack directly; the open-mode screens handle back through
    // their own backPressed.
    BackPressedHandler(onBack)
    // This flag is shared with the header, which sets it to ask for a save; the picker opens only
    // once fileInfoDto is also present.
    val checkFile = remember { mutableStateOf(false) }
    // The configuration file the device handed over (menu "Сохранить в файл") goes where the user
    // picks; a cancelled pick saves nothing. Either way the file is done with.
    val launcherSave = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
        val file = state.fileInfoDto
        if (uri != null && file != null) sendCommand(SettingsCommand.SaveConfiguration(file, uri.toString()))
        onFileSaved()
    }
    // If the header sets the flag before the file info arrives, the flag stays true and the picker
    // opens on the recomposition that brings fileInfoDto.
    if (checkFile.value && state.fileInfoDto != null) {
        // The flag is reset before launch, so later recompositions, while fileInfoDto is still
        // set, do not open the picker again.
        checkFile.value = false
        // The device's own file name is offered as the default name for the new document.
        launcherSave.launch(state.fileInfoDto.fileName)
    }
    // The picked file goes to the device as its update; a cancelled pick sends nothing.
    val launcherUpdate = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { sendCommand(SettingsCommand.Update(device, it.toString())) }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's layout fills what it is given: its own content's height.
        HeaderDeviceDto(
            modifier = Modifier.height(IntrinsicSize.Min),
            device = state.device ?: device,
            onEditName = onEditName,
            checkFile = checkFile,
            onSendCommand = sendCommand,
            onDownLoad = { sendCommand(SettingsCommand.DownloadConfiguration(device)) },
            launcherUpdate = launcherUpdate
        )
        // as? passes stat only when it is a ConfigurationState; any other state type reaches
        // infoAbout as null.
        BlockAbout(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen._2gkdp)),
            info = infoAbout(
                device,
                state.stat as? ConfigurationState,
                state.isConnectSettings,
                state.infoConfigurationDto
            )
        )

        // The grid list is rebuilt on each recomposition from the current state, so buttons appear
        // as configs and controllers arrive.
        val gridItems = createGridDevice(device, state)
        val onItem = ItemGridContent(gridItems, openMode)
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(dimensionResource(R.dimen._5gkdp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp))
        ) {
            // The grid scope and the cell index go to onItem, which was built from the same
            // gridItems list.
            items(gridItems.size) { onItem(this, it) }
        }
    }
}

/**
 * The settings the device answered with come first (active while the settings connection is
 * up), then the controllers of a converter, or the modes of a controller.
 */
private fun createGridDevice(device: DeviceDto, state: ConfigurationViewState): List<ItemBlockButton> {
    // Null connection flags count as not connected, which leaves the buttons shown but inactive.
    val isSettings = state.isConnectSettings == true
    val isAdvance = state.isConnectAdvance == true
    val list = arrayListOf<ItemBlockButton>()
    // A config button appears only once the view model holds that config, in the fixed order
    // network, mode, controller.
    if (state.configNetwork != null) list.add(
        ItemBlockButton(iconImage = R.drawable.ic_network, name = "Настройка сети", type = ItemOpenMode.CONFIG_NETWORK, isActive = isSettings)
    )
    if (state.configMode != null) list.add(
        ItemBlockButton(iconImage = R.drawable.ic_mode, name = "Режим работы", type = ItemOpenMode.CONFIG_MODE, isActive = isSettings)
    )
    if (state.configController != null) list.add(
        ItemBlockButton(iconImage = R.drawable.ic_controller_setings, name = "Настройки контроллера", type = ItemOpenMode.CONFIG_CONTROLLER, isActive = isSettings)
    )
    if (device.isConverter) {
        // Example: a list of two controllers gives buttons with id 0 and 1, the positions
        // Configuration's getOrNull lookup reads, and a null list adds none. An empty imageUrl
        // becomes null, and an empty showedName falls back to name.
        state.packageControllerDto?.list?.forEachIndexed { index, controller ->
            list.add(
                ItemBlockButton(
                    iconImage = R.drawable.ic_def_controller,
                    imageModel = controller.imageUrl.ifEmpty { null },
                    name = controller.showedName.ifEmpty { controller.name },
                    type = ItemOpenMode.CONTROLLER,
                    id = index,
                    isActive = isAdvance
                )
            )
        }
    } else {
        // Devices that are not converters get the buttons createAdvancedGrid builds, with their
        // active flag tied to the advanced connection.
        list.addAll(createAdvancedGrid(isAdvance))
    }
    return list
}
