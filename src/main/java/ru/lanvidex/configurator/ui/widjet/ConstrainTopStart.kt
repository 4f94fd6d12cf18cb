/*
 * Constraint block that pins an element to its parent's top and start edges.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
