/*
 * Stateless constraint block that anchors a composable to the parent's start and links its top and
 * bottom to the parent, so it is centred vertically.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope

private object CustomZonesParentStartLayout : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top)
        constraints.start.linkTo(constraints.parent.start)
        constraints.bottom.linkTo(constraints.parent.bottom)
    }
}
