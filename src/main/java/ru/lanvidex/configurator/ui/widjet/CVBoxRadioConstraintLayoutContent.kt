/*
 * Composes a gray or black text label and a radio button inside a ConstraintLayout scope: the
 * label sits at the parent's start, vertically centred on the button, and the button follows the
 * label's end. The button is selected, and the label black, only when position is 1, and a click
 * always reports 1 to onChoose. The suppression lets the code reach the scope's internal
 * helpersHashCode and reset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.primaryColor

@Composable
fun ConstraintLayoutScope.CVBoxRadioConstraintLayoutContent(
    onHelpersChanged: () -> Unit,
    position: Int,
    textSecond: String,
    onChoose: (Int) -> Unit,
){
    // Read before reset so the value can be compared with the one after this composition creates
    // its helpers.
    val helperHashCode = helpersHashCode
    // Clears references from the previous composition so that createRefs starts fresh on each
    // recomposition.
    reset()
    val (text, radioButton) = createRefs()
    TextComposeDp(
        modifier = Modifier.constrainAs(text) {
            top.linkTo(radioButton.top)
            start.linkTo(parent.start)
            bottom.linkTo(radioButton.bottom)
        },
        color = if (position == 1) Color.Black else Color.Gray,
        text = textSecond,
        size = 16
    )
    // The button has no top or bottom links, so the label's links to its top and bottom set the
    // row's vertical centring.
    RadioButton(
        selected = (position == 1),
        modifier = Modifier
            .padding(start = dimensionResource(id = R.dimen._2gkdp))
            .constrainAs(radioButton) {
                start.linkTo(text.end)
            },
        colors =  RadioButtonDefaults.colors(primaryColor, Color.Gray, Color.LightGray),
        onClick = { onChoose(1) }
    )
    // Helpers added or removed during composition require a new measurement pass
    if (helpersHashCode != helperHashCode) {
        onHelpersChanged()
    }
}
