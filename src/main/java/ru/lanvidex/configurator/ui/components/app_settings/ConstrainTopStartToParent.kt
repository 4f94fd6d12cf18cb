/*
 * Pins a composable's top and start edges to the parent's, leaving its size and other edges
 * unconstrained.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
}
