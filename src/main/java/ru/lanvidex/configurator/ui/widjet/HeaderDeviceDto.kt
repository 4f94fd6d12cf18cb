/*
 * Draws a device's header card with its image, its name, its online status, a rename button and,
 * if the device lists any menu entries, a "more" button that opens a dropdown of actions. Three
 * remembered flags drive it: dropDownMenu opens the menu, resetFactory shows the reset
 * confirmation and editStart shows the rename dialog. createMenuList turns device.menuList into
 * menu items. Each item's listener sets those flags or calls the caller's callbacks, and every
 * item closes the menu. Commands leave only through onSendCommand.
 */
package ru.lanvidex.configurator.ui.widjet

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.configurator.ui.dialog.CustomAlert
import ru.lanvidex.configurator.ui.dialog.DialogInput
import ru.lanvidex.configurator.ui.theme.Typography
import ru.lanvidex.configurator.ui.theme.dialogRestoreFactory
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.SettingsCommand
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.configurator.R

/**
 * Only the caller can open and close the device name, the online state and the menu keys, all read
 * from device. checkFile is only ever set to true here, just before a save or load, so clearing it
 * is the caller's job. launcherUpdate is the caller's document picker, and the Uri it picks is not
 * returned to this function.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HeaderDeviceDto(
    modifier: Modifier = Modifier,
    device: DeviceDto,
    onEditName: (DeviceDto) -> Unit,
    checkFile: MutableState<Boolean>,
    onSendCommand: (BaseCommand) -> Unit,
    onDownLoad: () -> Unit,
    launcherUpdate: ManagedActivityResultLauncher<Array<String>, Uri?>,
) {
    // These flags are remembered at the top so that the menu items, the overlay and the
    // confirmation dialog below all read and write the same state across recompositions.
    val resetFactory = remember { mutableStateOf(false) }
    val dropDownMenu = remember { mutableStateOf(false) }

    Card(
        shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
        elevation = dimensionResource(id = R.dimen._3gkdp),
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                top = dimensionResource(id = R.dimen._4gkdp),
                end = dimensionResource(id = R.dimen._4gkdp),
            ),
    ) {
        // As high as its content: filling the height pushed the device's settings off the screen.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

            // The destructuring takes seven references, one for each child that is constrained
            // below.
            val (icDrop, containerImg, icOnline, txtName, icEdit, dropDown, txtOnline) = createRefs()
            // The edit icon toggles this flag and the rename dialog's onDismiss clears it.
            val editStart = remember { mutableStateOf(false) }
            // The more icon and its tap-catching layer are composed only when the device lists at
            // least one menu entry. With an empty list the menu can never open.
            if (device.menuList.isNotEmpty()) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_more),
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(icDrop) {
                            // The icon is pinned to the card's top-right corner, and the name's
                            // right edge is linked to it.
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            start = dimensionResource(id = R.dimen._3gkdp),
                            top = dimensionResource(id = R.dimen._1gkdp),
                            end = dimensionResource(id = R.dimen._1gkdp)
                        )
                        .size(dimensionResource(id = R.dimen._24gkdp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { dropDownMenu.value = !dropDownMenu.value }
                        )
                )
                // This is composed on every pass but draws nothing until dropDownMenu is true.
                Background(dropDownMenu)
            }

            Card(
                shape = RoundedCornerShape(dimensionResource(id = R.dimen._2gkdp)),
                elevation = dimensionResource(id = R.dimen._0gkdp),
                modifier = Modifier
                    .constrainAs(containerImg) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(
                        vertical = dimensionResource(id = R.dimen._4gkdp),
                        horizontal = dimensionResource(id = R.dimen._6gkdp)
                    )
                    .size(dimensionResource(id = R.dimen._68gkdp))
            ) {
                // Glide loads the image from device.imageUrl. The padding keeps it clear of the
                // small card's rounded edge.
                GlideImage(
                    model = device.imageUrl,
                    contentDescription = "",
                    modifier = Modifier.padding(dimensionResource(id = R.dimen._2gkdp))
                )
            } // container icDevice

            // If savedName is empty, a type label takes its place. For example, savedName "" with
            // isConverter true shows "Конвертер". The width fills the space between the image and
            // the more icon, and the text is one line with an ellipsis, so a long name is cut
            // instead of pushing into the icon.
            Text(
                text = device.savedName.ifEmpty { if (device.isConverter) "Конвертер" else "Контроллер" },
                modifier = Modifier
                    .constrainAs(txtName) {
                        start.linkTo(containerImg.end)
                        end.linkTo(icDrop.start)
                        top.linkTo(containerImg.top)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = dimensionResource(id = R.dimen._26gkdp)),
                style = Typography.subtitle1,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The status icon sits under the name. It has the same start padding as the name, so
            // the two line up on the left.
            Icon(
                painter = painterResource(
                    id = if (device.isOnline) R.drawable.ic_status_online
                    else R.drawable.ic_status_offline
                ),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(icOnline) {
                        // Both the start and the top link are needed: the first sets the column
                        // beside the image and the second puts the icon on the row below the name.
                        start.linkTo(containerImg.end)
                        top.linkTo(txtName.bottom)
                    }
                    .padding(
                        start = dimensionResource(id = R.dimen._26gkdp),
                        top = dimensionResource(id = R.dimen._5dp)
                    )
                    .size(dimensionResource(id = R.dimen._11gkdp))

            )
            // The label's top and bottom are both linked to the status icon, which centres it
            // vertically on that icon.
            Text(
                text = if (device.isOnline) "Online" else "Offline",
                modifier = Modifier
                    .constrainAs(txtOnline) {
                        start.linkTo(icOnline.end)
                        top.linkTo(icOnline.top)
                        bottom.linkTo(icOnline.bottom)
                    }
                    .padding(start = dimensionResource(id = R.dimen._4dp)),
                style = Typography.body2,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The edit icon is placed one step lower and to the right of the status icon. Tapping
            // it toggles editStart, which shows EditNamePopUp further down.
            Icon(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(icEdit) {
                        start.linkTo(icOnline.end)
                        top.linkTo(icOnline.bottom)
                    }
                    .padding(
                        start = dimensionResource(id = R.dimen._24gkdp),
                        top = dimensionResource(id = R.dimen._4dp)
                    )
                    .size(dimensionResource(id = R.dimen._24gkdp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { editStart.value = !editStart.value }
                    )
            )
            // The menu is shown while dropDownMenu is true. A tap outside it calls
            // onDismissRequest, which clears the flag.
            DropdownMenu(
                expanded = dropDownMenu.value,
                onDismissRequest = { dropDownMenu.value = false },
                modifier = Modifier
                    .constrainAs(dropDown) {
                        top.linkTo(icDrop.bottom)
                    }
                    .clip(RoundedCornerShape(10.dp))
                    .background(color = colorResource(id = R.color.card_grey_800))
            ) {
                // The item list is rebuilt from the current device.menuList each time the menu
                // content recomposes, so it follows changes in the device's menu keys.
                val itemsMenu = createMenuList(
                    resetFactory,
                    dropDownMenu,
                    onSendCommand,
                    checkFile,
                    device,
                    onDownLoad,
                    launcherUpdate
                )
                MenuBlock(itemsMenu)
            }

            if (editStart.value) {
                EditNamePopUp(editStart, device, onEditName)
            }
            // "Сбросить" asks first; the factory reset goes out only when confirmed.
            if (resetFactory.value) {
                // On confirm the flag is cleared before the command is sent, so the dialog leaves
                // the composition on the next pass whatever onSendCommand does.
                CustomAlert(
                    onDismiss = ClearResetFactory(resetFactory),
                    onConfirm = {
                        resetFactory.value = false
                        onSendCommand(SettingsCommand.RestoreFactory(device))
                    },
                    text = dialogRestoreFactory
                )
            }
        }
    }
}


/**
 * Items are added in a fixed order (Reset, SaveFile, LoadFile, UpdatePO, Reboot, OpenDoor), not in
 * the order of menuList. Each key must match exactly, and unknown keys are ignored. Because
 * contains is used, a key listed twice still gives its item only once. For example, menuList
 * ["Reboot", "Reset"] gives "Сбросить" and then "Перезагрузка".
 */
private fun createMenuList(
    resetFactory: MutableState<Boolean>,
    dropDownMenu: MutableState<Boolean>,
    onSendCommand: (BaseCommand) -> Unit,
    checkFile: MutableState<Boolean>,
    deviceDto: DeviceDto,
    onDownLoad: () -> Unit,
    launcherUpdate: ManagedActivityResultLauncher<Array<String>, Uri?>
): List<ItemMenu> {
    return mutableListOf<ItemMenu>().apply {
        if (deviceDto.menuList.contains("Reset"))
            // Only the flag is raised here; the confirmation dialog sends the reset.
            add(ItemMenu(R.drawable.ic_reset, "Сбросить") {
                resetFactory.value = true
                dropDownMenu.value = false
            })

        // checkFile is raised before onDownLoad runs, so the caller can already see the flag when
        // the save starts.
        if (deviceDto.menuList.contains("SaveFile"))
            add(ItemMenu(
                R.drawable.ic_upload, "Сохранить в файл"
            ) {
                checkFile.value = true
                onDownLoad()
                dropDownMenu.value = false
            })

        // LoadFile and UpdatePO behave the same: both raise checkFile and open the same picker.
        // Only their labels differ.
        if (deviceDto.menuList.contains("LoadFile"))
            add(ItemMenu(
                R.drawable.ic_upgrade_po, "Загрузить файл"
            ) {
                checkFile.value = true
                launcherUpdate.launch(arrayOf("*/*"))
                dropDownMenu.value = false
            })

        if (deviceDto.menuList.contains("UpdatePO"))
            add(ItemMenu(
                R.drawable.ic_upgrade_po, "Обновление ПО"
            ) {
                checkFile.value = true
                launcherUpdate.launch(arrayOf("*/*"))
                dropDownMenu.value = false
            })

        // Unlike Reset, Reboot is sent at once, with no confirmation step.
        if (deviceDto.menuList.contains("Reboot"))
            add(ItemMenu(
                R.drawable.ic_refresh,
                "Перезагрузка"
            ) {
                onSendCommand(SettingsCommand.Reboot(deviceDto))
                dropDownMenu.value = false
            })
        // This one key adds two items. They send the same command with 0 for "Открыть вход" and 1
        // for "Открыть выход".
        if (deviceDto.menuList.contains("OpenDoor")) {
            add(ItemMenu(R.drawable.ic_open_door, "Открыть вход") {
                onSendCommand(SettingsCommand.OpenDoor(deviceDto, 0))
                dropDownMenu.value = false
            })
            add(ItemMenu(R.drawable.ic_open_door, "Открыть выход") {
                onSendCommand(SettingsCommand.OpenDoor(deviceDto, 1))
                dropDownMenu.value = false
            })
        }
    }
}

/**
 * While the menu is open, a clear layer over the header: a tap on it closes the menu.
 */
@Composable
private fun Background(dropDownMenu: MutableState<Boolean>) {
    // The Box is not constrained, so it fills the layout from the top-left. With indication set to
    // null, a tap on it shows no ripple.
    if (dropDownMenu.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { dropDownMenu.value = false }
                )
        )
    }
}

/**
 * The menu's rows, in list order; each runs its item's listener.
 */
@Composable
private fun MenuBlock(list: List<ItemMenu>) {
    // Each item becomes one CVItemMenu row. The item's listener runs inside a lambda, so it fires
    // only when the row is tapped.
    for (it in list) {
        CVItemMenu(
            sendCommand = { it.listener() },
            text = it.text,
            iconId = it.resId
        )
    }
}

/**
 * The rename dialog: the name typed is set on the device, which goes to onEditName; the dialog
 * passes an empty name on as it is, and closes itself through editStart.
 */
@Composable
private fun EditNamePopUp(
    editStart: MutableState<Boolean>,
    device: DeviceDto,
    onEditName: (DeviceDto) -> Unit
) {
    // The type label is lowercased and "а" is added to it. For example, "Контроллер" becomes
    // "контроллера", which makes the prompt "Введите имя контроллера".
    val deviceType = (if (device.isConverter) "Конвертер" else "Контроллер").lowercase() + "а"
    // The save callback ignores its second argument and writes the name into the same DeviceDto,
    // changing it in place rather than making a copy. The dialog starts with the current
    // savedName.
    DialogInput(
        onSaveClick = { name, _ ->
            device.savedName = name
            onEditName(device)
        },
        onDismiss = { editStart.value = false },
        inputField = device.savedName,
        firstLabel = "Введите имя $deviceType",
        headerInformation = "Имя"
    )
}
