/*
 * Shows one labelled value as a row: a gray label near the left edge and the value text in a
 * column starting at 55% of the row width.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ru.lanvidex.configurator.R

@Composable
fun OneField(subtitle: String, text: String?) {
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(R.dimen._4gkdp))
    ) {
        // A 400dp-wide row puts this guideline, and so the value column, at 220dp from the start
        // edge.
        val centerGl = createGuidelineFromStart(0.55f)
        val startGl = createGuidelineFromAbsoluteLeft(dimensionResource(R.dimen._8gkdp))
        val (s, t) = createRefs()
        TextComposeDp(
            modifier = Modifier.constrainAs(s) {
                top.linkTo(parent.top)
                start.linkTo(startGl)
                // With top and bottom both linked, the label sits centered beside the value even
                // when the value wraps onto several lines.
                bottom.linkTo(t.bottom)
            },
            color = Color.Gray,
            text = subtitle,
            size = 16
        )
        TextComposeDp(
            modifier = Modifier.constrainAs(t) {
                top.linkTo(parent.top)
                start.linkTo(centerGl)
                end.linkTo(parent.end)
                // The value fills from the guideline to the end, so long text wraps in its column
                // rather than overlapping.
                width = Dimension.fillToConstraints
            },
            text = text ?: "",
            size = 16
        )
    }
}
