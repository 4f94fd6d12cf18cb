/*
 * Shows a modal dialog that lists every TypeMaskKeys entry as a radio row and reports the chosen
 * id through onSaveClick. The selection lives in one MutableIntState. Each RadioButtonCheck row
 * reads that state to decide whether it is selected, and writes its own id into it when tapped.
 * The caller owns the onDismiss flag. A dismiss request or Cancel sets it to false without saving.
 * OK sets it to false and then reports the selected id.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.primaryColor
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys

/**
 * idTypeMask is the id preselected when the dialog opens. If it matches no TypeMaskKeys id, no row
 * looks selected until one is tapped, and pressing OK right away returns idTypeMask unchanged.
 */
@Composable
fun DialogEditFormatKey(
    onDismiss : MutableState<Boolean>,
    onSaveClick : (id : Int) -> Unit,
    idTypeMask: Int
) {
    // Remembered so a tap on a radio row survives recomposition; the RadioButtonCheck rows write
    // their id into this state.
    // Starts at idTypeMask and is set back to it only when idTypeMask itself changes.
    val radioCheck = remember(idTypeMask) { mutableIntStateOf(idTypeMask) }

    // Tapping outside the dialog or pressing back only clears onDismiss, so the selection is not
    // saved.
    Dialog(
        onDismissRequest = { onDismiss.value = false }
    ) {
        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen._5gkdp))
        ) {
            Column {
                // Rows appear in the declaration order of TypeMaskKeys. Because all rows share
                // radioCheck, selecting one row deselects the others.
                TypeMaskKeys.values().forEach { RadioButtonCheck(radioCheck, it.id, it.showed) }
                Row {
                    TextButton(onClick = DialogEditFormatKeyDismiss(onDismiss)) {
                        Text(stringResource(android.R.string.cancel))
                    }
                    // Closes the dialog and hands back the selected id
                    TextButton(onClick = DialogEditFormatKeySave(onDismiss, onSaveClick, radioCheck)) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * A tap anywhere on the row, or on the button itself, sets checked to id. The button is drawn as
 * selected only while checked holds exactly this id.
 */
@Composable
private fun RadioButtonCheck(
    checked: MutableIntState,
    id:Int,
    name: String,
) {

    ConstraintLayout(
        modifier = androidx.compose.ui.Modifier
            .clickable {
                checked.intValue = id
            }
    ) {
        val (text, radio) = createRefs()

        val colors = RadioButtonDefaults.colors(
            selectedColor = primaryColor,
            unselectedColor = Color.Gray,
            disabledColor = Color.LightGray
        )

        RadioButton(
            selected = checked.intValue == id,
            onClick = {
                checked.intValue = id
            },
            colors = colors,
            modifier = androidx.compose.ui.Modifier
                .padding(start = dimensionResource(R.dimen._2gkdp))
                .constrainAs(radio) {
                    // Centres the radio button vertically within the row.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )

        TextComposeDp(
            text = name,
            size = 18,
            modifier = androidx.compose.ui.Modifier
                .constrainAs(text) {
                    // Places the label just after the button, lined up with the button's top, with
                    // its bottom tied to the row's bottom.
                    top.linkTo(radio.top)
                    start.linkTo(radio.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = dimensionResource(R.dimen._5gkdp))
        )
    }

}
