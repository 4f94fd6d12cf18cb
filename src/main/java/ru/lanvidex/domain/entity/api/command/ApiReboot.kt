/*
 * Command subclass with no extra data; it makes device reassignable.
 */
package ru.lanvidex.domain.entity.api.command

import ru.lanvidex.domain.entity.converter.Device

open class ApiReboot(
    override var device: Device
) : ApiBaseCommand(device)
