/*
 * Draws one device card inside a ConstraintLayout that the caller owns. A name header runs across
 * the top, the image sits in the left half, and the model and two grey caption lines sit in the
 * right half beside a middle guideline. An online/offline dot sits in the top-right corner. The
 * caller also owns the dropDownMenu state: while it is true, a one-item menu is shown, and picking
 * that item passes the device to onDellConverter and closes the menu.
 */
package ru.lanvidex.configurator.ui.components.scan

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto

/**
 * Must be called from inside a ConstraintLayout content lambda, with that layout's scope passed as
 * scope, because every child below is placed through that scope.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun DeviceItemConstraintLayout(
    scope: ConstraintLayoutScope,
    dropDownMenu: MutableState<Boolean>,
    device: DeviceDto,
    activeColor: Color,
    firstText: String,
    secondText: String,
    onDellConverter: (DeviceDto) -> Unit
) {
    // All six refs are used below, each in exactly one constrainAs call, so nothing is left
    // without links.
    val (
        panel,
        deviceImage,
        deviceModel,
        deviceFirstLine, deviceSecondLine,
        statusDeviceIndicator
    ) = scope.createRefs()  // Create references for easy access
    // apply makes the passed scope the receiver, so constrainAs, parent and
    // createGuidelineFromStart all resolve against the caller's layout.
    scope.apply {
        // The menu is composed only while the shared state is true, and reading .value makes this
        // recompose when the caller or a tap changes it.
        if (dropDownMenu.value) {
            // This Box has no constrainAs, so it gets no links, and tapping it closes the menu
            // just as dismissing does.
            Box(
                modifier = Modifier
                    .clickable { dropDownMenu.value = false }
                    .padding(top = dimensionResource(id = R.dimen._5gkdp))
            ) { // Меню выпадающее вручную через Box
                // expanded is always true at this point because of the enclosing if, and
                // onDismissRequest resets the same state the caller holds.
                DropdownMenu(
                    expanded = dropDownMenu.value,
                    onDismissRequest = { dropDownMenu.value = false },
                    offset = DpOffset(dimensionResource(id = R.dimen._5gkdp), 0.dp),
                    ) {
                        Text(
                            modifier = Modifier
                                .clickable {
                                    // The device is handed to the delete callback first, and only
                                    // then is the state cleared, which removes the menu on the
                                    // next recomposition.
                                    onDellConverter(device)
                                    dropDownMenu.value = false
                                },
                            text = "Удалить"
                        )
                    }
                }
        }
        // Falls back to a type label when no name is saved: savedName "" with isConverter true
        // gives "Конвертер", and "Lab" stays "Lab". A non-USB device with no saved name is drawn
        // grey, while USB devices always use activeColor.
        val deviceName = device.savedName.ifEmpty { if (device.isConverter) "Конвертер" else "Контроллер" }
        // Устанавливаем центральную линию
        val verticalCenterGuideline = createGuidelineFromStart(0.5f)
        // Текст имени устройства
        TextComposeDp(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen._10gkdp),
                    top = dimensionResource(id = R.dimen._5gkdp),
                    end = 0.dp,
                    bottom = dimensionResource(id = R.dimen._5gkdp)
                ).constrainAs(panel) {
                    // The header stretches from the parent's top down to the image's top, and
                    // fillToConstraints makes its height fill that gap.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(deviceImage.top)
                    height = Dimension.fillToConstraints
                },
            color = when (device) {
                is DeviceUsbDto -> { activeColor }
                else -> {if (device.savedName.isEmpty()) Color.Gray else activeColor}
            },
            text = deviceName,
            size = 20
        )
        // картинка
        GlideImage(
            modifier = Modifier
                .padding(
                    start  = dimensionResource(id = R.dimen._8gkdp),
                    end  = dimensionResource(id = R.dimen._8gkdp),
                    top  = 0.dp,
                    bottom  = 0.dp
                )
                .width(dimensionResource(id = R.dimen._60gkdp))
                .height(dimensionResource(id = R.dimen._60gkdp))

                .constrainAs(deviceImage) {
                    // Linked to both the parent start and the guideline, the fixed-size image is
                    // centred within the left half, just under the header.
                    top.linkTo(panel.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(verticalCenterGuideline)
                },
            model = device.imageUrl,
            contentDescription = "",
            contentScale = ContentScale.Fit,
            loading = placeholder(R.drawable.ic_placeholder),
            requestBuilderTransform = { requestBuilder ->
                requestBuilder.error(R.drawable.outline_warning_amber_24)
            }
        )

        // модель устройства
        TextComposeDp(
            modifier = Modifier
                .constrainAs(deviceModel) {
                    // Starts at the middle guideline, and with fillToConstraints width it takes
                    // exactly the right half, so the three-line model text wraps inside that half.
                    top.linkTo(panel.bottom)
                    start.linkTo(verticalCenterGuideline)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            color = activeColor,
            text = device.modelName,
            maxLines =3,
            size = 18
        )


        TextComposeDp(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen._4gkdp))
                .constrainAs(deviceFirstLine) {
                    // Borrows the model text's start and end, so this caption lines up with the
                    // right column.
                    top.linkTo(deviceModel.bottom)
                    start.linkTo(deviceModel.start)
                    end.linkTo(deviceModel.end)
                    width = Dimension.fillToConstraints
                },
            color = Color.Gray,
            text = firstText,
            size = 16
        )
        TextComposeDp(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen._2gkdp))
                .constrainAs(deviceSecondLine) {
                    // Chained under the first caption with the same horizontal bounds, so both
                    // captions move together if the model text grows.
                    top.linkTo(deviceFirstLine.bottom)
                    start.linkTo(deviceFirstLine.start)
                    end.linkTo(deviceFirstLine.end)
                    width = Dimension.fillToConstraints
                },
            color = Color.Gray,
            text = secondText,
            size = 16
        )

        // The padding sits inside the fixed size, so the top and end insets shrink the area that
        // is then clipped to a circle and filled green when online, red otherwise.
        Box(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen._10gkdp))
                .padding(
                    start = 0.dp,
                    top = dimensionResource(id = R.dimen._4gkdp),
                    end = dimensionResource(id = R.dimen._4gkdp),
                    bottom = 0.dp
                )
                .clip(shape = CircleShape)
                .background(if(device.isOnline) Color.Green else Color.Red)
                .constrainAs(statusDeviceIndicator) {
                    // Pinned to the parent's top-right corner, the dot overlaps the header, which
                    // also spans to the parent's top and end.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
        )
        }
}
