/*
 * Constraints for the zones list: it is pinned to the parent's top, spans from the glStart
 * guideline to the parent's end, and its width fills that span.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ZonesListConstraints(private val glStart: ConstraintLayoutBaseScope.VerticalAnchor) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(list: ConstrainScope) {
        with(list) {
            top.linkTo(parent.top)
            start.linkTo(glStart)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
