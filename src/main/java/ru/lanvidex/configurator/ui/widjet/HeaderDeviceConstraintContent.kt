/*
 * Draws a device header inside a ConstraintLayout scope that the caller supplies. It shows an
 * image loaded from the device model, an edit icon and a name text, and a menu icon. The edit icon
 * and the name text both toggle a local editable flag, while the menu icon sets the caller's
 * dropDownMenu state. Three conditional branches then compose the dropdown block, a factory-reset
 * confirmation driven by the nullable resetFactory state, and a name-input dialog. Results leave
 * only through resetFactoryListener and onEditName, and invoke must run inside the same
 * ConstraintLayout whose scope was passed in.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.configurator.ui.dialog.CustomAlert
import ru.lanvidex.configurator.ui.dialog.DialogInput
import ru.lanvidex.configurator.ui.theme.dialogRestoreFactory
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.domain.entity.converter.Device

/**
 * Content of the device header's ConstraintLayout: device image, editable name,
 * menu button and the dialogs opened from them.
 */
internal class HeaderDeviceConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val device: Device,
    private val dropDownMenu: MutableState<Boolean>,
    private val list: List<ItemMenu>,
    private val resetFactory: MutableState<Boolean>?,
    private val resetFactoryListener: () -> Unit,
    private val onEditName: (String) -> Unit,
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke() {
        // The with(scope) receiver is what makes createRefs, constrainAs and parent resolvable, so
        // every child below must stay inside this block.
        with(scope) {
            // The refs are matched by position, not by name: saveBt anchors the menu icon and
            // menuBox anchors the dropdown placed under it.
            val (editIm, header, convImg, menuBox, saveBt) = createRefs()
            // The editable flag is remembered per composition, so it survives recompositions but
            // starts as false again whenever this content re-enters composition; while it is true,
            // the name dialog is composed.
            val editable = remember { mutableStateOf(false) }
            GlideImage(
                model = getImageUrlByModel(
                    model = device.model
                ),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen._5gkdp),
                        top = dimensionResource(id = R.dimen._2gkdp),
                        end = dimensionResource(id = R.dimen._12gkdp),
                        bottom = dimensionResource(id = R.dimen._2gkdp)
                    )
                    .width(dimensionResource(id = R.dimen._25gkdp))
                    .height(dimensionResource(id = R.dimen._25gkdp))
                    .constrainAs(convImg) {
                        // Linking both top and bottom to the parent centres the image vertically,
                        // and the edit icon then chains off its end edge.
                        start.linkTo(anchor = parent.start)
                        top.linkTo(anchor = parent.top)
                        bottom.linkTo(anchor = parent.bottom)
                    },
                contentScale = ContentScale.Fit,
                requestBuilderTransform = { it }
            )
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen._10gkdp),
                        top = dimensionResource(id = R.dimen._2gkdp)
                    )
                    .clickable(onClick = remember(editable) {
                        {
                            // Each tap flips the flag, so the same icon both opens the dialog and,
                            // on a second tap, closes it.
                            editable.value = !editable.value
                        }
                    })
                    .constrainAs(
                        ref = editIm,
                        constrainBlock = remember(convImg) {
                            {
                                // The constraint lambda is remembered on convImg, so the same
                                // block instance is reused across recompositions while that ref is
                                // unchanged.
                                top.linkTo(anchor = parent.top)
                                bottom.linkTo(anchor = parent.bottom)
                                start.linkTo(anchor = convImg.end)
                            }
                        }
                    )
            )
            val visibleName = remember { mutableStateOf("") }
            // Reassigned on every recomposition, so the header always shows device.getTypeDevice();
            // the remembered initial value is overwritten before first use and edits are not reflected
            // here.
            visibleName.value = device.getTypeDevice()
            // The colour depends on device.name being empty, even though the text itself comes
            // from getTypeDevice; a device with no name therefore shows its type in gray.
            TextComposeDp(
                modifier = Modifier
                    .clickable(onClick = remember(editable) {
                        {
                            editable.value = !editable.value
                        }
                    })
                    .padding(
                        start = dimensionResource(id = R.dimen._5gkdp),
                        top = dimensionResource(id = R.dimen._2gkdp)
                    )
                    .constrainAs(
                        ref = header,
                        constrainBlock = remember(editIm) {
                            {
                                // Matching the edit icon's top and bottom centres the text on the
                                // icon's row, and the start link places the text right after the
                                // icon.
                                top.linkTo(anchor = editIm.top)
                                bottom.linkTo(anchor = editIm.bottom)
                                start.linkTo(anchor = editIm.end)
                            }
                        }
                    ),
                color = if (device.name.isEmpty()) Color.Gray else Color.Black,
                size = 18,
                text = visibleName.value
            )
            Image(
                painter = painterResource(id = R.drawable.ic_menu_header),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen._2gkdp),
                        end = dimensionResource(id = R.dimen._10gkdp),
                        bottom = dimensionResource(id = R.dimen._2gkdp)
                    )
                    .clickable(onClick = remember(dropDownMenu) {
                        {
                            // This click only ever sets the flag to true; clearing it is left to
                            // BlockMenu, which receives the same state as dropDownKey.
                            dropDownMenu.value = true
                        }
                    })
                    .constrainAs(saveBt) {
                        top.linkTo(anchor = parent.top)
                        bottom.linkTo(anchor = parent.bottom)
                        end.linkTo(anchor = parent.end)
                    },
                contentScale = ContentScale.Fit
            )
            // BlockMenu is composed only while the flag is true, so its layout slot exists only
            // then.
            if (dropDownMenu.value) {
                BlockMenu(
                    modifier = Modifier.constrainAs(
                        ref = menuBox,
                        constrainBlock = remember(saveBt) {
                            {
                                // The menu box sits 5dp below the menu icon, with its right edge
                                // aligned to the icon's right edge.
                                top.linkTo(anchor = saveBt.bottom, margin = 5.dp)
                                end.linkTo(anchor = saveBt.end)
                            }
                        }
                    ),
                    dropDownKey = dropDownMenu, list = list
                )
            }
            // When resetFactory is null, the safe call yields null, which is not equal to true, so
            // the reset dialog is never composed.
            if (resetFactory?.value == true) {
                CustomAlert(
                    onDismiss = remember(resetFactory) {
                        { resetFactory.value = false }
                    },
                    onConfirm = remember(resetFactory, resetFactoryListener) {
                        {
                            // The flag is cleared before resetFactoryListener runs, so the dialog
                            // is removed on the next recomposition whatever the listener does.
                            resetFactory.value = false
                            resetFactoryListener()
                        }
                    },
                    text = dialogRestoreFactory
                )
            }
            // The dialog is prefilled with device.name; onSaveClick forwards only the first
            // argument and does not clear editable, so removing the dialog depends on onDismiss
            // setting the flag to false.
            if (editable.value) {
                DialogInput(
                    onSaveClick = { newName, _ ->
                        onEditName(newName)
                    },
                    onDismiss = remember(editable) {
                        { editable.value = false }
                    },
                    headerInformation = "Имя",
                    inputField = device.name,
                    firstLabel = "Введите имя конвертера"
                )
            }
        }
    }
}
