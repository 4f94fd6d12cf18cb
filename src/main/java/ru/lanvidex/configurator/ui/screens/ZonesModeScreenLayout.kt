/*
 * Stateless constraint block that pins a composable to the parent's top and stretches it from edge
 * to edge.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ZonesModeScreenLayout : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // No bottom link is set, so the element stays at the top instead of being centred
        // vertically.
        constraints.top.linkTo(constraints.parent.top)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        constraints.width = Dimension.fillToConstraints
    }
}
