/*
 * Places a composable below txWeek, starting where txNumZones ends, as a constrainAs block.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CustomZonesBelowWeekAfterNumZonesLayout(
    val txNumZones: ConstrainedLayoutReference,
    val txWeek: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The order of the two links does not matter, because each one sets a separate anchor.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(txNumZones.end)
        constraints.top.linkTo(txWeek.bottom)
    }
}
