/*
 * Renders the USB converter configuration screen from a single UsbConfigViewState, where openMode
 * picks which sub-screen fills the box and NONE shows the converter header, its info block and a
 * two-column controller grid. Control leaves the screen only through callbacks: grid tiles and the
 * controller screen call openModeListener, most sub-screens call clearInformation with their own
 * mode on back, and all device traffic goes out through sendCommand. Lifecycle start and stop
 * events and back presses are reported through onLifeCycleEvent, and a stop is always followed by
 * navigateUp. When showProgress is set, a progress overlay is drawn on top of whatever mode is
 * showing.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.InfoAbout
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.configuration.ItemButtonClick
import ru.lanvidex.configurator.ui.components.usb_scan.ItemUsbConverterContent
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.compose_function.ComposableLifecycle
import ru.lanvidex.configurator.ui.screens.ControllerParams
import ru.lanvidex.configurator.ui.screens.ControllerScreen
import ru.lanvidex.configurator.ui.screens.EventsScreen
import ru.lanvidex.configurator.ui.screens.KeysScreen
import ru.lanvidex.configurator.ui.screens.MonitorScreen
import ru.lanvidex.configurator.ui.screens.ZonesModeScreen
import ru.lanvidex.configurator.ui.screens.ZonesScreen
import ru.lanvidex.configurator.ui.widjet.BlockAbout
import ru.lanvidex.configurator.ui.widjet.ItemGrid
import ru.lanvidex.configurator.ui.widjet.ProgressScreen
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.mappers.toControllerDto
import ru.lanvidex.data.utils.mappers.toEventDtos
import ru.lanvidex.data.utils.mappers.toPackageKeysDto
import ru.lanvidex.data.utils.mappers.toPackageZones
import ru.lanvidex.data.utils.mappers.toPackageZonesMode
import ru.lanvidex.domain.entity.UsbConverter
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand

/**
 * Top-level screen for one USB converter. It is stateless apart from two small remembered flags,
 * and everything it shows is read from state on each recomposition.
 */
@Composable
fun UsbConfigScreen(
    state: UsbConfigViewState,
    onLifeCycleEvent: (event: LocalLifeCycle)-> Unit,
    sendCommand: (ByteCommand) -> Unit,
    usbDevice: UsbConverter,
    openModeListener: (ItemOpenMode) -> Unit,
    navigateUp: () -> Unit,
    clearInformation: (ItemOpenMode) -> Unit,
    updateKeys: (Boolean) -> Unit
){
    // Only ON_START and ON_STOP are forwarded. Because ON_STOP also calls navigateUp, a stop in
    // any mode, NONE included, closes this screen. All other lifecycle events are ignored.
    ComposableLifecycle { _, event ->
        when(event){
            Lifecycle.Event.ON_START -> onLifeCycleEvent(LocalLifeCycle.ON_START)
            Lifecycle.Event.ON_STOP -> {
                onLifeCycleEvent(LocalLifeCycle.ON_STOP)
                navigateUp()
            }

            else -> Unit
        }
    }
    // The flag is recomputed on every recomposition and is true only while openMode is NONE. It is
    // passed to BackPressedHandler as its state.
    val backPressed: MutableState<Boolean> = remember { mutableStateOf(false) }
    backPressed.value = state.openMode == ItemOpenMode.NONE
    BackPressedHandler(onBackPressedCallBack = {
        if(state.openMode != ItemOpenMode.NONE) {
            // The callback does work only outside NONE. It reports ON_STOP before calling
            // navigateUp, the same order the lifecycle stop uses.
            onLifeCycleEvent(LocalLifeCycle.ON_STOP)
            navigateUp()
        }},
        state = backPressed
    )
    // connecting mirrors state.connecting. The effect is keyed on Unit, so INFO_INITIALIZE is sent
    // once each time this block enters composition with connecting true, not on every
    // recomposition. If connecting turns false and later true again, the effect is launched anew
    // and the command is sent again.
    val connecting = remember { mutableStateOf(false) }
    connecting.value = state.connecting
    if(connecting.value) {
        LaunchedEffect(key1 = Unit) {
            sendCommand(ByteCommand(TypeCommand.INFO_INITIALIZE))
        }
    }
    // Children of the Box are stacked in order, so anything placed after the mode content is drawn
    // above it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // mode is captured as a val, so each back lambda passes the exact mode that was open when
        // it was composed.
        when (val mode = state.openMode) {
            ItemOpenMode.NONE -> {
                // Here usbDevice is named but state and openModeListener are passed by position,
                // matching the parameter order of ConfigurationUSBNoneScreen.
                ConfigurationUSBNoneScreen(
                    modifier = Modifier.fillMaxSize(),
                    usbDevice = usbDevice, state, openModeListener,
                )
            }

            // mode.id is used as a list index into state.controllers. A tile with index 1 opens
            // CONTROLLER with id 1, and that id is carried into the sub-modes. If controllers is
            // null, the sub-screen receives a null controller DTO.
            ItemOpenMode.CONTROLLER_KEYS -> {
                val controller: Controller? = state.controllers?.get(mode.id)
                KeysScreen(
                    modifier = Modifier.fillMaxSize(),
                    controllerDto = controller?.toControllerDto(), sendCommand = sendCommand,
                    backPressed = { clearInformation(mode) },
                    lastPage = state.lastPageKeys,
                    process = state.process, packageKeysDto = state.keys?.toPackageKeysDto(),
                    formatKeyId = state.formatKeyId
                )
            }

            // The events screen receives several pieces of paging and key-table state, plus
            // updateKeys, which only this mode is given.
            ItemOpenMode.CONTROLLER_EVENTS -> {
                val controller: Controller? = state.controllers?.get(mode.id)
                EventsScreen(
                    Modifier.fillMaxSize(),
                    controller?.toControllerDto(), sendCommand, backPressed = { clearInformation(mode) },
                    state.lastPageEvents, state.process, state.events?.toEventDtos(),
                    state.pageEvents, state.tableKey, state.formatKeyId, updateKeys
                )
            }

            // Zones come from state.timeZones, mapped to the package form. The value is null until
            // the state holds them.
            ItemOpenMode.CONTROLLER_ZONES -> {
                val controller: Controller? = state.controllers?.get(mode.id)
                ZonesScreen(
                    Modifier.fillMaxSize(),
                    controller?.toControllerDto(), sendCommand, backPressed = { clearInformation(mode) },
                    zones = state.timeZones?.toPackageZones()
                )
            }

            // The week zone modes are mapped from modeZonesWeek. Back clears this mode's
            // information in the same way as the other sub-modes.
            ItemOpenMode.CONTROLLER_ZONES_MODE -> {
                val controller: Controller? = state.controllers?.get(mode.id)
                ZonesModeScreen(
                    modifier = Modifier.fillMaxSize(),
                    controller?.toControllerDto(), sendCommand, backPressed = { clearInformation(mode) },
                    mode = state.modeZonesWeek?.toPackageZonesMode()
                )
            }

            // This is the only sub-mode whose back goes to openModeListener(NONE) instead of
            // clearInformation. Its command callback forwards a value only when it is a
            // ByteCommand, and other values are dropped.
            ItemOpenMode.CONTROLLER -> {
                val controller: Controller? = state.controllers?.get(mode.id)
                ControllerScreen(
                    modifier = Modifier.fillMaxSize(),
                    backPressed = { openModeListener(ItemOpenMode.NONE) },
                    controllerDto = controller?.toControllerDto(),
                    openModeListener = { openModeListener(it) },
                    onSendCommand = { if (it is ByteCommand) sendCommand(it) },
                    idController = mode.id, isActive = state.connecting
                )
            }

            // Unlike the other modes, ControllerParams receives the domain Controller directly
            // rather than a DTO, along with the time and door times.
            ItemOpenMode.CONTROLLER_PARAMS -> {
                val controller: Controller? = state.controllers?.get(mode.id)
                ControllerParams(
                    Modifier.fillMaxSize(),
                    controller, state.time, state.doorTimes,
                    sendCommand, backPressed = { clearInformation(mode) },
                )
            }

            // The monitor receives its own monitorEvents and monitorHead, plus savedPointer, which
            // is not shared with the events mode.
            ItemOpenMode.CONTROLLER_MONITOR -> {
                val controller: Controller? = state.controllers?.get(mode.id)
                MonitorScreen(
                    modifier = Modifier.fillMaxSize(),
                    controller?.toControllerDto(), sendCommand, backPressed = { clearInformation(mode) },
                    state.monitorEvents?.toEventDtos(), state.monitorHead, state.tableKey, state.savedPointer,
                    state.formatKeyId
                )
            }

            else -> Unit
        }
        // The overlay is placed after the mode content, so it covers the mode content while
        // showProgress is true.
        if(state.showProgress){
            ProgressScreen(
                info = state.progressInfo, percent = state.percentProgress, modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Content for the NONE mode: the header card, then the about block, then the controller grid, laid
 * out top to bottom.
 */
@Composable
private fun ConfigurationUSBNoneScreen(modifier: Modifier = Modifier,
                                       usbDevice: UsbConverter,
    state: UsbConfigViewState,
    openModeListener: (ItemOpenMode) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderUSBDevice(
            modifier = Modifier.height(dimensionResource(id = R.dimen._30gkdp)),
            usbDevice
        )
        BlockAbout(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen._2gkdp)),
            createInfoAbout(state)
        )
        // The remembered list keeps the last non-null controllers. When state.controllers becomes
        // null, the grid keeps showing the previous list instead of clearing. It starts empty.
        val controllers =
            remember { mutableStateOf<List<Controller>>(emptyList()) }
        state.controllers?.let { controllers.value = it }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen._5gkdp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp))
        ) {
            val items = controllers.value
            itemsIndexed(items) { index, controller ->
                val modifierItem: Modifier = when (items.size) {
                    // With exactly one controller, its tile box gets fillMaxWidth. With two or
                    // more, tiles use the default modifier inside the fixed two-column grid.
                    1 -> Modifier.fillMaxWidth()
                    else -> Modifier
                }

                // The tile carries the controller's index, which comes back as CONTROLLER's id.
                Box(modifier = modifierItem) {
                    // The tile is disabled or enabled through isActive, which follows
                    // state.connecting. The image model is derived from the controller name both
                    // for the button and for the grid item.
                    ItemGrid(
                        ItemButtonClick(
                            ItemBlockButton(
                                iconImage = R.drawable.ic_def_controller,
                                imageModel = controller.name.getImageUrlByModel(),
                                name = controller.name,
                                type = ItemOpenMode.CONTROLLER,
                                id = index,
                                isActive = state.connecting
                            ), openModeListener
                        ),
                        title = controller.name,
                        image = R.drawable.ic_def_controller,
                        imageModel = controller.name.getImageUrlByModel()
                    )
                }
            }
        }
    }
}

/**
 * Card that heads the NONE screen. It is padded on the start, top and end only, and it fills its
 * content area with the converter's own content view.
 */
@Composable
private fun HeaderUSBDevice(modifier: Modifier = Modifier,
                            device: UsbConverter){
    Card(modifier = modifier
        .fillMaxWidth()
        .padding(
            start = dimensionResource(id = R.dimen._4gkdp),
            top = dimensionResource(id = R.dimen._4gkdp),
            end = dimensionResource(id = R.dimen._4gkdp)
        ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
        elevation = dimensionResource(id = R.dimen._3gkdp)
    ) {
        ConstraintLayout(Modifier.fillMaxSize()) {
            ItemUsbConverterContent(device)
        }
    }
}

/**
 * Maps converter fields to the about block as they stand: serialNumber goes to serial and
 * mode to modeWork. Every field is null while converterInfo is null.
 */
private fun createInfoAbout(state: UsbConfigViewState): InfoAbout {
    // A fresh InfoAbout is built on every call, which means on every recomposition of the NONE
    // screen. versionBuild feeds poConverter.
    return InfoAbout(
        serial = state.converterInfo?.serialNumber,
        modeWork = state.converterInfo?.mode,
        poConverter = state.converterInfo?.versionBuild)
}
