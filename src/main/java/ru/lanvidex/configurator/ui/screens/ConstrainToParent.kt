/*
 * Stateless constraint block that pins an element to the parent's top, start and end edges.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
        // Width stretches edge to edge; the bottom and height are not constrained here.
        constrain.width = Dimension.fillToConstraints
    }
}
