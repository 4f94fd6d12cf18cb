/*
 * Shows the device scan screen: a list of scanned devices taken from a Hilt-provided
 * ScanViewModel, plus buttons, dialogs and a progress bar that depend on the connection mode.
 * ScanScreen collects the model's state, starts a scan on ON_START, releases resources on ON_STOP,
 * and hands a device to navigation once the state says a connection may proceed. ListDevices
 * places everything in one ConstraintLayout. The auth dialog and progress bar follow the model
 * state, while the add, WiFi and network-scan dialogs follow flags held in the composition.
 * DeviceItem draws one card per device and sends taps and delete requests back to the model as
 * ScanIntent values.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.ComposableLifecycle
import ru.lanvidex.configurator.ui.dialog.DialogAddDevice
import ru.lanvidex.configurator.ui.dialog.DialogAuth
import ru.lanvidex.configurator.ui.dialog.DialogInput
import ru.lanvidex.configurator.ui.dialog.DialogInputIp
import ru.lanvidex.configurator.ui.widjet.MultiFloatingActionButton
import ru.lanvidex.configurator.ui.widjet.ProgressScreen
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.getNetworkFloating
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto
import ru.lanvidex.domain.entity.mode.BluetoothMode
import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.entity.mode.NetworkMode

@Composable
fun ScanScreen(
    dto: BottomModeDto?,
    navigation: (DeviceDto) -> Unit
) {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so the same
    // model survives recomposition and configuration changes.
    val model: ScanViewModel = hiltViewModel()

    // Each new state emission recomposes this function and, through it, ListDevices.
    val state by model.state.collectAsState()

    val byModeDeviceAuth = state.deviceAuth

    // This runs during composition, and every recomposition repeats it while isCanConnecting stays
    // true. If deviceAuth is null, navigation is skipped but Reset is still sent.
    if (state.isCanConnecting) {
        byModeDeviceAuth?.let { navigation(it) }
        model.processIntents(ScanIntent.Reset)
    }

    // The first lambda argument is ignored. Because a scan starts with the current mode on every
    // ON_START, coming back to the screen rescans. Other lifecycle events do nothing.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                model.processIntents(
                    ScanIntent.InitScan(dto)
                )
            }

            Lifecycle.Event.ON_STOP -> {
                model.processIntents(
                    ScanIntent.ClearedResources
                )
            }

            else -> {}
        }
    }


    // deviceAuth is passed on its own even though it comes from state.deviceAuth; dto sits in its
    // positional slot between the named arguments.
    ListDevices(
        state = state,
        dto,
        model = model,
        deviceAuth = byModeDeviceAuth
    )
}


@Composable
private fun ListDevices(
    state: ScanViewState,
    dto: BottomModeDto?,
    model: ScanViewModel,
    deviceAuth: DeviceDto?
) {

    // This holder is rewritten from state.errorAuth on every recomposition. Any value DialogAuth
    // writes into it therefore lasts only until the next state change.
    val errorMess = remember { mutableStateOf("") }
    errorMess.value = state.errorAuth

    // These three flags use remember, not the view model, so they are lost when ListDevices leaves
    // composition.
    val showDialogWifi = remember { mutableStateOf(false) }
    val showDialogAdd = remember { mutableStateOf(false) }
    val showScanByNetwork = remember { mutableStateOf(false) }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // refFab and refProgress are both pinned to the bottom of the parent; the list is pinned
        // to the top.
        val (refLazyColumn, refProgress, refFab) = createRefs()

        // The list appears only when scannedDevices is non-null and has at least one entry; null
        // and empty both show the placeholder text instead.
        if (state.scannedDevices.isNullOrEmpty().not()) {

            // Inside items, orEmpty only satisfies the nullable type, because this branch has
            // already ruled out null. A click sends Authorization with the whole device, while
            // delete sends only its id.
            LazyColumn(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen._10gkdp),
                        bottom = dimensionResource(
                            id = R.dimen._30gkdp
                        )
                    )
                    .constrainAs(refLazyColumn) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._4gkdp)),
                content = {
                    items(state.scannedDevices.orEmpty()) { device ->
                        DeviceItem(
                            device,
                            onClickItem = { model.processIntents(ScanIntent.Authorization(it)) },
                            onDellConverter = { model.processIntents(ScanIntent.DeleteDevice(it.id)) }
                        )
                    }
                },
            )
        } else {
            // The placeholder Box is not constrained and fills the whole layout, centring its
            // text.
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                TextComposeDp(
                    modifier = Modifier.align(Alignment.Center),
                    size = 20,
                    text = "<Нет устройств>"
                )
            }
        }

        // NetworkMode gets a multi-action button built from four actions. BluetoothMode gets a
        // single refresh button that resends InitScan with the same mode. Null or any other mode
        // shows no button.
        when (dto) {
            is NetworkMode -> {
                MultiFloatingActionButton(
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = R.dimen._15gkdp),
                            bottom = dimensionResource(id = R.dimen._40gkdp)
                        )
                        .constrainAs(refFab) {
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    fabIcon = painterResource(id = R.drawable.ic_menu_widjet),
                    items = getNetworkFloating(
                        InitScanAction(model, dto),
                        ShowAddDialog(showDialogAdd),
                        ShowScanByNetworkDialog(showScanByNetwork),
                        ShowWifiDialog(showDialogWifi)
                    )
                )
            }

            is BluetoothMode -> {
                FloatingActionButton(
                    onClick = { model.processIntents(ScanIntent.InitScan(dto)) },
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = R.dimen._15gkdp),
                            bottom = dimensionResource(id = R.dimen._40gkdp)
                        )
                        .constrainAs(refFab) {
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    content = {
                        Icon(Icons.Filled.Refresh, contentDescription = null)
                    }
                )
            }

            else -> {}
        }

        // Both conditions must hold: if dialogAuth is true but deviceAuth is null, no dialog is
        // drawn.
        if (state.dialogAuth) deviceAuth?.let {
            DialogAuth(
                it,
                DismissDialogAction(model),
                RequestPasswordAction(model),
                AuthorizeScannedDevice(model),
                errorMess
            )
        }

        // DialogAddDevice receives the showDialogAdd state itself, together with the model's UDP
        // device and its progress value.
        if (showDialogAdd.value) DialogAddDevice(
            AddScannedDevice(model),
            showDialogAdd,
            PingIpDevice(model),
            state.udpDevice,
            state.progressUdp
        )

        // The WiFi dialog is prefilled from the current wiFiCharacteristic. When that is null,
        // ssid and password both start as empty strings.
        if (showDialogWifi.value) {
            val title = "SSID"
            val error = "Параметры WiFi"
            val password = state.wiFiCharacteristic?.password ?: ""
            val ssid = state.wiFiCharacteristic?.ssid ?: ""

            DialogInput(
                onSaveClick = InstallWifiSettingsAction(model),
                onDismiss = HideWifiDialog(showDialogWifi),
                ssid,
                title,
                password,
                "Пароль",
                error
            )
        }

        if (showScanByNetwork.value) {
            // Closing is handled by HideScanByNetworkDialog, which receives the same flag that
            // opens the dialog.
            DialogInputIp(
                ScanNetworkAction(model),
                HideScanByNetworkDialog(showScanByNetwork)
            )
        }

        // The progress bar sits at the bottom, above the list, and its cancel callback sends
        // StopScanning.
        if (state.showProgress) {
            // progressInfo and percentProgress are passed positionally after the modifier.
            ProgressScreen(
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen._25gkdp))
                    .constrainAs(refProgress) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                state.progressInfo,
                state.percentProgress,
                StopScanningAction(model)
            )
        }
    }
}

/**
 * Each device type picks its own pair of text lines. For example, a DeviceIpDto shows its ip above
 * "SN : " plus its serial, and a DeviceUsbDto shows "PID …" above "VID …".
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DeviceItem(
    dto: DeviceDto,
    onClickItem: (device: DeviceDto) -> Unit,
    onDellConverter: (device: DeviceDto) -> Unit
) {

    // These are vals assigned once per when branch, so every branch, including else, must set
    // both.
    val string1 : String
    val string2 : String

    when (dto) {
        is DeviceIpDto -> {
            string1 = dto.ip
            string2 = "SN : " + dto.serial
        }

        is DeviceBleDto -> {
            string1 = dto.mac
            string2 = "SN : " + dto.serial
        }

        is DeviceUsbDto -> {
            string1 = "PID " + dto.productId
            string2 = "VID " + dto.vendorId
        }

        else -> {
            string1 = ""
            string2 = ""
        }
    }

    // This flag is remembered separately for each card and controls whether the delete menu is
    // open.
    val dropDownMenu = remember { mutableStateOf(false) }

    // Despite its name, backgroundColor is the text colour of both lines: black for online
    // devices, gray for offline ones.
    val backgroundColor = if (dto.isOnline) Color.Black else Color.Gray
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp))
    val elevationCard = dimensionResource(id = R.dimen._3gkdp)
    // A long press opens the menu for any device except DeviceUsbDto, so USB devices can never be
    // deleted from here. A plain click reaches onClickItem only when the device is online, so
    // tapping an offline card does nothing.
    val modifierCard = Modifier
        .fillMaxWidth()
        .heightIn(min = dimensionResource(id = R.dimen._85gkdp))
        .padding(
            start = dimensionResource(id = R.dimen._8gkdp),
            end = dimensionResource(id = R.dimen._8gkdp)
        )
        .combinedClickable(
            onLongClick = {
                if (dto is DeviceUsbDto) return@combinedClickable
                dropDownMenu.value = true
            },
            onClick = {
                if (dto.isOnline) onClickItem(dto)
            }
        )

    Card(
        modifier = modifierCard,
        shape = shape,
        elevation = elevationCard,
    ) {
        // The card body is white when online and light gray when offline, pairing with the text
        // colour above.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(if (dto.isOnline) Color.White else Color(0xFFE9E9E9))
        ) {
            val (refFirst, refSecond, refMenu) = createRefs()

            Text(
                text = string1,
                color = backgroundColor,
                modifier = Modifier.constrainAs(refFirst) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )

            // The second line is anchored below the first, so a long first line pushes it down
            // rather than overlapping.
            Text(
                text = string2,
                color = backgroundColor,
                modifier = Modifier.constrainAs(refSecond) {
                    top.linkTo(refFirst.bottom)
                    start.linkTo(parent.start)
                }
            )

            // Context menu shown on long press
            Box(
                modifier = Modifier.constrainAs(refMenu) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
            ) {
                DropdownMenu(
                    expanded = dropDownMenu.value,
                    onDismissRequest = { dropDownMenu.value = false }
                ) {
                    // The menu is closed before onDellConverter runs, so it does not stay open if
                    // the item is removed or the call fails.
                    DropdownMenuItem(
                        onClick = {
                            dropDownMenu.value = false
                            onDellConverter(dto)
                        }
                    ) {
                        Text(text = "Удалить")
                    }
                }
            }
        }
    }
}
