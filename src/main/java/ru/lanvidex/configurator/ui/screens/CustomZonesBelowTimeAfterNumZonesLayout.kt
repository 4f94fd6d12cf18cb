/*
 * Positions a composable directly below txTime, starting at the end of txNumZones, as a block for
 * ConstraintLayout's constrainAs.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CustomZonesBelowTimeAfterNumZonesLayout(
    val txTime: ConstrainedLayoutReference,
    val txNumZones: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Only top and start are linked, so the bottom and end stay free.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(txTime.bottom)
        constraints.start.linkTo(txNumZones.end)
    }
}
