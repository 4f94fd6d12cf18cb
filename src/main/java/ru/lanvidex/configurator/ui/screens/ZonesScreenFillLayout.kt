/*
 * Shared constraint block that pins an element to the parent's top and stretches it across the
 * full parent width between start and end.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ZonesScreenFillLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope){
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
