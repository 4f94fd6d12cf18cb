/*
 * Places a composable directly below the modeAc element and stretches it to fill the parent's
 * remaining width and height.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ZoneModeConstraints(private val modeAc: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(modeAc.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the element from its linked edges, so it spans from the
            // parent's start to end and from modeAc's bottom to the parent's bottom.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
