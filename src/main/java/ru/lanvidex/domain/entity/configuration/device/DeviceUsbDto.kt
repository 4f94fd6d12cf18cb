/*
 * Models a device reached over USB as a DeviceDto, identified by vendor and product IDs, with its
 * online flag taken from hasDriver and its bottom mode defaulting to UsbMode. equals and hashCode
 * cover the same thirteen constructor properties, so objects that compare equal always hash equal.
 */
package ru.lanvidex.domain.entity.configuration.device

import java.io.Serializable

import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.entity.mode.UsbMode

/**
 * Changing any var after the object is used as a hash set element or map key changes its hash, and
 * the entry can no longer be found.
 */
data class DeviceUsbDto(
    override var id: Long,
    override var model: String,
    override var imageUrl: String,
    override var modelName: String = "",
    override var savedName: String = "",
    override var isConverter: Boolean,
    override var login: String = "",
    override var password: String = "",
    override val bottomModeDto: BottomModeDto = UsbMode(),
    override val menuList: List<String> = listOf(),
    var vendorId: Int,
    var productId: Int,
    var hasDriver: Boolean
) : DeviceDto(
    id = id, model = model, imageUrl = imageUrl, modelName = modelName, savedName = savedName,
    isOnline = hasDriver, isConverter = isConverter, login = login, password = password,
    bottomModeDto = bottomModeDto, menuList = menuList
), Serializable {

    override fun equals(other: Any?): Boolean {
        // The same instance skips all field checks.
        if (this === other) return true

        // A data class cannot be subclassed, so only DeviceUsbDto passes, and other is smart-cast
        // for the checks below.
        if (other !is DeviceUsbDto) return false

        if (id != other.id) return false
        if (model != other.model) return false
        if (imageUrl != other.imageUrl) return false
        if (modelName != other.modelName) return false
        if (savedName != other.savedName) return false
        if (isConverter != other.isConverter) return false
        if (login != other.login) return false
        if (password != other.password) return false
        if (bottomModeDto != other.bottomModeDto) return false
        // Lists compare element by element in order, so the same menu items in another order are
        // unequal.
        if (menuList != other.menuList) return false
        if (vendorId != other.vendorId) return false
        if (productId != other.productId) return false
        if (hasDriver != other.hasDriver) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + modelName.hashCode()
        result = 31 * result + savedName.hashCode()
        // A Boolean adds 1 for true and 0 for false; with result r here, isConverter = true gives
        // 31 * r + 1.
        result = 31 * result + (if (isConverter) 1 else 0)
        result = 31 * result + login.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + bottomModeDto.hashCode()
        result = 31 * result + menuList.hashCode()
        result = 31 * result + vendorId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + (if (hasDriver) 1 else 0)
        return result
    }

}
