/*
 * Draws the device configuration screen and moves the user between its sub-screens according to
 * the openMode in NetConfViewState. NetConfScreen handles lifecycle and back events and sends
 * one-off commands as the state changes. It then shows a single sub-screen for the current mode
 * and lays a progress overlay on top. ConfigurationNoneScreen is the main page: the device header
 * with its menu, a device summary and a grid of tiles that change the mode. All state comes in
 * through viewState and all actions leave through the callbacks, except the checkFile flag, which
 * the file menu entries and the lifecycle observer share so that a system file picker does not
 * close the screen.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import coil.compose.AsyncImage
import coil.imageLoader
import coil.request.ImageRequest
import com.google.gson.GsonBuilder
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
import ru.lanvidex.configurator.ui.screens.ControllerScreen
import ru.lanvidex.configurator.ui.screens.EventsScreen
import ru.lanvidex.configurator.ui.screens.KeysScreen
import ru.lanvidex.configurator.ui.screens.MonitorScreen
import ru.lanvidex.configurator.ui.screens.ZonesModeScreen
import ru.lanvidex.configurator.ui.screens.ZonesScreen
import ru.lanvidex.configurator.ui.screens.mode.ModeConfigurationScreen
import ru.lanvidex.configurator.ui.screens.network.NetworkConfigurationScreen
import ru.lanvidex.configurator.ui.widjet.BlockAbout
import ru.lanvidex.configurator.ui.widjet.HeaderDevice
import ru.lanvidex.configurator.ui.widjet.InformationAdvanceMode
import ru.lanvidex.configurator.ui.widjet.ProgressScreen
import ru.lanvidex.configurator.utils.createLocalConfig
import ru.lanvidex.data.utils.file_utils.getFileInfo
import java.lang.ref.WeakReference
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.configurator.utils.createAdvancedGrid
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.data.utils.mappers.toControllerDto
import ru.lanvidex.data.utils.mappers.toNamesakeConfiguration
import ru.lanvidex.data.utils.mappers.toEventDtos
import ru.lanvidex.data.utils.mappers.toPackageKeysDto
import ru.lanvidex.data.utils.mappers.toPackageZones
import ru.lanvidex.data.utils.mappers.toPackageZonesMode
import ru.lanvidex.domain.entity.FileUpdate
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.api.command.ApiOpenDoor
import ru.lanvidex.domain.entity.api.command.ApiReboot
import ru.lanvidex.domain.entity.api.command.ApiRestoreFactory
import ru.lanvidex.domain.entity.api.command.ApiUpdate
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.api.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.api.config.ConfigStat
import ru.lanvidex.domain.entity.api.config.LocalConfig
import ru.lanvidex.domain.entity.api.config.SetupAccess
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.converter.Device

/**
 * Every decision here is recomputed on each recomposition from viewState, so the side effects
 * below (the reboot request and the switch command) run from composition itself and are held back
 * only by remembered flags. Sub-screens report back in one of two ways: through
 * openModeListener(NONE), which returns to the main page, or through clearInformation(mode), which
 * receives the exact mode that was open.
 */
@Composable
fun NetConfScreen(
    viewState: NetConfViewState,
    onSetupAccess: (SetupAccess) -> Unit,
    onSaveConfiguration: (BaseConfiguration) -> Unit,
    onSendCommand: (ApiBaseCommand) -> Unit,
    onEditName: (Device) -> Unit,
    openModeListener: (ItemOpenMode) -> Unit,
    sendCommand: (ByteCommand) -> Unit,
    navigateUp: () -> Unit,
    onLifeCycleEvent: (LocalLifeCycle) -> Unit,
    clearInformation: (ItemOpenMode) -> Unit,
    updateKeys: (Boolean) -> Unit
) {

    // True while a system file picker, started from the main page menu, is in front. Starting
    // another activity stops this one, and without this flag the ON_STOP branch below would close
    // the screen while the user is still picking a file.
    val checkFile = remember { mutableStateOf(false) }

    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> onLifeCycleEvent(LocalLifeCycle.ON_START)
            // Leaving the foreground reports ON_STOP and then navigates up, unless a file picker
            // caused the stop.
            Lifecycle.Event.ON_STOP -> {
                onLifeCycleEvent(LocalLifeCycle.ON_STOP)
                if (!checkFile.value) {
                    navigateUp()
                }
            }
            // Cleared on resume, after a picker returns, so that the next real stop closes the
            // screen again.
            Lifecycle.Event.ON_RESUME -> checkFile.value = false
            else -> {}
        }
    }

    val backPressed = remember {
        mutableStateOf(false)
    }
    // Rewritten on each recomposition, so it is true exactly while the main page is shown. The
    // handler's callback acts only when a sub-screen is open: it reports ON_STOP before navigating
    // up, the same steps as the lifecycle stop path.
    backPressed.value = viewState.openMode == ItemOpenMode.NONE
    // backPressHandler
    BackPressedHandler(onBackPressedCallBack = {
        if (viewState.openMode != ItemOpenMode.NONE) {
            onLifeCycleEvent(LocalLifeCycle.ON_STOP)
            navigateUp()
        }
    }, state = backPressed)

    // The device itself; it stays null until viewState has one, and the device-bound commands in
    // this file are skipped while it is null.
    val converter = viewState.device

    // This runs during composition, so the reboot request goes out on each recomposition in which
    // needReboot is still set and a device is known.
    if (viewState.needReboot && converter != null) {
        onSendCommand(ApiReboot(converter))
    }

    val connecting = remember { mutableStateOf(false) }
    connecting.value = viewState.isConnectingSocket

    // Set to false after the first send and never reset here, so SWITCH_TO_ADVANCED is sent only
    // the first time the socket is seen connected in this composition. A later reconnect does not
    // send it again.
    val sendFirst = remember { mutableStateOf(true) }

    if (connecting.value && sendFirst.value) {
        sendCommand(ByteCommand(TypeCommand.SWITCH_TO_ADVANCED))
        sendFirst.value = false
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // One sub-screen is shown for the current mode, and paired modes such as KEYS and
        // CONTROLLER_KEYS share a screen. The mode's id is the index used to look up
        // viewState.controllers, and clearInformation receives the mode value itself. A mode with
        // no branch draws nothing under the overlay.
        when (val mode = viewState.openMode) {
            ItemOpenMode.NONE -> ConfigurationNoneScreen(
                modifier = Modifier.fillMaxSize(),
                onEditName = onEditName,
                device = converter,
                viewState = viewState,
                onSendCommand = onSendCommand,
                openModeListener = openModeListener,
                checkFile = checkFile
            )
            ItemOpenMode.CONFIG_NETWORK -> {
                // Settings screens work on the live configuration types. The stored value is
                // converted on the way in and converted back on save. A null or unmatched stored
                // value gives the screen null, and a saved value with no older namesake is dropped
                // by the let.
                NetworkConfigurationScreen(
                    modifier = Modifier.fillMaxSize(),
                    configuration = viewState.configNetwork?.toLiveSettings(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) },
                    onSave = { it.toOlderSettings()?.let(onSaveConfiguration) }
                )
            }
            ItemOpenMode.CONFIG_MODE -> {
                // Apart from saving, this screen reports access changes separately, repacked into
                // SetupAccess from the callback's mode and state.
                ModeConfigurationScreen(
                    modifier = Modifier.fillMaxSize(),
                    configuration = viewState.configMode?.toLiveSettings(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) },
                    onSave = { it.toOlderSettings()?.let(onSaveConfiguration) },
                    onSetupAccess = { onSetupAccess(SetupAccess(it.mode, it.state)) }
                )
            }
            ItemOpenMode.CONFIG_CONTROLLER -> {
                ControllerConfigurationScreen(
                    modifier = Modifier.fillMaxSize(),
                    configuration = viewState.configController?.toLiveSettings(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) },
                    onSave = { it.toOlderSettings()?.let(onSaveConfiguration) }
                )
            }

            ItemOpenMode.KEYS, ItemOpenMode.CONTROLLER_KEYS -> {
                // The controller is looked up by mode.id and passed as a DTO, or null when
                // viewState has no controllers; keys, page and progress come straight from
                // viewState.
                KeysScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = viewState.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(mode) },
                    lastPage = viewState.lastPageKeys,
                    process = viewState.process,
                    packageKeysDto = viewState.keys?.toPackageKeysDto(),
                    formatKeyId = viewState.formatKeyId
                )
            }

            // Events reuse tableKey and formatKeyId, also given to the keys and monitor screens,
            // and updateKeys is passed through unchanged.
            ItemOpenMode.EVENTS, ItemOpenMode.CONTROLLER_EVENTS -> {
                EventsScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = viewState.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(mode) },
                    lastPage = viewState.lastPageEvents,
                    process = viewState.process,
                    list = viewState.events?.toEventDtos(),
                    pageEvents = viewState.pageEvents,
                    tableKey = viewState.tableKey,
                    formatKeyId = viewState.formatKeyId,
                    updateKeys = updateKeys
                )
            }

            ItemOpenMode.ZONES, ItemOpenMode.CONTROLLER_ZONES -> {
                ZonesScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = viewState.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(mode) },
                    zones = viewState.timeZones?.toPackageZones(),
                )
            }

            ItemOpenMode.ZONES_MODE, ItemOpenMode.CONTROLLER_ZONES_MODE -> {
                ZonesModeScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = viewState.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(mode) },
                    mode = viewState.modeZonesWeek?.toPackageZonesMode(),
                )
            }

            // The controller hub returns to the main page instead of calling clearInformation, and
            // it opens its own sub-modes through openModeListener. Its command callback is
            // narrowed: only ByteCommand values reach sendCommand, and any other ApiBaseCommand is
            // ignored. isActive follows the socket connection.
            ItemOpenMode.CONTROLLER -> ControllerScreen(
                modifier = Modifier.fillMaxSize(),
                backPressed = { openModeListener(ItemOpenMode.NONE) },
                controllerDto = viewState.controllers?.get(mode.id)?.toControllerDto(),
                openModeListener = openModeListener,
                onSendCommand = { if (it is ByteCommand) sendCommand(it) },
                idController = mode.id,
                isActive = viewState.isConnectingSocket
            )
            ItemOpenMode.PARAMS, ItemOpenMode.CONTROLLER_PARAMS -> {
                // This screen receives the raw controller, not a DTO. showTimes is true only when
                // no controller configuration is loaded: with configController set, it is false.
                ControllerParams(
                    modifier = Modifier.fillMaxSize(),
                    controller = viewState.controllers?.get(mode.id),
                    time = viewState.time,
                    doorTimes = viewState.doorTimes,
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(mode) },
                    showTimes = (viewState.configController == null)
                )
            }
            ItemOpenMode.MONITOR, ItemOpenMode.CONTROLLER_MONITOR -> {
                MonitorScreen(
                    modifier = Modifier.fillMaxSize(),
                    dto = viewState.controllers?.get(mode.id)?.toControllerDto(),
                    sendCommand = sendCommand,
                    backPressed = { clearInformation(mode) },
                    list = viewState.monitorEvents?.toEventDtos(),
                    head = viewState.monitorHead,
                    tableKey = viewState.tableKey,
                    savePointer = viewState.savedPointer,
                    formatKeyId = viewState.formatKeyId
                )
            }
            else -> {}
        }

        // Drawn last inside the Box, so while showProgress is set it covers whichever sub-screen
        // is shown.
        if (viewState.showProgress) {
            ProgressScreen(
               info = viewState.progressInfo,
               percent = viewState.percentProgress,
               modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Main page: a header with the device menu, a device summary and a two-column grid of tiles, each
 * tile changing openMode. This function owns the menu and reset flags and the two document
 * launchers. checkFile belongs to the caller and is raised here before any picker starts.
 */
@Composable
private fun ConfigurationNoneScreen(
    modifier: Modifier = Modifier,
    onEditName: (Device) -> Unit,
    device: Device?,
    viewState: NetConfViewState,
    onSendCommand: (ApiBaseCommand) -> Unit,
    openModeListener: (ItemOpenMode) -> Unit,
    checkFile: MutableState<Boolean>
) {

    val resetFactory = remember { mutableStateOf(false) }
    val dropDownMenu = remember { mutableStateOf(false) }

    // A file export needs all four parts. If any of stat, configNetwork, configMode or
    // configController is null, localCfg is null and the save callback writes nothing.
    val localCfg = viewState.run {
        if (stat != null && configNetwork != null && configMode != null && configController != null)
            createLocalConfig(stat, configNetwork, configMode, configController) else null
    }

    val contentResolver = LocalContext.current.contentResolver
    val context = LocalContext.current
    // CreateDocument lets the user choose where to create a file and returns the new document's
    // Uri, or null if cancelled. The suggested name comes from the menu entry's launch call.
    val launcherSave = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument(
            "*/*"
        )
    ) { selectedUri ->
        if (selectedUri != null && localCfg != null) {
            // The whole LocalConfig is written as Gson JSON encoded in UTF-8. use closes the
            // stream even if writing throws, and a null stream from the resolver writes nothing.
            contentResolver.openOutputStream(selectedUri)?.use {
                val gson = GsonBuilder().create()
                it.write(
                    gson.toJson(localCfg, LocalConfig::class.java)
                        .toByteArray()
                )
            }
        } else {
            // Reached both when the picker is cancelled and when localCfg is null.
            println("No file was selected")
        }
    }

    // OpenDocument returns the Uri of an existing file of the types the menu passes (any here), or
    // null on cancel, in which case nothing happens.
    val launcherUpdate = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            // File name and contents are read through getFileInfo. Both are null if it returns
            // null, and FileUpdate is built with those nullable values as they are.
            val info = getFileInfo(uri.toString(), WeakReference(context))
            val name = info?.fileName
            val file = info?.file
            // If the device is unknown, nothing is sent and the menu stays open. Otherwise the
            // update command carries the device and the file, and the menu closes.
            device?.let {
                val update = FileUpdate(name, file)
                onSendCommand(ApiUpdate(it, update))
                dropDownMenu.value = false
            }

        }
    }

    Column(
        modifier = modifier
    ) {
        // The menu list is rebuilt on every recomposition from the current launchers and flags.
        // The reset entry only raises resetFactory; the restore command itself is sent from
        // resetFactoryListener, and only when a device is known.
        HeaderDevice(
            modifier = Modifier.height(dimensionResource(id = R.dimen._30gkdp)),
            device = device,
            onEditName = onEditName,
            list = createMenuList(
            launcherSave = launcherSave,
            launcherUpdate = launcherUpdate,
            resetFactory = resetFactory,
            dropDownMenu = dropDownMenu,
            device = device,
            onSendCommand = onSendCommand,
            checkFile = checkFile
        ),
            dropDownMenu = dropDownMenu,
            resetFactory = resetFactory,
            resetFactoryListener = {
                device?.let {
                    onSendCommand(ApiRestoreFactory(it))
                }
            }
        )

        // The summary gets version details only when stat is a ConfigStat; otherwise it shows just
        // the model and serial.
        BlockAbout(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen._2gkdp)),
            info = createInfoAbout(viewState.stat, device)
        )

        // The mode hint appears only while the socket is not connected and stat is a ConfigStat; a
        // null mode is shown as an empty string.
        viewState.stat?.let {
            if (it is ConfigStat && !viewState.isConnectingSocket) {
                InformationAdvanceMode(
                    modeIsServer = it.mode ?: ""
                )
            }
        }

        // The network and mode tiles are always present and always enabled. The order in which
        // tiles are added is the grid order, filled row by row across two columns.
        val list = arrayListOf(
            ItemBlockButton(
                iconImage = R.drawable.ic_network,
                name = "Настройка сети",
                type = ItemOpenMode.CONFIG_NETWORK,
                isActive = true
            ),
            ItemBlockButton(
                iconImage = R.drawable.ic_mode,
                name = "Режим работы",
                type = ItemOpenMode.CONFIG_MODE,
                isActive = true
            )
        )

        // The controller settings tile appears only once configController is loaded, which makes
        // it the third tile.
        if (viewState.configController != null)
            list.add(
                ItemBlockButton(
                    iconImage = R.drawable.ic_controller_setings,
                    name = "Настройки контроллера",
                    type = ItemOpenMode.CONFIG_CONTROLLER,
                    isActive = true
                )
            )

        // When isZ397() is true, one tile per controller follows, with the controller's list index
        // as its id. That index later comes back as mode.id to look up the controller, and these
        // tiles are enabled only while the socket is connected. For example, three controllers
        // give tiles with ids 0, 1 and 2. Other devices get the tiles from createAdvancedGrid,
        // which is given the socket state.
        if (device?.isZ397() == true) {
            viewState.controllers?.forEachIndexed { index, controller ->
                list.add(
                    ItemBlockButton(
                        iconImage = R.drawable.ic_def_controller,
                        imageModel = getImageUrlByModel(controller.name),
                        name = Device.getShowedModel(controller.name),
                        type = ItemOpenMode.CONTROLLER,
                        id = index,
                        isActive = viewState.isConnectingSocket
                    )
                )
            }
        } else {
            list.addAll(createAdvancedGrid(viewState.isConnectingSocket))
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(dimensionResource(id = R.dimen._5gkdp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp))
        ) {
          // A click sets the id of the tile's ItemOpenMode value to the tile's id before passing
          // it to openModeListener, so the mode and the index travel as one value. Tiles with
          // isActive false take no clicks and are drawn gray.
          items(list) { item ->

              Card(
                  onClick = {
                      openModeListener(item.type.apply { id = item.id })
                  },
                  shape = CardDefaults.shape,
                  modifier = Modifier
                      .fillMaxWidth()
                      .height(dimensionResource(id = R.dimen._18gkdp))
                      .padding(1.dp),
                  elevation = CardDefaults.cardElevation(
                      defaultElevation = 3.dp,
                      pressedElevation = 6.dp,
                      disabledElevation = 0.dp
                  ),
                  enabled = item.isActive,
                  colors = CardDefaults.cardColors(disabledContainerColor = Color.Gray)
              ) {

                  Column(
                      modifier = Modifier
                          .padding(4.dp)
                          .fillMaxSize(),
                      verticalArrangement = Arrangement.SpaceBetween,
                      horizontalAlignment = Alignment.CenterHorizontally
                  ) {

                      // Weights 3 and 1 share out the card height left after padding and the 1 dp
                      // divider: the picture gets three quarters and the label one quarter.
                      Row(
                          modifier = Modifier.weight(3f),
                          horizontalArrangement = Arrangement.Center,
                          verticalAlignment = Alignment.CenterVertically
                      ) {

                          // Coil loads imageModel, which for controller tiles is the value from
                          // getImageUrlByModel. If loading fails, the iconImage drawable is
                          // painted instead.
                          AsyncImage(
                              model = ImageRequest.Builder(LocalContext.current)
                                  .data(item.imageModel)
                                  .build(),
                              imageLoader = LocalContext.current.imageLoader,
                              modifier = Modifier
                                  .fillMaxSize()
                                  .padding(horizontal = dimensionResource(id = R.dimen._4gkdp)),
                              error = painterResource(id = item.iconImage),
                              contentDescription = null,
                              contentScale = ContentScale.Fit,
                              alignment = Alignment.Center)
                      }

                      Spacer(
                          modifier = Modifier
                              .fillMaxWidth()
                              .height(1.dp)
                              .background(Color.DarkGray, CircleShape))

                      Box(
                          modifier = Modifier
                              .weight(1f)
                              .fillMaxWidth(),
                          contentAlignment = Alignment.Center
                      ) {
                          Text(
                              modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen._4gkdp)),
                              text = item.name,
                              style = MaterialTheme.typography.titleMedium.copy(
                                  textAlign = TextAlign.Center, fontSize = 14.sp
                              )
                          )
                      }
                  }
              }
          }
        }

    }
}

/**
 * The model, passed through Device.getShowedModel, and the serial come from the device and may be
 * null. Only a ConfigStat adds the mode and the two version strings; any other configuration, or a
 * null stat, gives the same two-field InfoAbout.
 */
private fun createInfoAbout(stat: BaseConfiguration?, device: Device?): InfoAbout {

    return stat?.let {
        if (stat is ConfigStat) {
            InfoAbout(
                Device.getShowedModel(device?.model),
                device?.serial,
                stat.mode,
                stat.versionController,
                stat.versionWifi
            )
        }else
        {
            InfoAbout(
                Device.getShowedModel(device?.model),
                device?.serial,
            )
        }
    } ?: InfoAbout(
        Device.getShowedModel(device?.model),
        device?.serial)
}

/**
 * Builds the header menu's seven entries in display order, and each lambda runs when its entry is
 * chosen. The three file entries raise checkFile before starting a picker, so the lifecycle
 * observer does not close the screen when the picker stops this activity.
 */
private fun createMenuList(
    launcherSave: ManagedActivityResultLauncher<String, Uri?>,
    launcherUpdate: ManagedActivityResultLauncher<Array<String>, Uri?>,
    resetFactory: MutableState<Boolean>,
    dropDownMenu: MutableState<Boolean>,
    device: Device?,
    onSendCommand: (ApiBaseCommand) -> Unit,
    checkFile: MutableState<Boolean>
): List<ItemMenu> {
    return listOf(
        ItemMenu(
            resId = R.drawable.ic_reset,
            text = "Сбросить",
        ) {
            // Only raises resetFactory and closes the menu; the restore command is sent from the
            // header's resetFactoryListener.
            resetFactory.value = true
            dropDownMenu.value = false
        },
        ItemMenu(
            resId = R.drawable.ic_upload,
            text = "Сохранить в файл"
        ) {
            checkFile.value = true
            // Suggested name for the new document.
            launcherSave.launch(
                "config.cfg"
            )
            dropDownMenu.value = false
        },
        ItemMenu(
            resId = R.drawable.ic_upgrade_po,
            text = "Загрузить файл"
        ) {
            // The menu is not closed here. The update launcher's callback closes it after a file
            // is picked, and only when a device is known.
            checkFile.value = true
            launcherUpdate.launch(arrayOf("*/*"))
        },
        ItemMenu(
            resId = R.drawable.ic_upgrade_po,
            text = "Обновление ПО"
        ) {
            // Same launcher and the same any-type filter as the entry above, so both end in the
            // same ApiUpdate command.
            checkFile.value = true
            launcherUpdate.launch(arrayOf("*/*"))
        },
        ItemMenu(
            resId = R.drawable.ic_refresh,
            text = "Перезагрузка"
        ) {
            // Without a device this entry does nothing, not even closing the menu.
            device?.let {
                onSendCommand(ApiReboot(it))
                dropDownMenu.value = false
            }
        },
        ItemMenu(
            resId = R.drawable.ic_open_door,
            text = "Открыть вход"
        ) {
            device?.let {
                // The two door entries differ only in the second ApiOpenDoor argument, 0 here and
                // 1 below. Unlike reboot, they close the menu even when no device is known.
                onSendCommand(ApiOpenDoor(it, 0))
            }
            dropDownMenu.value = false
        },
        ItemMenu(
            resId = R.drawable.ic_open_door,
            text = "Открыть выход"
        ) {
            device?.let {
                onSendCommand(ApiOpenDoor(it, 1))
            }
            dropDownMenu.value = false
        }
    )
}

/**
 * The older settings (api.config) as the live settings screens take them: each to its live
 * namesake (configuration.config), field by field through JSON; any other type gives null.
 */
private fun BaseConfiguration.toLiveSettings(): ru.lanvidex.domain.entity.configuration.BaseConfiguration? =
    when (this) {
        is ConfigNetwork -> toNamesakeConfiguration<ru.lanvidex.domain.entity.configuration.config.ConfigNetwork>()
        is ConfigNetworkZ5RWeb -> toNamesakeConfiguration<ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb>()
        is ConfigMode -> toNamesakeConfiguration<ru.lanvidex.domain.entity.configuration.config.ConfigMode>()
        is ConfigModeZ5rWeb -> toNamesakeConfiguration<ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb>()
        is ConfigController -> toNamesakeConfiguration<ru.lanvidex.domain.entity.configuration.config.ConfigController>()
        else -> null
    }

/**
 * What a live settings screen saves, back as its older namesake for onSaveConfiguration (the view
 * model's update picks the reducer by the older type); a type with no older namesake gives null.
 */
private fun ru.lanvidex.domain.entity.configuration.BaseConfiguration.toOlderSettings(): BaseConfiguration? =
    when (this) {
        is ru.lanvidex.domain.entity.configuration.config.ConfigNetwork -> toNamesakeConfiguration<ConfigNetwork>()
        is ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb -> toNamesakeConfiguration<ConfigNetworkZ5RWeb>()
        is ru.lanvidex.domain.entity.configuration.config.ConfigMode -> toNamesakeConfiguration<ConfigMode>()
        is ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb -> toNamesakeConfiguration<ConfigModeZ5rWeb>()
        is ru.lanvidex.domain.entity.configuration.config.ConfigController -> toNamesakeConfiguration<ConfigController>()
        else -> null
    }
