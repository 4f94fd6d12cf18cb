/*
 * Constraint block for the zones list. The list sits between the bottom of header and the top of
 * save, spans the parent's width, and its height fills that vertical gap.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ZonesScreenListConstraints(
    private val header: ConstrainedLayoutReference,
    private val save: ConstrainedLayoutReference) :(ConstrainScope)->Unit{
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope){
        top.linkTo(header.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(save.top)
        // Without fillToConstraints the list would take its content height and could extend past
        // save.
        height = Dimension.fillToConstraints
    }
}
