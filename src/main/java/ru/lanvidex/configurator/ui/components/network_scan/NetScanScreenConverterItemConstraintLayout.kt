/*
 * Lays out one converter device as a row inside an enclosing ConstraintLayout: a type header, a
 * model image, model name, IP, serial and a status dot, plus a delete drop-down menu while the
 * shared menu flag is true. The function works on the scope's helper state directly. It resets
 * that state, creates six refs, and chains each child's constraint off earlier refs (header, then
 * image, then model, IP and serial). Finally it compares the helper hash with its starting value
 * so the caller can react to a change.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.domain.entity.converter.Device

/**
 * The suppressions let this function call reset() and read helpersHashCode on
 * ConstraintLayoutScope, which are not otherwise visible from outside the library.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ConstraintLayoutScope.NetScanScreenConverterItemConstraintLayout(
    onHelpersChanged: () -> Unit,
    dropDownMenu: MutableState<Boolean>,
    device: Device,
    onDellConverter: (Device) -> Unit
) {
    // Helpers are rebuilt on every pass; the caller is told when they change
    val previousHelpersHashCode = helpersHashCode
    // Must run before createRefs so the scope hands out refs from a fresh start on every
    // recomposition, as ConstraintLayout's own content block does; skipping it would keep creating
    // new references each pass.
    reset()
    // The menu is composed only while the shared flag is true, and DropdownMenu's expanded reads
    // the same flag. Closing it therefore removes the whole Box on the next recomposition.
    if (dropDownMenu.value) {
        Box(
            Modifier
                .clickable(onClick = remember(dropDownMenu) { ConverterItemOpenMenu(dropDownMenu) })
                .padding(top = dimensionResource(R.dimen._5gkdp)),
            contentAlignment = Alignment.TopStart
        ) {
            DropdownMenu(
                expanded = dropDownMenu.value,
                onDismissRequest = remember(dropDownMenu) { ConverterItemDismissMenu(dropDownMenu) },
                offset = DpOffset(dimensionResource(R.dimen._5gkdp), 0.dp)
            ) {
                NetScanScreenConverterItemDropdownContent(onDellConverter, device, dropDownMenu)
            }
        }
    }
    // Destructuring takes six refs in a fixed order, so adding or removing a child means changing
    // this list and its constrainAs calls together.
    val (header, img, model, ip, sn, status) = this.createRefs()

    // The header shows getTypeDevice(), but its color depends on device.name: an empty name turns
    // it gray.
    TextComposeDp(
        text = device.getTypeDevice(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(R.dimen._10gkdp), top = dimensionResource(R.dimen._5gkdp))
            .constrainAs(header, ConverterItemHeaderFill),
        color = if (device.name.isEmpty()) Color.Gray else Color.Black,
        size = 20
    )
    // remember keyed on header keeps the same constraint object across recompositions as long as
    // the header ref is unchanged.
    GlideImage(
        getImageUrlByModel(device.model),
        contentDescription = "",
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen._5gkdp), end = dimensionResource(R.dimen._12gkdp))
            .width(dimensionResource(R.dimen._60gkdp))
            .height(dimensionResource(R.dimen._60gkdp))
            .constrainAs(img, remember(header) { ConverterItemImageConstraint(header) }),
        contentScale = ContentScale.Fit,
        loading = placeholder(R.drawable.ic_placeholder),
        requestBuilderTransform = ConverterItemImageLoading
    )
    // The model text is positioned from both the image and the header refs, so it depends on the
    // two children laid out before it.
    Text(
        text = Device.getShowedModel(device.model),
        modifier = Modifier.constrainAs(
            model,
            remember(img, header) { ConverterItemModelConstraint(img, header) }
        ),
        style = TextStyle(
            color = Color.Black,
            fontSize = 18.sp
        ),
        textAlign = TextAlign.Start
    )
    // IP and serial each take their constraint from the previous ref, continuing the chain model →
    // ip → sn.
    TextComposeDp(
        text = device.ip,
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen._2gkdp))
            .constrainAs(ip, remember(model) { ConverterItemIpConstraint(model) }),
        color = Color.Gray,
        size = 16
    )
    TextComposeDp(
        text = "SN : " + device.serial,
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen._2gkdp))
            .constrainAs(sn, remember(ip) { ConverterItemSerialConstraint(ip) }),
        color = Color.Gray,
        size = 16
    )
    // Padding comes after size, so the clipped circle is drawn inside the 10gkdp box minus 4gkdp
    // on the top and end. The status color comes from getColorByStatus(device.status).
    Box(
        Modifier
            .size(dimensionResource(R.dimen._10gkdp))
            .padding(top = dimensionResource(R.dimen._4gkdp), end = dimensionResource(R.dimen._4gkdp))
            .clip(CircleShape)
            .background(getColorByStatus(device.status))
            .constrainAs(status, ConverterItemStatusFill)
    )
    // The value is read after all children are added. A difference from the value saved at the
    // start calls onHelpersChanged once in this pass.
    if (helpersHashCode != previousHelpersHashCode) {
        onHelpersChanged()
    }
}
