/*
 * Draws a device's header card, or nothing at all when the device is null. The card fills the
 * width, with padding on the start, top and end sides but not the bottom. Its corner radius and
 * elevation come from dimension resources. Inside, a ConstraintLayout builds
 * HeaderDeviceConstraintContent and invokes it at once, passing the shared menu and reset flags. A
 * rename writes the new name into the device object itself before onEditName runs, so the caller
 * receives that same, already changed instance.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.domain.entity.converter.Device

@Composable
fun HeaderDevice(
    modifier: Modifier = Modifier,
    device: Device?,
    onEditName: (Device) -> Unit,
    list : List<ItemMenu>,
    dropDownMenu: MutableState<Boolean>,
    resetFactory : MutableState<Boolean>? = null,
    resetFactoryListener: (() -> Unit)? = null,
){

    // With a null device, nothing is emitted, not even an empty card.
    device?.also {

        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen._4gkdp),
                    top = dimensionResource(id = R.dimen._4gkdp),
                    end = dimensionResource(id = R.dimen._4gkdp),
                ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
            elevation = dimensionResource(id = R.dimen._3gkdp)
        ) {
            // A missing reset listener is replaced by an empty lambda, so the content always gets
            // a non-null callback.
            ConstraintLayout( modifier = Modifier.fillMaxSize()) {
                // The constraint layout scope is passed first; the argument order must match
                // HeaderDeviceConstraintContent's parameters.
                HeaderDeviceConstraintContent(
                    this, device,  dropDownMenu, list, resetFactory, resetFactoryListener ?: {},
                    { name -> device.name = name; onEditName(device) }
                )()
            }
        }

    }

}
