/*
 * Places an element at the parent's start and centres it vertically on the week reference by
 * linking its top and bottom to that reference's edges.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ZonesWeekConstraints(private val week: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(sheet: ConstrainScope) {
        with(sheet) {
            start.linkTo(parent.start)
            top.linkTo(week.top)
            bottom.linkTo(week.bottom)
        }
    }
}
