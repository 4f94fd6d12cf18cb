/*
 * Shows the keys stored on a controller and lets the user edit or delete one through dialogs that
 * send commands back through sendCommand. KeysScreen sends one read command on first composition,
 * then draws a header and a lazy list of CustomKey rows built from packageKeysDto. Row clicks and
 * the row's long-press menu write into state that KeysScreen owns (keyDtoEdit, openEditKey,
 * openDellKey), and that state decides which dialog is composed. While process is true, clicks go
 * to the list state's dispatchScrollLeft instead of opening dialogs. Save and delete set
 * updateView, and the dialogs close on the first recomposition where process is false.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.dialog.CustomAlert
import ru.lanvidex.configurator.ui.dialog.DialogEditKey
import ru.lanvidex.configurator.ui.theme.foregroundColor
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.ui.widjet.CVItemMenu
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.getTextDp
import ru.lanvidex.configurator.utils.isEmptyKeyMessage
import ru.lanvidex.configurator.utils.maskKey.MaskVisualTransformation
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.configurator.utils.maskKey.codeTypeByHex
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto

@Composable
fun KeysScreen(
    modifier: Modifier,
    controllerDto: ControllerDto?,
    sendCommand: (ByteCommand) -> Unit,
    backPressed: () -> Unit,
    lastPage: Boolean,
    process: Boolean,
    packageKeysDto: PackageKeysDto?,
    formatKeyId: Int
) {
    // The remembered value is overwritten from process on every recomposition, so it is true only
    // while no operation is running; both row callbacks check it to choose between opening a
    // dialog and calling dispatchScrollLeft.
    val isDrag = remember { mutableStateOf(false) }
    isDrag.value = !process
    // While controllerDto is null, nothing below is composed, including the back handler and the
    // initial read command.
    controllerDto?.let { controllerDto ->
        val keys = TypeMaskKeys.getTypeMaskById(formatKeyId)
        BackPressedHandler(backPressed)
        // The flag is cleared right after the send, so later recompositions skip it; because it is
        // remembered, the read is sent again only when this screen leaves composition and comes
        // back.
        val first = remember { mutableStateOf(true) }
        if (first.value) {
            sendCommand.invoke(
                ByteCommand(
                    TypeCommand.READ_ZONES_BEFORE_KEYS,
                    controllerDto = controllerDto,
                )
            )
            first.value = false
        }

        // Holds the row that was last clicked or long-pressed; the edit and delete dialogs both
        // read it.
        val keyDtoEdit = remember { mutableStateOf<KeyDto?>(null) }
        val openEditKey = remember { mutableStateOf(false) }
        val openDellKey = remember { mutableStateOf(false) }
        // updateView starts true and is set again by save, close and delete confirm. The reset
        // runs only once process is false. Example: the user taps save, updateView becomes true,
        // process turns true while the command runs and the dialog stays open; when process
        // returns to false, both dialogs close and the flag clears.
        val updateView = remember { mutableStateOf(true) }
        if (updateView.value && !process) {
            openEditKey.value = false
            openDellKey.value = false
            updateView.value = false
        }
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            // The list is constrained between the header's bottom and the parent's bottom, so it
            // fills the space left under the header.
            val (header, lists) = createRefs()
            // The title shows controllerDto.memSize minus 24; the same value is passed as
            // transferMemSize to dispatchScrollLeft below.
            CVHeader(
                modifier = Modifier
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        width = Dimension.fillToConstraints
                    }
                    .background(Color.White),
                headerText = "Ключи (${controllerDto.memSize - 24})",
                onBackListener = { backPressed() }
            )

            // The list state is created before the null check, so it exists even when no key
            // package is present yet.
            val keysListState = rememberLazyListState()
            // When packageKeysDto or its keyDtos is null, only the header is drawn.
            packageKeysDto?.keyDtos?.let {
                LazyColumn(
                    modifier = Modifier
                        .padding(bottom = dimensionResource(R.dimen._20gkdp))
                        .constrainAs(lists) {
                            top.linkTo(header.bottom)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                        .padding(
                            start = dimensionResource(R.dimen._4gkdp),
                            end = dimensionResource(R.dimen._4gkdp),
                            top = dimensionResource(R.dimen._5gkdp)
                        ),
                    state = keysListState,
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen._4gkdp))
                ) {
                    // The index is ignored; every row gets the same mask type and the two shared
                    // callbacks below.
                    itemsIndexed(packageKeysDto.keyDtos.orEmpty()) { _, item ->
                        CustomKey(
                            keyDto = item,
                            onClick = {
                                if (isDrag.value) {
                                    // In the idle state, the tapped key becomes the edit target
                                    // and the edit dialog opens on the next composition.
                                    keyDtoEdit.value = it
                                    openEditKey.value = true
                                } else {
                                    // While an operation is running, the tap is forwarded only if
                                    // startKeyDtos, keyDtos and sizePackage are all non-null; if
                                    // any of them is null, the tap does nothing. keyDtos itself is
                                    // passed as offsetId.
                                    packageKeysDto.startKeyDtos?.let { startOffsetKeys ->
                                        packageKeysDto.keyDtos?.let { offsetId ->
                                            packageKeysDto.sizePackage?.let { sizePackage ->
                                                keysListState.dispatchScrollLeft(
                                                    startOffsetKeys = startOffsetKeys,
                                                    offsetId = offsetId,
                                                    sizePackageKeys = sizePackage,
                                                    transferMemSize = controllerDto.memSize - 24,
                                                    lastPage = lastPage
                                                )
                                            }
                                        }
                                    }
                                }
                            },
                            dialogDellListener = {
                                if (isDrag.value) {
                                    // Reached from the row's "Удалить" menu item; in the idle
                                    // state it marks the key for deletion and opens the
                                    // confirmation dialog.
                                    keyDtoEdit.value = it
                                    openDellKey.value = true
                                } else {
                                    // While an operation is running, this does the same forwarding
                                    // as the click branch instead of opening the delete dialog.
                                    packageKeysDto.startKeyDtos?.let { startOffsetKeys ->
                                        packageKeysDto.keyDtos?.let { offsetId ->
                                            packageKeysDto.sizePackage?.let { sizePackage ->
                                                keysListState.dispatchScrollLeft(
                                                    startOffsetKeys = startOffsetKeys,
                                                    offsetId = offsetId,
                                                    sizePackageKeys = sizePackage,
                                                    transferMemSize = controllerDto.memSize - 24,
                                                    lastPage = lastPage
                                                )
                                            }
                                        }
                                    }
                                }
                            },
                            typeMaskKeys = keys
                        )
                    }
                }
            }


            // Close hides the dialog directly. Save sends SAVE_KEY with the edited key's id as
            // entry and the whole key as config, and leaves hiding to the updateView reset once
            // process is false. dto may be null if no row was chosen.
            if (openEditKey.value) {
                DialogEditKey(
                    onClickClose = {
                        openEditKey.value = false
                        updateView.value = true
                    },
                    onClickSave = {
                        sendCommand.invoke(
                            ByteCommand(
                                typeCommand = TypeCommand.SAVE_KEY,
                                entry = it.id,
                                config = it,
                                controllerDto = controllerDto
                            )
                        )
                        updateView.value = true
                    },
                    dto = keyDtoEdit.value,
                    typeMaskKeys = keys
                )
            }
            // The null check on keyDtoEdit is what makes the !! below hold.
            if (openDellKey.value && keyDtoEdit.value != null) {
                CreateDialogDell(
                    dto = keyDtoEdit.value!!,
                    keys = keys,
                    openDellKey = openDellKey,
                    updateView = updateView,
                    sendCommand = sendCommand,
                    controllerDto = controllerDto
                )
            }
        }
    }
}

/**
 * Draws one key as a rounded row: id, masked key, optional key type and access zones. Colours
 * depend on active. A tap always calls onClick. A long press works only on an active key, where it
 * opens a one-item menu whose item calls dialogDellListener.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomKey(
    keyDto: KeyDto,
    onClick: (KeyDto) -> Unit,
    dialogDellListener: (KeyDto) -> Unit,
    typeMaskKeys: TypeMaskKeys
) {
    // Starts empty and is filled in SideEffect after composition, so the first frame passes an
    // empty string to isEmptyKeyMessage; the state write then causes a recomposition that shows
    // the masked text.
    val maskTransform = remember { mutableStateOf(AnnotatedString("")) }
    // Only a long press on an active key sets this, so inactive keys never show the delete menu.
    val expandedDel = remember { mutableStateOf(false) }
    SideEffect {
        val transform = MaskVisualTransformation(typeMaskKeys = typeMaskKeys, shortKeys = keyDto.isShort)
        val text = codeTypeByHex(input = keyDto, typeMaskKeys = typeMaskKeys)
        maskTransform.value = transform.filter(AnnotatedString(text)).text
    }
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen._5gkdp)))
            .combinedClickable(onLongClick = {
                if (keyDto.active) expandedDel.value = true
            }, onClick = {
                onClick(keyDto)
            })
            .background(
                if (keyDto.active) Color.White else foregroundColor
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The Box is composed only while the menu is open and serves as the DropdownMenu's anchor
        // inside the row.
        if (expandedDel.value) {
            Box(
                Modifier
                    .clickable { expandedDel.value = true }
                    .padding(top = dimensionResource(R.dimen._5gkdp))
            ) {
                DropdownMenu(
                    expanded = expandedDel.value,
                    onDismissRequest = { expandedDel.value = false },
                    offset = DpOffset(dimensionResource(R.dimen._5gkdp), 0.dp)
                ) {
                    // The menu collapses after notifying the listener, so reopening it needs
                    // another long press.
                    CVItemMenu(
                        {
                            dialogDellListener(keyDto)
                            expandedDel.value = false
                        },
                        "Удалить",
                        R.drawable.ic_trash
                    )
                }
            }
        }

        // The key id is shown in gray at the start of the row.
        TextComposeDp(
            modifier = Modifier.padding(start = dimensionResource(R.dimen._5gkdp)),
            color = Color.Gray,
            size = 20,
            text = keyDto.id.toString()
        )
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen._5gkdp)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                TextComposeDp(
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen._5gkdp))
                        .weight(0.45f),
                    color = Color.Gray,
                    size = 18,
                    text = "Ключ"
                )
                // Gets both the raw key and the masked text; the text shown is whatever
                // isEmptyKeyMessage returns for that pair.
                TextComposeDp(
                    modifier = Modifier
                        .fillMaxWidth(0.55f),
                    color = if (keyDto.active) Color.Black else Color.Gray,
                    size = 18,
                    text = isEmptyKeyMessage(
                        key = keyDto.key,
                        input = maskTransform.value
                    )
                )
            }
            // The key-type row appears only for keys whose isTypeChange is set.
            if (keyDto.isTypeChange) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen._5gkdp)),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    TextComposeDp(
                        modifier = Modifier
                            .weight(0.45f)
                            .padding(start = dimensionResource(R.dimen._5gkdp)),
                        color = Color.Gray,
                        size = 18,
                        text = "Тип ключа"
                    )
                    // The label comes from getFlagKey; it is gray for inactive keys, like the key
                    // text.
                    TextComposeDp(
                        modifier = Modifier
                            .weight(0.55f),
                        color = if (keyDto.active) Color.Black else Color.Gray,
                        size = 18,
                        text = getFlagKey(keyDto.flag)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen._5gkdp),
                        bottom = dimensionResource(R.dimen._5gkdp)
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                TextComposeDp(
                    modifier = Modifier
                        .weight(0.45f)
                        .padding(start = dimensionResource(R.dimen._5gkdp)),
                    color = Color.Gray,
                    size = 18,
                    text = "Зоны доступа"
                )
                // The zones text is always black, unlike the key and type values, which turn gray
                // for inactive keys.
                TextComposeDp(
                    modifier = Modifier
                        .weight(0.55f),
                    color = Color.Black,
                    size = 18,
                    text = keyDto.stringActiveZones
                )
            }
        }
    }
}

/**
 * Maps a key flag to its label: 1 gives "Мастер", 2 gives "Блокирующий", and any other value, for
 * example 0 or 3, gives "Обычный".
 */
private fun getFlagKey(flag: Int): String {
    return when (flag) {
        1 -> {
            "Мастер"
        }
        2 -> {
            "Блокирующий"
        }
        else -> {
            "Обычный"
        }
    }
}


@Composable
private fun CreateDialogDell(
    dto: KeyDto,
    keys: TypeMaskKeys,
    openDellKey: MutableState<Boolean>,
    updateView: MutableState<Boolean>,
    controllerDto: ControllerDto,
    sendCommand: (ByteCommand) -> Unit
) {
    // The hex text is rebuilt on every composition, but the filtered result is recomputed only
    // when that text changes. The transformer is remembered without keys, so it keeps the first
    // mask type and isShort value it was built with.
    val text = codeTypeByHex(input = dto, typeMaskKeys = keys)
    val transformerVisual = remember { MaskVisualTransformation(typeMaskKeys = keys, shortKeys = dto.isShort) }
    val state = remember(text) {
        transformerVisual.filter(AnnotatedString(text))
    }.text

    // Cancel only hides the dialog and leaves updateView alone, so no refresh cycle starts.
    val actionCancel = {
        openDellKey.value = false
    }
    // Confirm sends DELL_KEY with only the key id as entry and no config. The dialog is not hidden
    // here; it closes through the updateView reset in KeysScreen once process is false.
    val actionConfirm = {
        sendCommand.invoke(
            ByteCommand(
                typeCommand = TypeCommand.DELL_KEY,
                entry = dto.id,
                controllerDto = controllerDto
            )
        )
        updateView.value = true
    }
    // The message is built from three spans: a regular 18-size prompt ending in a newline, the
    // masked key in bold at size 20, and a closing " ?" at size 18.
    CustomAlert(
        onDismiss = actionCancel,
        onConfirm = actionConfirm,
        annotatedString = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color.Black,
                    fontSize = getTextDp(fontSize = 18),
                    fontWeight = FontWeight.Normal
                )
            ) {
                append("Вы хотите удалить ключ \n")
            }
            withStyle(
                SpanStyle(
                    color = Color.Black,
                    fontSize = getTextDp(fontSize = 20),
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(state)
            }
            withStyle(
                SpanStyle(
                    color = Color.Black,
                    fontSize = getTextDp(fontSize = 18),
                    fontWeight = FontWeight.Normal
                )
            ) {
                append(" ?")
            }

        }
    )
}
