/*
 * Shows a screen of scanned devices taken from a BLEScanViewState, with a refresh icon at the top
 * and a progress panel that appears only while the state asks for it. The screen itself holds no
 * scan logic. Lifecycle events are forwarded to the caller's callbacks, the refresh icon calls
 * onRefresh, and a tap on any device card passes that device to onConnect. Each list entry is
 * drawn by ConverterItem. getColorByStatus maps a converter status to a display colour, and any
 * unlisted status or null falls back to gray.
 */
package ru.lanvidex.configurator.ui.components.ble_scan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.ComposableLifecycle
import ru.lanvidex.configurator.ui.theme.secondaryColor
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.converter.StatusConverter

@Composable
fun BLEScanScreen(state: BLEScanViewState,
                  onRefresh: () -> Unit,
                  onConnect: (Device) -> Unit,
                  stateReceiver: (Boolean) -> Unit,
                  startScan: () -> Unit
) {

    // Order matters to callers: stateReceiver(true) fires on start, before startScan on the
    // following resume, and stateReceiver(false) fires on stop. A resume without a stop, such as
    // returning from a dialog, calls startScan again without toggling stateReceiver. All other
    // events are ignored.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> stateReceiver(true)
            Lifecycle.Event.ON_RESUME -> startScan()
            Lifecycle.Event.ON_STOP -> stateReceiver(false)
            else -> {}
        }
    }

    // A null device list is treated as empty, so the LazyColumn renders no items instead of
    // failing.
    val converters = state.scannedDevices ?: emptyList()
    val showProgress = state.showProgress
    val progressInfo = state.progressInfo

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (imScan, listScanned, spacer, boxStatusSearch) = createRefs()
        // The icon is a fixed 15gkdp square, and tapping it only forwards to onRefresh. Any rescan
        // is left to the caller.
        Image(
            modifier = Modifier
                .constrainAs(imScan) { }
                .padding(top = dimensionResource(id = R.dimen._10gkdp))
                .height(dimensionResource(id = R.dimen._15gkdp))
                .width(dimensionResource(id = R.dimen._15gkdp))
                .clickable { onRefresh() },
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_refresh),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        // The bottom padding (45gkdp) is larger than the other sides (10gkdp), keeping the last
        // items clear of the bottom area.
        LazyColumn(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen._10gkdp),
                    start = dimensionResource(id = R.dimen._10gkdp),
                    end = dimensionResource(id = R.dimen._10gkdp),
                    bottom = dimensionResource(id = R.dimen._45gkdp)
                )
                .constrainAs(listScanned) { },
            verticalArrangement = Arrangement.spacedBy(space = dimensionResource(id = R.dimen._4gkdp))
        ) {
            // The click lambda ignores the device ConverterItem hands back and captures converter
            // from this loop. Both refer to the same object, so onConnect receives the tapped
            // device.
            items(converters) { converter ->
                ConverterItem(converter) {
                    onConnect(converter)
                }
            }
        }
        Spacer(
            modifier = Modifier
                .constrainAs(spacer) { }
                .height(dimensionResource(id = R.dimen._35gkdp))
                .fillMaxWidth()
        )

        // The panel is composed only while showProgress is true, and it leaves the composition
        // entirely when the flag turns false.
        if (showProgress) {
            Box(
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen._25gkdp))
                    .constrainAs(boxStatusSearch) { }
                    .fillMaxWidth()
                    .background(color = secondaryColor)
                    .size(dimensionResource(id = R.dimen._75gkdp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // progressInfo is shown as plain text, as the view model sets it.
                TextComposeDp(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen._10gkdp))
                        .align(Alignment.TopCenter),
                    text = progressInfo,
                    size = 20
                )
                // Top padding of 25gkdp places the spinner below the status text, which has 10gkdp
                // top padding in the same box.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen._25gkdp))
                        .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * The mapping is ONLINE to green, OFFLINE to red, and NONE, null or any other value to gray. Gray
 * is therefore the fallback for every status without its own branch.
 */
fun getColorByStatus(status: StatusConverter?): Color {
    return when(status) {
        StatusConverter.ONLINE -> Color.Green
        StatusConverter.OFFLINE -> Color.Red
        StatusConverter.NONE -> Color.Gray
        else -> Color.Gray
    }
}

@Composable
fun ConverterItem(device: Device, onClickItem: (Device) -> Unit) {
    // The remembered state starts as NONE but is overwritten with device.status on every
    // composition, so after that first assignment it always mirrors the device passed in.
    val status = remember { mutableStateOf(StatusConverter.NONE) }
    status.value = device.status

    // The whole card is the tap target, and it reports the device this item was composed with. Its
    // minimum height is 85gkdp, and it grows if its content needs more.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(id = R.dimen._85gkdp))
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                end = dimensionResource(id = R.dimen._4gkdp)
            )
            .clickable { onClickItem(device) },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
        elevation = dimensionResource(id = R.dimen._3gkdp)
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        }
    }
}
