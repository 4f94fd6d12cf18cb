/*
 * Constraint block that fills the space under a given header: its top links to the header's
 * bottom, and its other edges link to the parent.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowHeader(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(header.bottom)
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
        constrain.bottom.linkTo(constrain.parent.bottom)
        // fillToConstraints stretches both size dimensions between the linked edges.
        constrain.height = Dimension.fillToConstraints
        constrain.width = Dimension.fillToConstraints
    }
}
