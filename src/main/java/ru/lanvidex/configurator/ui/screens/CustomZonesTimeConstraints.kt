/*
 * Constraint block that aligns an element's top with txTime and spans it horizontally from the
 * glCenter guideline to the end of the week reference.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class CustomZonesTimeConstraints(
    private val txTime: ConstrainedLayoutReference,
    private val glCenter: ConstraintLayoutBaseScope.VerticalAnchor,
    private val week: ConstrainedLayoutReference): (ConstrainScope) ->Unit{
    override fun invoke(constrainScope: ConstrainScope) =with(constrainScope){
        top.linkTo(txTime.top)
        start.linkTo(glCenter)
        end.linkTo(week.end)
        // fillToConstraints stretches the width over exactly that span instead of wrapping the
        // content.
        width = Dimension.fillToConstraints
    }
}
