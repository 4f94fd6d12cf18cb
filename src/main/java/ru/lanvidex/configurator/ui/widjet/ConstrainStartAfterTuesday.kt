/*
 * Acts as a constrainAs block that puts a composable directly after the tuesday reference in a
 * row.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainStartAfterTuesday(
    private val tuesday: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * Links only the start edge; all other edges are left to other constraints.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(tuesday.end)
    }
}
