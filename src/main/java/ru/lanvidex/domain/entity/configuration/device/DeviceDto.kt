/*
 * Holds the shared state of a configured device and serves as the open base that DeviceBleDto
 * overrides property by property.
 */
package ru.lanvidex.domain.entity.configuration.device

import java.io.Serializable

import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.mode.BottomModeDto

/**
 * controllerDto is the only property with a default, so it stays null unless a caller sets it.
 */
open class DeviceDto(
    open var id: Long,
    open var imageUrl: String,
    open var model: String,
    open var modelName: String,
    open var savedName: String,
    open var isOnline: Boolean,
    open var isConverter: Boolean,
    open var login: String,
    open var password: String,
    open val bottomModeDto: BottomModeDto,
    open val menuList: List<String>,
    open var controllerDto: ControllerDto? = null,
) : Serializable
