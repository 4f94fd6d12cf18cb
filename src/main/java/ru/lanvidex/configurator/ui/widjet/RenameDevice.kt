/*
 * Renames a device in place by setting its name, then passes that same object to onEditName.
 */
package ru.lanvidex.configurator.ui.widjet

import ru.lanvidex.domain.entity.converter.Device

internal class RenameDevice(private val device: Device,private val onEditName: (Device) -> Unit): (String,String?) -> Unit{
    override fun invoke(name: String, id: String?) {
        device.name = name
        onEditName(device)
    }
}
