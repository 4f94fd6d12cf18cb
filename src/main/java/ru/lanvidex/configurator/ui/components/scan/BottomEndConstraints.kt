/*
 * Anchors a composable to its parent's bottom-end corner in a ConstraintLayout, with zero margins.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Being a function object, it can be passed straight in as a constrainAs block.
 */
object BottomEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
