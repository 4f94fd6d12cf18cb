/*
 * Places a composable directly under header and stretches it across the full width of the parent.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ZonesModeScreenHeader(private val header: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * Start and end linked to the parent with fillToConstraints give full width. Top alone pins it
     * under header, and the height follows the content.
     */
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(header.bottom)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        constraints.width = Dimension.fillToConstraints
    }
}
