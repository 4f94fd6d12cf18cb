/*
 * Command subclass with no payload beyond its reassignable device.
 */
package ru.lanvidex.domain.entity.api.command

import ru.lanvidex.domain.entity.converter.Device

open class ApiRestoreFactory(
    override var device: Device
) : ApiBaseCommand(device)
