/*
 * Declares a closed set of intent messages for USB configuration: payload-free cases are singleton
 * objects, and the rest are data classes compared by their single property.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.command.ByteCommand

/**
 * Because the class is sealed, a when over these subclasses needs no else branch.
 */
sealed class UsbConfigIntent{
    object NavigateUp : UsbConfigIntent()
    data class Connection(var id: Int?): UsbConfigIntent()
    data class ClearInformation(var mode: ItemOpenMode): UsbConfigIntent()
    data class SendCommandByte(var command: ByteCommand): UsbConfigIntent()
    data class UpdateKeys(var state: Boolean): UsbConfigIntent()
    object ClearedToast: UsbConfigIntent()
    data class ShowOpenMode(var mode: ItemOpenMode): UsbConfigIntent()
    data class LifeCycle(var event: LocalLifeCycle): UsbConfigIntent()
}
