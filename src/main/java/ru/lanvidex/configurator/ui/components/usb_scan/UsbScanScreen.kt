/*
 * Shows the USB converters listed in the view state, or a centred placeholder text when that list
 * is null or empty. The screen reports its visibility to the caller through stateReceiver and asks
 * the caller once, through connectedDevice, to fill the list. Each converter becomes a clickable
 * card. A card forwards the click to onItemClick only when the converter has a driver; otherwise
 * it shows a short toast instead.
 */
package ru.lanvidex.configurator.ui.components.usb_scan

import android.widget.Toast
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.ComposableLifecycle
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.domain.entity.UsbConverter

@Composable
fun UsbScanScreen(
    state: UsbViewState,
    connectedDevice: () -> Unit,
    stateReceiver: (Boolean) -> Unit,
    onItemClick: (UsbConverter) -> Unit,
) {
    val connected = state.connected

    // stateReceiver gets true on ON_START and false on ON_STOP, so the caller can limit its work
    // to the time the screen is started; every other lifecycle event is ignored.
    ComposableLifecycle { _, event ->
        when (event){
            Lifecycle.Event.ON_START -> { stateReceiver.invoke(true) }
            Lifecycle.Event.ON_STOP -> { stateReceiver.invoke(false) }
            else -> {}
        }
    }

    // Keyed on Unit, so connectedDevice runs once when the screen enters composition, not on
    // recompositions or on later ON_START events.
    LaunchedEffect(Unit){
        connectedDevice.invoke()
    }

    // A null list and an empty list both take the placeholder branch below.
    if (!connected.isNullOrEmpty()) {

        LazyColumn(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen._10gkdp),
                top = dimensionResource(id = R.dimen._10gkdp),
                end = dimensionResource(id = R.dimen._10gkdp),
                bottom = dimensionResource(id = R.dimen._45gkdp)
            ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._4gkdp)),
        )
        {
            items(items = connected) {

                ItemUsbConverter(converter = it, onItemClick)
            }
        }
    } else {

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            TextComposeDp(text = "<Нет USB устройств>", size = 20, modifier = Modifier.align(Alignment.Center))
        }
    }

}

@Composable
fun ItemUsbConverter(converter: UsbConverter, onItemClick: (UsbConverter) -> Unit) {
    val context = LocalContext.current
    // Remembered per card across recompositions; true means a toast is waiting to be shown.
    val showToast = remember { mutableStateOf(false) }
    if (showToast.value) {
        Toast
            .makeText(context, "Неизвестное устройство", Toast.LENGTH_SHORT)
            .show()
        // Setting the flag back to false right after showing means each click shows one toast; the
        // next click sets it to true again and triggers a fresh recomposition.
        showToast.value = !showToast.value
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(id = R.dimen._85gkdp))
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                end = dimensionResource(id = R.dimen._4gkdp)
            )
            .clickable {
                // Converters without a driver never reach onItemClick; the click only raises the
                // toast flag.
                if (converter.hasDriver)
                   onItemClick(converter)
                else
                    showToast.value = true
            },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
        elevation = dimensionResource(id = R.dimen._3gkdp)
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            ItemUsbConverterContent(converter = converter)
        }
    }
}
