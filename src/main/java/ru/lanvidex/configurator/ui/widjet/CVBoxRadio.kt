package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.primaryColor

/**
 * Two radio choices side by side: position 0 selects textFirst, position 1 selects textSecond.
 * Choosing one reports its position through onChoose; while contolAvailable returns false the
 * choices cannot be changed.
 */
@Composable
fun CVBoxRadio(
    modifier: Modifier = Modifier,
    position: Int,
    textFirst: String,
    textSecond: String,
    onChoose: ((Int) -> Unit)? = null,
    contolAvailable: () -> Boolean = { true },
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // Read once per composition and shared by both choices, so they are enabled or disabled
        // together.
        val enabled = contolAvailable()
        val (first, second) = createRefs()
        // The second choice starts at the middle of the row.
        val center = createGuidelineFromStart(0.5f)
        // The first choice reuses the four-choice layout's first-slot constraint.
        RadioButtonBox(
            modifier = Modifier.constrainAs(first, CVBoxRadioFourItem1Constraint),
            selectedPosition = position,
            position = 0,
            text = textFirst,
            onChoose = onChoose,
            enabled = enabled
        )
        // Both boxes compare against the same position. Any value other than 0 or 1 leaves neither
        // one selected.
        RadioButtonBox(
            modifier = Modifier.constrainAs(second) { start.linkTo(center) },
            selectedPosition = position,
            position = 1,
            text = textSecond,
            onChoose = onChoose,
            enabled = enabled
        )
    }
}

/**
 * Four radio choices in one row, labelled by the first four entries of listText; position is the
 * index of the selected entry.
 */
@Composable
fun CVBoxRadioFour(
    modifier: Modifier = Modifier,
    position: Int,
    listText: List<String>,
    onChoose: ((Int) -> Unit)? = null,
) {
    // listText must hold at least four entries, or indexing fails during composition. Extra
    // entries are ignored. There is no enabled parameter, so all four choices are always enabled.
    ConstraintLayout(modifier = modifier) {
        val (one, two, three, four) = createRefs()
        // Each slot is constrained after the previous reference, so the four form one row in
        // order.
        RadioButtonBox(
            modifier = Modifier.constrainAs(one, CVBoxRadioFourItem1Constraint),
            selectedPosition = position,
            position = 0,
            text = listText[0],
            onChoose = onChoose
        )
        RadioButtonBox(
            modifier = Modifier.constrainAs(two, CVBoxRadioFourItem2Constraint(one)),
            selectedPosition = position,
            position = 1,
            text = listText[1],
            onChoose = onChoose
        )
        RadioButtonBox(
            modifier = Modifier.constrainAs(three, CVBoxRadioFourItem3Constraint(two)),
            selectedPosition = position,
            position = 2,
            text = listText[2],
            onChoose = onChoose
        )
        RadioButtonBox(
            modifier = Modifier.constrainAs(four, CVBoxRadioFourItem4Constraint(three)),
            selectedPosition = position,
            position = 3,
            text = listText[3],
            onChoose = onChoose
        )
    }
}

/**
 * One choice: its label followed by its radio button. The label is black while this choice is the
 * selected one and gray otherwise.
 */
@Composable
internal fun RadioButtonBox(
    modifier: Modifier = Modifier,
    selectedPosition: Int,
    position: Int,
    text: String,
    onChoose: ((Int) -> Unit)?,
    enabled: Boolean = true,
) {
    // Holds no state of its own. The selection shows only after the caller updates position in
    // response to onChoose.
    ConstraintLayout(modifier = modifier) {
        val (tx, radio) = createRefs()
        TextComposeDp(
            modifier = Modifier.constrainAs(tx, RadioButtonBoxRadioConstraint(radio)),
            color = if (selectedPosition == position) Color.Black else Color.Gray,
            text = text,
            size = 16
        )
        // Only the radio takes taps, not the label. The colours are selected, unselected and
        // disabled, in that order.
        RadioButton(
            selected = (selectedPosition == position),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen._2gkdp))
                .constrainAs(radio, RadioButtonBoxTextConstraint(tx)),
            enabled = enabled,
            colors = RadioButtonDefaults.colors(primaryColor, Color.Gray, Color.LightGray),
            onClick = RadioButtonBoxClickAction(onChoose, position)
        )
    }
}
