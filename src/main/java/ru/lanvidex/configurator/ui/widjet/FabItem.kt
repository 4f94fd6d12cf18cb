/*
 * Bundles an icon, a label and a click action for one floating action button entry.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.ui.graphics.painter.Painter

class FabItem(val icon: Painter, val label: String, val onFabItemClicked: () -> Unit)
