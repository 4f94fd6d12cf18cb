/*
 * Constraint block that places a composable below the given horizontal anchor, aligned to the
 * parent's start.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainTopToBottomLine(private val bottomLine: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(bottomLine)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // Height comes from the constraints rather than the content, and only the top is linked in
        // this block.
        constrainAs.height = Dimension.fillToConstraints
    }
}
