/*
 * Command subclass that adds a mutable integer direction to its device.
 */
package ru.lanvidex.domain.entity.api.command

import ru.lanvidex.domain.entity.converter.Device

open class ApiOpenDoor(
    override var device: Device,
    var direction: Int
) : ApiBaseCommand(device)
