package ru.lanvidex.domain.entity.configuration.device

import java.io.Serializable

import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.entity.mode.NetworkMode

/**
 * Представляет сетевое устройство, подключенное через IP-связь
 *
 * @property ip IP-адрес устройства
 * @property serial Серийный номер устройства
 * @property version Версия прошивки/ПО
 * @property port Порт
 * @property mac MAC-адрес, введённый при ручном добавлении
 * @property gate Шлюз, введённый при ручном добавлении
 */
data class DeviceIpDto(
    override var id: Long = 0,
    override var model: String = "",
    override var imageUrl: String = "",
    override var modelName: String = "",
    override var savedName: String = "",
    override var isConverter: Boolean = false,
    override var isOnline: Boolean = false,
    override var login: String = "",
    override var password: String = "",
    override val bottomModeDto: BottomModeDto = NetworkMode(),
    override val menuList: List<String> = listOf(),
    var ip: String = "",
    var serial: String = "",
    var version: String = "",
    var port: Int = 1000,
    var mac: String? = null,
    var gate: String? = null
) : DeviceDto(
    id = id, model = model, imageUrl = imageUrl, modelName = modelName, savedName = savedName,
    isOnline = isOnline, isConverter = isConverter, login = login, password = password,
    bottomModeDto = bottomModeDto, menuList = menuList
), Serializable {

    /**
     *  Переопределяем функцию равенства
     */
    override fun equals(other: Any?): Boolean {
        // Compared fields are id, model, serial, ip, isOnline, login, password and version;
        // imageUrl, modelName, savedName, isConverter, port, bottomModeDto and menuList do not
        // affect equality.
        if (other !is DeviceIpDto) {
            return false
        }

        return (other.id == this.id
                && other.model == this.model
                && other.serial == this.serial
                && other.ip == this.ip
                && other.isOnline == this.isOnline
                && other.login == this.login
                && other.password == this.password
                && other.version == this.version)

    }

    // Each component is multiplied by 31 separately and the products are summed
    override fun hashCode(): Int {
        // Every field here is also compared in equals, so equal objects get equal hashes; id is
        // left out, which only adds collisions.
        var result = javaClass.hashCode() * 31
        // Because the terms are summed, field order does not matter: swapping the login and
        // password values gives the same hash. The result is 31 times the sum of all terms,
        // wrapping on Int overflow.
        result += model.hashCode() * 31
        result += serial.hashCode() * 31
        result += ip.hashCode() * 31
        // All fields are vars, so changing one after the object is put in a HashSet or used as a
        // HashMap key makes it impossible to find there.
        result += isOnline.hashCode() * 31
        result += login.hashCode() * 31
        result += password.hashCode() * 31
        result += version.hashCode() * 31
        return result
    }

}
