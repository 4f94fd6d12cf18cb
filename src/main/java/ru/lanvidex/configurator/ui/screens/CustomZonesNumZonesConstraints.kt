/*
 * Constraint block that puts an element at the parent's top, starting at the end of txNumZones.
 * Only top and start are linked, so the other edges stay free.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CustomZonesNumZonesConstraints(private val txNumZones: ConstrainedLayoutReference) :
    (ConstrainScope)-> Unit{

    override fun invoke(constrainScope: ConstrainScope)= with(constrainScope){
        top.linkTo(parent.top)
        start.linkTo(txNumZones.end)
    }
}
