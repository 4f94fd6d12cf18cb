/*
 * Links the constrained element's start to the end of reference one, so that element follows one
 * horizontally.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CVBoxRadioFourItem2Constraint(private val one: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(one.end)
    }
}
