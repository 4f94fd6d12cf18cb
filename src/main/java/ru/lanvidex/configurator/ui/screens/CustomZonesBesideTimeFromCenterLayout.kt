/*
 * Lays out a composable level with the top of txTime, stretched horizontally from the glCenter
 * guideline to the end of week.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class CustomZonesBesideTimeFromCenterLayout(
    val txTime: ConstrainedLayoutReference,
    val glCenter: ConstraintLayoutBaseScope.VerticalAnchor,
    val week: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * fillToConstraints makes the element span exactly from glCenter to week.end. Without it, the
     * element would wrap its content and sit centred between those anchors.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(txTime.top)
        constraints.start.linkTo(glCenter)
        constraints.end.linkTo(week.end)
        constraints.width = Dimension.fillToConstraints
    }
}
