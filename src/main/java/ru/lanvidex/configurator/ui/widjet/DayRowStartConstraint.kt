/*
 * Acts as a constrainAs block that pins a composable's start edge to the parent's start, anchoring
 * the row's first element.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope

class DayRowStartConstraint(
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
