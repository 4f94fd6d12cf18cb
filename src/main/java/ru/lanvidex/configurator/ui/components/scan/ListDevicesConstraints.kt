/*
 * Constraint block that pins an element to all four parent edges and stretches its height to fill
 * the space between top and bottom.
 */
package ru.lanvidex.configurator.ui.components.scan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val ListDevicesConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    this.height = Dimension.fillToConstraints
}
