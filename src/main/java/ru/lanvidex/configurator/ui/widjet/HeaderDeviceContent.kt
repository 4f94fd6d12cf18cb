/*
 * Draws a device header inside a ConstraintLayout scope supplied by the caller: the device image,
 * an edit icon, the name and a menu icon, plus a dropdown menu, a factory-reset confirmation and a
 * rename dialog that appear only while their flags are set. The menu, reset and file-check flags
 * are MutableState values owned by the caller, so changes made here are seen there, while the
 * rename flag is remembered locally. User actions either flip these flags or call the callbacks,
 * such as sending a command string or saving a name. Each call resets the scope's refs and
 * compares the helpers hash from before and after composing, calling onHelpersChanged when it
 * differs.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.activity.compose.ManagedActivityResultLauncher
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.dialog.CustomAlert
import ru.lanvidex.configurator.ui.dialog.DialogInput
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto

/**
 * Holds everything the header needs so a caller can draw it by calling the instance; the
 * MutableState parameters are shared with the caller rather than copied.
 */
internal class HeaderDeviceContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val device: DeviceDto,
    private val dropDownMenu: MutableState<Boolean>,
    private val resetFactory: MutableState<Boolean>,
    private val onSendCommand: (String) -> Unit,
    private val checkFile: MutableState<Boolean>,
    private val onDownLoad: () -> Unit,
    private val launcherUpdate: ManagedActivityResultLauncher<*, *>,
    private val onEditName: (Pair<String, String>) -> Unit
) {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke() {
        scope.run {
            // Taken before reset() so the final check can tell whether composing the children
            // changed the scope's helpers.
            val helpersHash = helpersHashCode
            // Clears the refs created on earlier compositions so createRefs() starts from scratch
            // each time.
            reset()
            // menuRef is constrained only while the dropdown is shown.
            val (editRef, nameRef, imageRef, menuRef, menuIconRef) = createRefs()
            // Remembered across recompositions; the caller cannot see or change this flag.
            val showEditDialog = remember { mutableStateOf(false) }
            GlideImage(
                model = device.imageUrl, contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen._5gkdp),
                        top = dimensionResource(R.dimen._2gkdp),
                        end = dimensionResource(R.dimen._12gkdp),
                        bottom = dimensionResource(R.dimen._2gkdp)
                    )
                    .width(dimensionResource(R.dimen._25gkdp))
                    .height(dimensionResource(R.dimen._25gkdp))
                    .constrainAs(imageRef) { HeaderImageConstraints() },
                contentScale = ContentScale.Fit
            ) {
                // Glide keeps both the fetched and the transformed image in its disk cache and
                // shows the splash background until the image loads.
                it.diskCacheStrategy(
                    DiskCacheStrategy.ALL
                ).placeholder(R.drawable.background_splash_screen)
            }
            Image(
                painter = painterResource(id = R.drawable.ic_edit), contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen._10gkdp),
                        top = dimensionResource(R.dimen._2gkdp)
                    )
                    .clickable {
                        showEditDialog.value = true
                    }.constrainAs(editRef) {
                        EditIconConstraints(imageRef)
                    }
            )
            val textName = remember { mutableStateOf("") }
            // Overwritten on every composition, so it always follows device.savedName; with an
            // empty savedName and isConverter true it shows "Конвертер", otherwise "Контроллер".
            textName.value =
                device.savedName.ifEmpty { if (device.isConverter) "Конвертер" else "Контроллер" }
            TextComposeDp(
                text = textName.value,
                color = if (device is DeviceUsbDto || device.savedName.isNotEmpty()) {
                    Color.Black
                } else
                    Color.Gray,
                modifier = Modifier
                    .clickable(onClick = { if (device !is DeviceUsbDto) showEditDialog.value = true })
                    .padding(
                        start = dimensionResource(R.dimen._5gkdp),
                        top = dimensionResource(R.dimen._2gkdp)
                    )
                    .constrainAs(nameRef) {
                        NameConstraints(editRef)
                    },
                size = 18
            )
            Image(
                painter = painterResource(id = R.drawable.ic_menu_header),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen._2gkdp),
                        end = dimensionResource(R.dimen._10gkdp),
                        bottom = dimensionResource(R.dimen._2gkdp)
                    )
                    .clickable { dropDownMenu.value = true }
                    .constrainAs(menuIconRef) { MenuIconConstraints() },
                contentScale = ContentScale.Fit
            )
            // The menu items are built from the shared flags and callbacks, so choosing an item
            // can close the menu or raise the reset alert.
            if (dropDownMenu.value) {
                BlockMenu(
                    modifier = Modifier.constrainAs(menuRef) { MenuConstraints(menuIconRef) },
                    dropDownMenu,
                    list = createMenuList(
                        resetFactory,
                        dropDownMenu,
                        onSendCommand,
                        checkFile,
                        device,
                        onDownLoad,
                        launcherUpdate
                    )
                )
            }
            if (resetFactory.value) {
                // Confirming sends the device's reset command and then hides the alert; dismissing
                // only hides it.
                CustomAlert(onDismiss = { resetFactory.value = false }, onConfirm = {
                    onSendCommand(device.reset)
                    resetFactory.value = false
                }, text = "Удалить все карты и настройки?")
            }
            if (showEditDialog.value) {
                val savedName = device.savedName
                // The "а" suffix applies only to the else branch: a converter gives "конвертер",
                // anything else gives "контроллера".
                val deviceType =
                    if (device.isConverter) "Конвертер".lowercase() else "Контроллер".lowercase() + "а"
                // On save, the dialog's second argument is ignored, and the entered name is paired
                // with device.uniqueName.
                DialogInput(
                    onSave = {
                        name, _ ->
                        onEditName(name to device.uniqueName)
                    },
                    onCancel = { showEditDialog.value = false },
                    name = savedName,
                    title = "Имя",
                    hint = "Введите имя $deviceType"
                )

            }
            // Tells the caller when the helpers changed during this composition.
            if (helpersHashCode != helpersHash) {
                onHelpersChanged()
            }
        }
    }

}
