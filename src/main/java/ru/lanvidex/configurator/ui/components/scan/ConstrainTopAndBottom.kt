/*
 * Reusable ConstraintLayout block that links a composable's top and bottom to its parent's,
 * spanning it vertically between them.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopAndBottom : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }

}
