/*
 * Open base class for command objects, each carrying one Device.
 */
package ru.lanvidex.domain.entity.api.command

import ru.lanvidex.domain.entity.converter.Device

open class ApiBaseCommand(open val device: Device)
