/*
 * Reducer that copies keys and a last-page flag out of Ref holders, clearing both progress flags.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import java.util.ArrayList
import kotlin.jvm.internal.Ref
import ru.lanvidex.domain.entity.byteData.Key

class SetKeys(
    private val keys: Ref.ObjectRef<ArrayList<Key>>,
    private val lastPage: Ref.BooleanRef
): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // The Refs are read at invoke time, so writes made to them before the call are seen.
        return p1.copy(
            showProgress = false,
            process = false,
            keys = keys.element,
            lastPageKeys = lastPage.element
        )
    }
}
