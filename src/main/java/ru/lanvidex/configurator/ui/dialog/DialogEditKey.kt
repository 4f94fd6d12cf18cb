/*
 * Shows a full-width modal dialog for editing one key record: its key text, type, name and
 * per-zone activation flags. DialogEditKey keeps a working copy of the key and the raw key text in
 * remembered state. It hands those state holders to EditKeyTextFiled and to one ItemZonesCard per
 * zone, and each child records its edits by replacing the working copy with a modified copy. Typed
 * key text passes through modeOverride, then correctInput, then truncation to the mask's '#' count
 * before it is stored. The close button, the cancel button and dialog dismissal only call
 * onClickClose and never onClickSave.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.surfaceColor
import ru.lanvidex.configurator.ui.theme.backgroundColor
import ru.lanvidex.configurator.ui.theme.foregroundColor
import ru.lanvidex.configurator.ui.widjet.CustomCheckbox
import ru.lanvidex.configurator.ui.widjet.CvTimeZone
import ru.lanvidex.configurator.utils.getTextDp
import ru.lanvidex.configurator.utils.maskKey.MaskVisualTransformation
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.configurator.utils.maskKey.codeTypeByHex
import ru.lanvidex.data.utils.extensional.hexAndDecimal
import ru.lanvidex.data.utils.extensional.onlyDigit
import ru.lanvidex.data.utils.extensional.onlyHexWithDigit
import ru.lanvidex.data.utils.extensional.onlyZeroKey
import ru.lanvidex.domain.entity.configuration.dto.CardZoneDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

/**
 * Renders the dialog only when dto is non-null. All edits go into state local to this dialog, and
 * only the save button's handler from KeySaveAction receives them.
 */
@Composable
fun DialogEditKey(
    onClickClose: (() -> Unit)? = null,
    onClickSave: ((KeyDto) -> Unit)? = null,
    dto: KeyDto?,
    typeMaskKeys: TypeMaskKeys
) {
    // When dto is null nothing is composed, so callers show or hide the dialog by passing a key or
    // null.
    if (dto != null) {
        val dropDownType = remember { mutableStateOf(false) }
        // resKey is the working copy every child edits. remember has no keys, so it is seeded from
        // the first non-null dto, and a different dto passed while the dialog stays composed does
        // not reset it. The same holds for editKey, zones and mask below.
        val resKey = remember { mutableStateOf(dto.copy()) }
        // The position of each label is the integer written to the key's type when it is chosen,
        // so reordering this list changes the stored type values.
        val listType = listOf("Обычный", "Мастер", "Блокирующий")
        // editKey holds the raw key characters without mask decoration. It is seeded from
        // codeTypeByHex on the working copy and edited apart from resKey, which is why both are
        // handed to KeySaveAction.
        val editKey = remember { mutableStateOf(codeTypeByHex(resKey.value, typeMaskKeys)) }
        // This snapshot of the zone list is taken once and decides how many zone rows are drawn.
        // Each row's checked flag is read from resKey's cardZoneDtos by position.
        val zones = remember { mutableStateOf(resKey.value.zoneDtos) }
        // Built once from the mask type and the key's isShort flag. EditKeyTextFiled uses it both
        // to display the text and to cap the stored length at its '#' count.
        val mask = remember {
            mutableStateOf(
                MaskVisualTransformation(
                    typeMaskKeys,
                    resKey.value.isShort
                )
            )
        }
        // Turning off the platform default width lets the card stretch across the window, less the
        // horizontal padding set on the card.
        val properties = DialogProperties(usePlatformDefaultWidth = false)
        // Outside taps and back presses go to the same onClickClose as the close and cancel
        // buttons, so dismissal never saves.
        Dialog(
            onDismissRequest = { if (onClickClose != null) onClickClose() },
            properties = properties
        ) {
            Card(
                modifier = Modifier.padding(
                    start = dimensionResource(
                        R.dimen._5gkdp
                    ),
                    end = dimensionResource(
                        R.dimen._5gkdp
                    )
                ),
                shape = RoundedCornerShape(dimensionResource(R.dimen._5gkdp))
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor)
                        .border(1.dp, surfaceColor, RoundedCornerShape(10.dp))
                        .padding(8.dp)
                ) {
                    // buttonsOption anchors the bottom button row, and the form column is pinned
                    // above it.
                    val (textButtonClose, buttonsOption) = createRefs()
                    val closeSize = dimensionResource(R.dimen._25gkdp)
                    // A fixed-size square close button in the top-end corner, with no inner
                    // padding so the icon fills it.
                    Button(
                        onClick = { if (onClickClose != null) onClickClose() },
                        modifier = Modifier.constrainAs(textButtonClose) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            width = Dimension.value(closeSize)
                            height = Dimension.value(closeSize)
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Icon(
                            Icons.Default.Close,
                            contentDescription = null,
                            tint = foregroundColor
                        )
                    }
                    // Takes 80% of the dialog height, with its bottom linked to the top of the
                    // button row. The zone list inside fills whatever the title, key field and
                    // type/name row leave.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.8F)
                        .constrainAs(createRef()) {
                            bottom.linkTo(buttonsOption.top)
                        }) {
                        Text(
                            text = "Редактирование ключа",
                            color = foregroundColor,
                            fontSize = getTextDp(24),
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily.Default,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(R.dimen._6gkdp))
                        )
                        EditKeyTextFiled(Modifier, editKey, typeMaskKeys, resKey, mask)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(R.dimen._35gkdp))
                                .padding(top = dimensionResource(R.dimen._5gkdp))
                        ) {
                            // Type selector: tapping the box opens the dropdown below. Its label
                            // comes from codeType on the current working copy, given the label
                            // list.
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth(0.2F)
                                    .background(foregroundColor)
                                    .clickable { dropDownType.value = true },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = resKey.value.codeType(listType),
                                    color = Color.Black,
                                    fontSize = getTextDp(18),
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily.Default
                                )
                                DropdownMenu(
                                    expanded = dropDownType.value,
                                    onDismissRequest = { dropDownType.value = false }) {
                                    // Choosing an item closes the menu first, then stores the
                                    // item's index as the key's type. That recomposes the label
                                    // above.
                                    listType.forEachIndexed { index: Int, s ->
                                        DropdownMenuItem(
                                            onClick = {
                                                dropDownType.value = false
                                                resKey.value = resKey.value.copy(type = index)
                                            }
                                        ) {
                                            Text(
                                                text = listType[index],
                                                color = Color.Black,
                                                fontSize = getTextDp(18),
                                                fontWeight = FontWeight.Medium,
                                                fontFamily = FontFamily.Default
                                            )
                                        }
                                    }
                                }

                            }
                            // Name edits replace resKey with a copy, so the save handler sees the
                            // new name through the same state holder.
                            TextField(value = resKey.value.name,
                                onValueChange = { resKey.value = resKey.value.copy(name = it) },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = TextStyle(
                                    color = Color.Black,
                                    fontSize = getTextDp(18),
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily.Default
                                ),
                                placeholder = {
                                    Text(
                                        text = "Имя",
                                        color = Color.Black,
                                        fontSize = getTextDp(18),
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = FontFamily.Default
                                    )
                                },
                                colors = TextFieldDefaults.textFieldColors(backgroundColor = foregroundColor)
                            )
                        }
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .background(backgroundColor)
                                .border(BorderStroke(1.dp, surfaceColor))
                                .padding(5.dp)
                        ) {
                            // Each row gets its list position and the shared resKey. The row reads
                            // and writes cardZoneDtos by that position, so cardZoneDtos needs at
                            // least as many entries as zones.
                            itemsIndexed(zones.value) { index: Int, zoneDto: ZoneDto ->
                                ItemZonesCard(
                                    zoneDto = zoneDto,
                                    index = index,
                                    resKey
                                )
                            }
                        }
                    }
                    ConstraintLayout(
                        Modifier
                            .fillMaxWidth()
                            .constrainAs(buttonsOption) {
                                bottom.linkTo(parent.bottom)
                            }
                            .padding(vertical = 8.dp)
                    ) {
                        val (saveButton, cancelButton) = createRefs()
                        // A vertical guideline at half width. Cancel ends 8 dp before it and save
                        // starts 8 dp after it, which splits the row into two equal buttons.
                        val anchor = createGuidelineFromStart(0.5F)
                        Button(onClick = { if (onClickClose != null) onClickClose() },
                            modifier = Modifier.constrainAs(cancelButton) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(anchor, margin = 8.dp)
                                width = Dimension.fillToConstraints
                            },
                            shape = RoundedCornerShape(5.dp),
                            elevation = null,
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(
                                text = "Отменить",
                                fontSize = getTextDp(16),
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily.Default,
                                color = Color.White
                            )
                        }
                        // KeySaveAction is called during composition and must return the click
                        // handler. It receives the state holders themselves rather than their
                        // current values.
                        Button(onClick = KeySaveAction(resKey, editKey, typeMaskKeys, onClickSave),
                            modifier = Modifier
                                .height(dimensionResource(R.dimen._30gkdp))
                                .padding(horizontal = 3.dp)
                                .fillMaxWidth()
                                .constrainAs(saveButton) {
                                    top.linkTo(parent.top)
                                    start.linkTo(anchor, margin = 8.dp)
                                    end.linkTo(parent.end)
                                    width = Dimension.fillToConstraints
                                },
                            shape = RoundedCornerShape(5.dp),
                            elevation = null,
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(
                                text = "Сохранить",
                                fontSize = getTextDp(16),
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily.Default,
                                color = Color.White
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * Draws one zone row: a checkbox on the left and the zone view starting at a guideline 20% across.
 * The checkbox reflects keyDto.cardZoneDtos[index].active, so an index past the end of
 * cardZoneDtos throws.
 */
@Composable
internal fun ItemZonesCard(
    zoneDto: ZoneDto,
    index: Int,
    keyDto: MutableState<KeyDto>
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen._2gkdp))
    ) {
        val (checkRef, zoneRef) = createRefs()
        val anchor = createGuidelineFromStart(0.2f)
        // The local state is overwritten from keyDto on every composition, so keyDto stays the
        // source of truth. The local value only carries the click until keyDto is rewritten.
        val checkedState = remember { mutableStateOf(false) }
        checkedState.value = keyDto.value.cardZoneDtos[index].active
        CustomCheckbox(
            modifier = Modifier
                .constrainAs(checkRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(zoneRef.start, 2.dp)
                    width = Dimension.value(18.dp)
                    height = Dimension.value(18.dp)
                },
            checked = checkedState.value,
            onCheckedChange = { checked ->
                checkedState.value = checked
                keyDto.value = keyDto.value.copy(
                    cardZoneDtos =
                    keyDto.value.cardZoneDtos.map {
                        // Only entries whose numberZone equals the row position are replaced, each
                        // with a fresh CardZoneDto(index, checked). For example, switching row 2
                        // on turns the entry numbered 2 into CardZoneDto(2, true) and leaves the
                        // rest alone. Reading by position and replacing by numberZone agree only
                        // when each entry's numberZone equals its place in the list.
                        if (it.numberZone == index)
                            CardZoneDto(index, checked)
                        else
                            it
                    }
                )
            }
        )
        // The zone view follows the checkbox through isActive.
        CvTimeZone(
            modifier = Modifier.constrainAs(zoneRef) {
                start.linkTo(anchor)
                end.linkTo(parent.end)
            },
            zoneDto = zoneDto,
            isActive = checkedState.value
        )
    }
}

/**
 * Key input field. The displayed text is editKey shaped by mask, while editKey itself holds only
 * the accepted characters.
 */
@Composable
internal fun EditKeyTextFiled(
    modifier: Modifier = Modifier,
    editKey: MutableState<String>,
    typeMaskKeys: TypeMaskKeys,
    resKeyDto: MutableState<KeyDto>,
    mask: MutableState<MaskVisualTransformation>
) {
    // Each change goes through three steps in order. First, modeOverride compares the new text
    // with the previous value to turn an insert on a full key into an overwrite. Next,
    // correctInput uppercases the text and filters it by mask type. Finally, the result is cut to
    // the '#' count. The overwrite step runs first because it needs the raw positions of the edit.
    TextField(value = editKey.value,
        onValueChange = {
            // Keep only as many characters as the mask has '#' slots
            editKey.value = correctInput(
                typeMaskKeys,
                modeOverride(editKey.value, it, mask.value.mask.onlyZeroKey()),
                resKeyDto.value.isShort
            ).take(mask.value.mask.count { it == '#' })
        },
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen._35gkdp))
            .padding(top = dimensionResource(R.dimen._5gkdp)),
        textStyle = TextStyle(
            color = Color.Black,
            fontSize = getTextDp(18),
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default
        ),
        label = {
            Text(text = "Ключ")
        },
        visualTransformation = mask.value,
        colors = TextFieldDefaults.textFieldColors(backgroundColor = foregroundColor)
    )
}

// Overwrite mode: once the key is full, a typed hex or decimal character replaces the one after it
private fun modeOverride(old: String, new: String, lengthKey: Int): String {
    // Text up to the length limit taken from onlyZeroKey is used exactly as typed.
    return if (new.length <= lengthKey)
        new
    else {
        // Only growth is handled here; deletions and same-length edits past the limit pass through
        // unchanged.
        if (new.length > old.length) {
            // Finds the first position where new differs from old, which is where the character
            // was inserted.
            for (i in old.indices)
                if (new[i] != old[i])
                    // For an accepted character, the one right after it is dropped, which is the
                    // old character it displaced. Example with a limit of 4: old "1234", new
                    // "12A34"; i is 2 and 'A' is accepted, giving "12A" + "4" = "12A4". An
                    // unaccepted character returns new unchanged for correctInput to filter. i+2
                    // never exceeds new.length, so the substring stays in range.
                    return if (hexAndDecimal(new[i]))
                        new.substring(
                            0,
                            i + 1
                        ) + new.substring(i + 2, new.length)
                    else
                        new
        }
        // Also reached when the insert is at the end and no position differs. Any surplus then
        // depends on the later truncation to the '#' count.
        return new
    }
}

// EM-Marine long keys: the first 6 characters are hex, the rest are decimal
private fun correctInput(
    typeMaskKeys: TypeMaskKeys,
    input: String,
    isShortKey: Boolean
): String {
    // Uppercasing first means the filters below only ever see capital letters, so "a1" is treated
    // as "A1".
    return input.uppercase()
    .run {
        when (typeMaskKeys) {
            TypeMaskKeys.DECIMAL -> this.onlyDigit()
            TypeMaskKeys.HEX -> this.onlyHexWithDigit()
            // Short EM-Marine keys keep digits only. Long ones up to six characters get the hex
            // filter, and longer ones are split at position 6.
            TypeMaskKeys.EM_MARINE ->
                if (isShortKey)
                    this.onlyDigit()
                else
                    if (this.length > 6) {
                        // Example: "a1b2c3459x" becomes "A1B2C3459X". The first six characters
                        // "A1B2C3" stay as hex, and "459X" keeps only its digits "459", giving
                        // "A1B2C3459".
                        val e = this.substring(0, 6).onlyHexWithDigit()
                        val d = this.substring(6, input.length).onlyDigit()
                        // run is inline, so this return leaves correctInput itself rather than
                        // just the when branch.
                        return e + d
                    } else
                        this.onlyHexWithDigit()
        }
    }
}
