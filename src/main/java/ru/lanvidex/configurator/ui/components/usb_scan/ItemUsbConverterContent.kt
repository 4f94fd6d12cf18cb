/*
 * Draws one USB converter's text inside a caller's ConstraintLayout: the model name as the card
 * title, and a gray line of vendor and product ids pinned under it, aligned with its start.
 */
package ru.lanvidex.configurator.ui.components.usb_scan

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.domain.entity.UsbConverter
import ru.lanvidex.domain.entity.converter.Device

/**
 * Card content of one USB converter: its shown model name, and under it the vendor and product ids.
 */
@Composable
fun ConstraintLayoutScope.ItemUsbConverterContent(converter: UsbConverter) {
    val (name, ids) = createRefs()
    // The title shows what Device.getShowedModel makes of nameDevice, not the field itself.
    TextComposeDp(
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen._10gkdp), top = dimensionResource(R.dimen._5gkdp))
            .constrainAs(name) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
        text = Device.getShowedModel(converter.nameDevice),
        size = 20
    )
    TextComposeDp(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen._2gkdp))
            .constrainAs(ids) {
                // Anchored to the title's bottom and start, so the ids line sits directly under
                // the title and begins where the title's box begins.
                top.linkTo(name.bottom)
                start.linkTo(name.start)
            },
        color = Color.Gray,
        text = "VID : ${converter.vendorId}  PID : ${converter.productId}",
        size = 16
    )
}
