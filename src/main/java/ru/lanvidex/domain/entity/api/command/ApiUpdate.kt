/*
 * Command subclass that pairs its reassignable device with a FileUpdate name-and-file payload.
 */
package ru.lanvidex.domain.entity.api.command

import ru.lanvidex.domain.entity.FileUpdate
import ru.lanvidex.domain.entity.converter.Device

open class ApiUpdate(
    override var device: Device,
    var fileUpdate: FileUpdate
) : ApiBaseCommand(device)
