/*
 * Builds the body of the key-editing dialog as a Compose column: a header with a close action, a
 * masked key text field, a short-key checkbox, an optional key-type dropdown, the access-zone list
 * and a save button. It owns no state. Every editable value lives in a MutableState holder passed
 * in by the caller, so edits made through any widget are seen by the others and by the caller.
 * Each callback is a listener object wrapped in remember, keyed on the holders it captures, so one
 * instance is reused across recompositions until a holder is replaced.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.maskKey.MaskVisualTransformation
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

/**
 * The inputs are constructor fields, so Content takes no arguments. The caller keeps the
 * MutableState holders and reads the edited key back from them.
 */
class DialogEditKeyContent(
    private val onClickClose: () -> Unit,
    private val dirty: Int,
    private val editKey: MutableState<String>,
    private val typeMaskKeys: TypeMaskKeys,
    private val resKey: MutableState<KeyDto>,
    private val mask: MutableState<MaskVisualTransformation>,
    private val dropDownType: MutableState<Boolean>,
    private val listType: List<String>,
    private val zones: MutableState<List<ZoneDto>>,
    private val onClickSave: (KeyDto) -> Unit,
) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        ) {
            // The header title is fixed, and closing only delegates to onClickClose.
            CVHeaderDialog(headerText = "Редактирование ключа", onClose = { onClickClose() })
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen._7gkdp),
                        end = dimensionResource(id = R.dimen._7gkdp)
                    ),
            ) {

                // The field gets the same editKey, mask, typeMaskKeys and resKey holders that the
                // checkbox listener and save action capture, so they all work on the same text and
                // key.
                EditKeyTextFiled(
                    modifier = Modifier.fillMaxWidth(),
                    editKey = editKey,
                    typeMaskKeys = typeMaskKeys,
                    resKeyDto = resKey,
                    mask = mask,
                )

                // This is read through resKey.value during composition, so assigning a new KeyDto
                // to resKey recomposes the checkbox with the new value.
                val isShort = resKey.value.isShort
                CVTextWithChecker(
                    checked = isShort,
                    text = "Короткий ключ",
                    callback = remember(resKey, mask, typeMaskKeys, editKey) {
                        // The listener is rebuilt only when one of the four holders changes
                        // identity. Changes to their values reuse the same instance.
                        KeyActiveChangeListener(
                            resKey = resKey,
                            mask = mask,
                            typeMaskKeys = typeMaskKeys,
                            editKey = editKey
                        )
                    },
                    enableChecked = resKey.value.isTypeChange
                )
                // The dropdown appears only when isTypeChange is true, and the checkbox above is
                // enabled under the same condition. The key's flag is passed as the selected
                // position in listType.
                if (resKey.value.isTypeChange)
                    CVBoxDropDown(
                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen._5gkdp)),
                        dropDown = dropDownType,
                        position = resKey.value.flag,
                        text = "Тип ключа",
                        listDropDown = listType,
                        onChoose = remember(resKey) { KeyIndexChangeListener(resKey = resKey) }
                    )
                // The divider separates the key settings from the access-zone section.
                Divider(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen._8gkdp)),
                    color = Color(0xFFDBDBDB),
                    thickness = 1.dp
                )
                TextComposeDp(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen._5gkdp)),
                    text = "Зоны доступа",
                    color = Color.Gray,
                    size = 16
                )
                // When the key has no cardZoneDtos, only the zone heading is shown and no list is
                // composed.
                if (resKey.value.cardZoneDtos.isNotEmpty())
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen._5gkdp)),
                        content = remember(zones, resKey) {
                            // The list content is built from both zones and resKey and is
                            // remembered on those two holders.
                            ZonesLazyListContent(
                                zones = zones,
                                resKey = resKey
                            )
                        },
                    )
                // The button is centred with a fixed width taken from a dimension resource.
                CustomButton(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .width(dimensionResource(id = R.dimen._100gkdp))
                        .padding(
                            start = dimensionResource(id = R.dimen._4gkdp),
                            top = dimensionResource(id = R.dimen._15gkdp),
                            end = dimensionResource(id = R.dimen._4gkdp),
                            bottom = dimensionResource(id = R.dimen._10gkdp)
                        ),
                    text = "Сохранить",
                    onClick = remember(resKey, editKey, typeMaskKeys, onClickSave) {
                        // KeySaveAction is also keyed on onClickSave, so a new save callback from
                        // the caller replaces the cached action instead of leaving the old
                        // callback in use.
                        KeySaveAction(
                            resKey = resKey,
                            editKey = editKey,
                            typeMaskKeys = typeMaskKeys,
                            onClickSave = onClickSave
                        )
                    }
                )
            }
        }
    }
}
