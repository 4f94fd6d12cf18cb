/*
 * Positions a composable directly below txTime with its start edge on the glCenter vertical
 * guideline, as a constrainAs block.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class CustomZonesBelowTimeFromCenterLayout(
    val txTime: ConstrainedLayoutReference,
    val glCenter: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    /**
     * No end link is set, so the width is not stretched and the element keeps its content width.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(txTime.bottom)
        constraints.start.linkTo(glCenter)
    }
}
