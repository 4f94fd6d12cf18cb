/*
 * Looks up a LanviDexDevice in a list from a device DTO, a model string or a version, and gathers
 * display metrics and build facts about the running Android device into an AndroidDevice. Each
 * match compares the model, after replaceCharsInModel, with modelSlash and also requires a
 * matching mode. The IP paths also require the version to start with a character inside the
 * device's startPoConverter..endPoConverter range. Each lookup returns the first match in list
 * order, or null. The extension wrappers only forward to the plain functions under distinct JVM
 * names.
 */
package ru.lanvidex.data.utils

import android.content.Context
import android.os.Build
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.entity.settings.AndroidDevice
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto
import ru.lanvidex.domain.entity.mode.BluetoothMode
import ru.lanvidex.domain.entity.mode.NetworkMode
import kotlin.text.Regex

fun findDeviceByDto(deviceDto: DeviceDto?, list: List<LanviDexDevice>): LanviDexDevice? {
    // A null DTO yields null before any search, and DTO types other than the three handled below
    // also yield null.
    return deviceDto?.let { dto ->
        if (dto is DeviceBleDto) {
            list.find { lanviDexDevice ->
                lanviDexDevice.modelSlash == dto.model.replaceCharsInModel() && lanviDexDevice.mode.name == dto.bottomModeDto.name
            }
        } else if (dto is DeviceIpDto) {
            list.find { lanviDexDevice ->
                val isCorrectVersion = if (lanviDexDevice.endPoConverter > lanviDexDevice.startPoConverter) {
                    // Only the first character of the version is decisive, since the dotted group
                    // may match zero times: with startPoConverter 1 and endPoConverter 3, "2.5"
                    // and "2x" pass but "4.0" does not.
                    Regex("^[${lanviDexDevice.startPoConverter}-${lanviDexDevice.endPoConverter}](\\.\\d+)*").containsMatchIn(dto.version)
                } else {
                    // When endPoConverter is not above startPoConverter, any version passes.
                    true
                }
                lanviDexDevice.modelSlash == dto.model.replaceCharsInModel() && isCorrectVersion && lanviDexDevice.mode.name == dto.bottomModeDto.name
            }
        } else if (dto is DeviceUsbDto) {
            list.find { lanviDexDevice ->
                lanviDexDevice.modelSlash == dto.model.replaceCharsInModel() && lanviDexDevice.mode.name == dto.bottomModeDto.name
            }
        } else {
            null
        }
    }
}

@JvmName("findDeviceByDtoOfDeviceDto")
fun DeviceDto?.findDeviceByDto(list: List<LanviDexDevice>): LanviDexDevice? = findDeviceByDto(this, list)

fun findIpDevice(model: String, list: List<LanviDexDevice>, version: String): LanviDexDevice? {
    return list.find { lanviDexDevice ->
        val isCorrectVersion = if (lanviDexDevice.endPoConverter > lanviDexDevice.startPoConverter) {
            Regex("^[${lanviDexDevice.startPoConverter}-${lanviDexDevice.endPoConverter}](\\.\\d+)*").containsMatchIn(version)
        } else {
            true
        }
        // Unlike findDeviceByDto, the mode is matched by its runtime class against NetworkMode
        // rather than by name.
        lanviDexDevice.modelSlash == model.replaceCharsInModel() && lanviDexDevice.mode::class == NetworkMode()::class && isCorrectVersion
    }
}

@JvmName("findIpDeviceOfString")
fun String.findIpDevice(list: List<LanviDexDevice>, version: String): LanviDexDevice? = findIpDevice(this, list, version)

fun findBleByModelDevice(model: String, list: List<LanviDexDevice>): LanviDexDevice? {
    // Normalized once, outside the predicate, rather than for each element.
    val modelFind = model.replaceCharsInModel()
    return list.find { lanviDexDevice ->
        lanviDexDevice.modelSlash == modelFind && lanviDexDevice.mode.name == BluetoothMode().name
    }
}

@JvmName("findBleByModelDeviceOfString")
fun String.findBleByModelDevice(list: List<LanviDexDevice>): LanviDexDevice? = findBleByModelDevice(this, list)

fun getDeviceInformation(context: Context): AndroidDevice {
    val density = context.resources.displayMetrics.density
    val densityDPI = context.resources.displayMetrics.densityDpi
    val h = context.resources.displayMetrics.heightPixels
    val w = context.resources.displayMetrics.widthPixels
    return AndroidDevice(
        "2.0.10",
        Build.VERSION.RELEASE,
        Build.BRAND,
        Build.DEVICE,
        Build.MODEL,
        density.toString(),
        densityDPI.toString(),
        h.toString(),
        w.toString(),
    )
}
