/*
 * Draws a USB converter's header inside a caller's ConstraintLayout scope: an image of the device
 * loaded through Glide, then a clickable text with the model name placed against that image. Each
 * pass saves the scope's helpers hash, resets the scope, creates two fresh references and lays
 * both views out against them. At the end the hash is checked again, and the caller is told
 * through onHelpersChanged only if it changed. The device may be null; its name is passed on
 * unchanged to both lookups.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.bumptech.glide.integration.compose.GlideImage

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.getImageByModel
import ru.lanvidex.domain.entity.UsbConverter
import ru.lanvidex.domain.entity.converter.Device

@Composable
internal fun HeaderUsbDeviceConstraints(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    device: UsbConverter?,
) {
    // The hash is read before reset so the final check compares this pass with the one before.
    val previousHelpersHashCode = scope.helpersHashCode
    // Clears the previous pass's references so createRefs can start fresh.
    scope.reset()

    with(scope) {
        val (
            convImg,
            header,
        ) = createRefs()

        // remember keeps this flag across recompositions; the text's click sets it to true.
        val isNameEdit = remember { mutableStateOf(false) }


        GlideImage(
            model = getImageByModel(device?.nameDevice),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._5gkdp),
                    top = dimensionResource(id = R.dimen._2gkdp),
                    bottom = dimensionResource(id = R.dimen._2gkdp)
                )
                .width(dimensionResource(id = R.dimen._25gkdp))
                .height(dimensionResource(id = R.dimen._25gkdp))
                .constrainAs(convImg) {
                    ConvImageConstraints()
                },
            contentDescription = "",
            contentScale = ContentScale.Fit
        ) {
            ConvImageBuilder (it)
        }


        val type = remember {
            mutableStateOf("")
        }

        // Set on every recomposition, so the text follows the current device rather than the one
        // first remembered.
        type.value = Device.getShowedModel(device?.nameDevice)


        TextComposeDp(
            modifier = Modifier
                .clickable {
                    isNameEdit.value = true
                }
                .padding(
                    top = dimensionResource(id = R.dimen._2gkdp)
                )
                .constrainAs(
                    header
                ) {
                    // Places the text relative to the image, so convImg must be created first.
                    TextConstraints(convImg)
                },
            text = type.value,
            textSize = 18
        )
    }


    // Helpers changed during this pass: the layout has to be measured again
    if (scope.helpersHashCode != previousHelpersHashCode) {
        onHelpersChanged()
    }
}
