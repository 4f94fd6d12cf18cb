/*
 * Places a composable in the band between glCenter and the parent's end, matched vertically to the
 * top and bottom of txWeek.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class CustomZonesBesideWeekFromCenterLayout(
    val glCenter: ConstraintLayoutBaseScope.VerticalAnchor,
    val txWeek: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Linking both top and bottom to txWeek centres the element vertically on that row. The fill
     * width makes it span from the guideline to the parent edge.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(glCenter)
        constraints.end.linkTo(constraints.parent.end)
        constraints.top.linkTo(txWeek.top)
        constraints.bottom.linkTo(txWeek.bottom)
        constraints.width = Dimension.fillToConstraints
    }
}
