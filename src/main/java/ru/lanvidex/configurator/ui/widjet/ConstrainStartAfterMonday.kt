/*
 * Acts as a constrainAs block that puts a composable directly after the monday reference in a row.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainStartAfterMonday(
    private val monday: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    /**
     * Links only the start edge; all other edges are left to other constraints.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(monday.end)
    }
}
