/*
 * Constraint block that spans an element from the glCenter guideline to the parent's end. Linking
 * its top and bottom to txWeek's edges centres it vertically on txWeek.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class CustomZonesWeekConstraints(private val glCenter: ConstraintLayoutBaseScope.VerticalAnchor,
                                         private val txWeek:ConstrainedLayoutReference): (ConstrainScope)->Unit{
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope){
        start.linkTo(glCenter)
        end.linkTo(parent.end)
        top.linkTo(txWeek.top)
        bottom.linkTo(txWeek.bottom)
        // The width fills the space between glCenter and the parent end rather than wrapping the
        // content.
        width = Dimension.fillToConstraints
    }
}
