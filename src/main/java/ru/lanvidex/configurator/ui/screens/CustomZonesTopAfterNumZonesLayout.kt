/*
 * Places a composable at the parent's top, starting right after txNumZones. The end is
 * unconstrained, so the width follows the content.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CustomZonesTopAfterNumZonesLayout(val txNumZones: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top)
        constraints.start.linkTo(txNumZones.end)
    }
}
