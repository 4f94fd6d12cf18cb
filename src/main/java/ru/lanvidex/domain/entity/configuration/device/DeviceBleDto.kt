/*
 * Models a device reached over Bluetooth: every base property is overridden and forwarded to the
 * DeviceDto constructor, mac and serial are added, and bottomModeDto defaults to a BluetoothMode.
 */
package ru.lanvidex.domain.entity.configuration.device

import java.io.Serializable

import ru.lanvidex.domain.entity.mode.BluetoothMode
import ru.lanvidex.domain.entity.mode.BottomModeDto

/**
 * As a data class, equals, hashCode and copy use only these constructor values, so the inherited
 * controllerDto is ignored by equality and reset to null by copy.
 */
data class DeviceBleDto(
    override var id: Long,
    override var model: String,
    override var modelName: String = "",
    override var savedName: String = "",
    override var imageUrl: String,
    override var isOnline: Boolean = false,
    override var isConverter: Boolean = false,
    override var login: String = "",
    override var password: String = "",
    override val bottomModeDto: BottomModeDto = BluetoothMode(),
    override val menuList: List<String> = emptyList(),
    var mac: String,
    var serial: String,
) : DeviceDto(
    id = id,
    model = model,
    modelName = modelName,
    savedName = savedName,
    imageUrl = imageUrl,
    isOnline = isOnline,
    isConverter = isConverter,
    login = login,
    password = password,
    bottomModeDto = bottomModeDto,
    menuList = menuList,
), Serializable
