/*
 * Reusable ConstraintLayout block that pins a composable's bottom and end edges to the matching
 * edges of its parent.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBottomAndEnd : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }

}
