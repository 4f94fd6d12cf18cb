/*
 * Reducer that replaces tableKey with the given map and leaves every other field alone.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import kotlin.Pair

class SetMap(private val map: Map<Int, Pair<String, Boolean>>): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        return p1.copy(tableKey = map)
    }

}
