/*
 * Anchors all four edges of a ConstraintLayout child to its parent, and sets its height to fill
 * the space between the top and bottom links.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraint: (ConstrainScope)->Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.height = Dimension.fillToConstraints
    }
}
