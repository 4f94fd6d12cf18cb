/*
 * Draws the network-scan screen from a NetScanViewState: a scrolling list of scanned devices, a
 * floating action menu, several dialogs and a progress panel. Every user action goes out through a
 * callback parameter, and the screen changes only when the caller passes in a new state.
 * Remembered local flags decide which of the add, WiFi and network-scan dialogs are open. The
 * authorization dialog is instead driven by state.showDialog and state.device. ConverterItem draws
 * one list card, and getColorByStatus maps a device status to a colour.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.dialog.DialogAddDevice
import ru.lanvidex.configurator.ui.dialog.DialogAuth
import ru.lanvidex.configurator.ui.dialog.DialogInput
import ru.lanvidex.configurator.ui.widjet.FabItem
import ru.lanvidex.configurator.ui.widjet.MultiFloatingActionButton
import ru.lanvidex.configurator.ui.widjet.ProgressScreen
import ru.lanvidex.configurator.utils.getLocalIpAddress
import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.converter.StatusConverter

@Composable
fun NetScanScreen(
    state: NetScanViewState,
    onRefresh: (List<Device>) -> Unit,
    checkSavedAuthorization: (Device) -> Unit,
    onAuthorization: (Device) -> Unit,
    onDismissDialog: () -> Unit,
    onDellConverter: (Long) -> Unit,
    onAddDevice: (Device) -> Unit,
    pingUdpDevice: (String) -> Unit,
    scanByNetwork: (String) -> Unit,
    settingsWifi: (WiFiCharacteristic) -> Unit,

) {
    // A null scannedDevices list renders as an empty list and is what the refresh action passes
    // on.
    val converters = state.scannedDevices ?: emptyList()
    val converter = state.device
    // The remembered holder is overwritten with state.errorMess on every recomposition, so
    // DialogAuth keeps the same state object while its value follows the view state.
    val errorMess = remember { mutableStateOf("") }
    errorMess.value = state.errorMess
    // These flags survive recomposition. The WiFi and scan dialogs reset theirs through onDismiss,
    // while DialogAddDevice receives showDialogAdd itself.
    val showDialogWifi = remember { mutableStateOf(false) }
    val showDialogAdd = remember { mutableStateOf(false) }
    val showScanByNetwork = remember { mutableStateOf(false) }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()

    ) {
        // The list, the progress panel and the floating button are placed against these
        // references.
        val (
            scanned,
            boxStatusSearch,
            floating,
        ) = createRefs()
        LazyColumn(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._10gkdp),
                    top = dimensionResource(R.dimen._10gkdp),
                    end = dimensionResource(R.dimen._10gkdp),
                    bottom = dimensionResource(R.dimen._45gkdp),
                )
                .constrainAs(scanned) {
                    top.linkTo(parent.top)
                },
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen._4gkdp)),
        ) {
            // A tap calls checkSavedAuthorization, not onAuthorization, so the auth dialog appears
            // only once the caller's state sets showDialog together with a device.
            items(converters) { item ->
                ConverterItem(
                    device = item,
                    onClickItem = checkSavedAuthorization,
                    onDellConverter = onDellConverter
                )
            }
        }
        // The refresh item sends the list as currently shown, possibly empty, to onRefresh, and
        // the other three items only set a dialog flag.
        MultiFloatingActionButton(
            modifier = Modifier
                .padding(
                    end = dimensionResource(R.dimen._15gkdp),
                    bottom = dimensionResource(R.dimen._40gkdp)
                )
                .constrainAs(floating) {

                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            fabIcon = painterResource(R.drawable.ic_menu_widjet),
            items = arrayListOf(
                FabItem(
                    icon = painterResource(R.drawable.ic_refresh),
                    label = "Обновить список",
                    onFabItemClicked = { onRefresh(converters) }
                ),
                FabItem(
                    icon = painterResource(R.drawable.ic_add),
                    label = "Добавить по IP",
                    onFabItemClicked = { showDialogAdd.value = true }
                ),
                FabItem(
                    icon = painterResource(R.drawable.ic_search),
                    label = "Поиск по сети",
                    onFabItemClicked = { showScanByNetwork.value = true }
                ),
                FabItem(
                    icon = painterResource(R.drawable.ic_settings_wifi),
                    label = "Настройка Wifi контроллеров",
                    onFabItemClicked = { showDialogWifi.value = true }
                ),
            )
        )
        // Both checks are needed. The credentials entered in the dialog go to onAuthorization as a
        // copy of the device with login and password replaced, so state.device itself is left
        // unchanged.
        if (state.showDialog && converter != null) {
            DialogAuth(converter.toDeviceIpDto(), onDismissDialog, onClickConnect = { onAuthorization(converter.copy(login = it.login, password = it.password)) }, errorMess = errorMess)
        }

        if (showDialogAdd.value) {

            // The dialog is prefilled from state.udpDevice, which the caller fills after
            // pingUdpDevice, and a saved result is converted with toDevice before onAddDevice.
            DialogAddDevice(
                onSaveClick = { onAddDevice(it.toDevice()) },
                onDismiss = showDialogAdd,
                pingUdpDevice = pingUdpDevice,
                device = state.udpDevice?.toDeviceIpDto(),
                showUdpProgress = state.progressUdp
            )
        }
        // The counter is remembered outside any branch, so it keeps its value while progressEsp
        // toggles and is readable by ProgressScreen below.
        val progressCount = remember { mutableIntStateOf(0) }
        if (showDialogWifi.value) {
            // Both fields are prefilled from state.wiFiCharacteristic and fall back to empty
            // strings when it is null.
            DialogInput(
                onSaveClick = { ssid, password ->
                    settingsWifi(WiFiCharacteristic(ssid = ssid, password = password))
                },
                onDismiss = { showDialogWifi.value = false },
                inputField = state.wiFiCharacteristic?.ssid ?: "",
                firstLabel = "SSID",
                inputSecondFiled = state.wiFiCharacteristic?.password ?: "",
                secondLabel = "Password",
                headerInformation = "Параметры WiFi",
            )
        }
        if (showScanByNetwork.value) {
            DialogInput(
                onSaveClick = { range, _ -> scanByNetwork(range) },
                onDismiss = { showScanByNetwork.value = false },
                inputField = getLocalIpAddress() ?: "0.0.0.0",
                firstLabel = "Ip",
                headerInformation = "Диапозон сканирования",
            )
        }
        // LaunchedEffect(Unit) starts once while progressEsp stays true and is cancelled when the
        // branch leaves composition. The else branch then resets the counter, so if it stood at 57
        // it drops to 0 and a later run starts from zero.
        if (state.progressEsp) {
            LaunchedEffect(Unit) {
                progressAnimation(progressCount)
            }
        } else {
            progressCount.intValue = 0
        }
        // The panel depends on showProgress alone, so it can show a percent of 0 when progressEsp
        // is false. It sits just above the floating button.
        if (state.showProgress) {
            ProgressScreen(
                info = state.progressInfo,
                percent = progressCount.intValue,
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(R.dimen._25gkdp)
                    )
                    .constrainAs(boxStatusSearch) {
                        bottom.linkTo(floating.top)
                    }
            )
        }
    }
}

/**
 * Draws one device card: a tap forwards the whole device, and a long press sets a flag that opens
 * the item menu, whose delete action reports only the device id.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConverterItem(
    device: Device,
    onClickItem: (Device) -> Unit,
    onDellConverter: (Long) -> Unit,
) {
    // Each card keeps its own menu flag, and the long-click lambda is remembered against it so it
    // is not rebuilt on each recomposition.
    val dropDownMenu = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(dimensionResource(R.dimen._2gkdp))
    val elevation = dimensionResource(R.dimen._3gkdp)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(R.dimen._85gkdp))
            .padding(start = dimensionResource(R.dimen._4gkdp), end = dimensionResource(R.dimen._4gkdp))

            .combinedClickable(
                onLongClick = remember(dropDownMenu) { { dropDownMenu.value = true } },
                onClick = { onClickItem(device) },

                ),
        shape = shape,
        elevation = elevation,

        ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()

        ){
            // An empty lambda fills the first parameter, and the delete callback is reduced to the
            // device id for onDellConverter.
            NetScanScreenConverterItemConstraintLayout({}, dropDownMenu, device) { onDellConverter(it.id) }
        }

    }

}

fun getColorByStatus(status: StatusConverter?): Color {
    // NONE, null and any other value all map to gray, and only ONLINE and OFFLINE get distinct
    // colours.
    return when (status) {
        StatusConverter.ONLINE -> Color.Green
        StatusConverter.OFFLINE -> Color.Red
        StatusConverter.NONE -> Color.Gray
        else -> Color.Gray
    }
}
