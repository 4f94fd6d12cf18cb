/*
 * Pins the constrained element to the parent's start and centres it vertically on the radio
 * reference by linking both its top and bottom to radio's.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RadioButtonBoxRadioConstraint(private val radio: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(radio.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(radio.bottom)
    }
}
