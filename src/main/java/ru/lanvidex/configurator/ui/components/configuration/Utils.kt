/*
 * Builds the device information shown to the user and picks the first request command for a device
 * type. infoAbout uses the live configuration when the connection flag is true, and otherwise one
 * rebuilt from the info DTO. It reads the serial from the device itself for IP and BLE devices,
 * but from that configuration for USB.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.InfoAbout
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.config.ConfigurationState
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto
import ru.lanvidex.domain.entity.configuration.dto.InfoConfigurationDto

/**
 * Получить информацию об устройстве. <br>
 * @param deviceDto устройство.
 * @param confState текущая конфигурация устройства.
 * @param stateConfigCon состояние подключения к устройству, флаг.
 * @param infoConfigurationDto информация об устройстве и конфигурации.
 * @return инфо об устройстве [InfoAbout].
 */
fun infoAbout(
    deviceDto: DeviceDto,
    confState: ConfigurationState?,
    stateConfigCon: Boolean?,
    infoConfigurationDto: InfoConfigurationDto?
): InfoAbout {
    // If the device is not connected and there is no DTO, the passed-in confState is kept, and it
    // may be null.
    var state = confState
    if (stateConfigCon == true) {
        state = confState
    } else if (infoConfigurationDto != null) {
        // Only mode, serial and poController are filled from the DTO; every other field keeps the
        // ConfigurationState default.
        state =
            ConfigurationState().apply {
                mode = infoConfigurationDto.mode
                serial = infoConfigurationDto.serialNumber
                poController = infoConfigurationDto.versionBuild
            }
    }

    val sn =
        when (deviceDto) {
            is DeviceIpDto -> deviceDto.serial
            is DeviceBleDto -> deviceDto.serial
            is DeviceUsbDto -> state?.serial
            else -> null
        }

    // poConverter is read from poController, which on the DTO path holds versionBuild.
    return InfoAbout(
        model = deviceDto.modelName,
        serial = sn,
        modeWork = state?.mode,
        poControl = state?.versionController,
        poCommunication = state?.versionWifi,
        poConverter = state?.poController,
        time = state?.controllerTime
    )
}

/**
 * Получение команды запроса в зависимости от устройства. <br>
 */
fun getByteCommandByDevice(deviceDto: DeviceDto): ByteCommand {
    // Only IP devices get SWITCH_TO_ADVANCED; BLE, USB and any other device type get
    // INFO_INITIALIZE.
    return when (deviceDto) {
        is DeviceBleDto -> ByteCommand(TypeCommand.INFO_INITIALIZE)
        is DeviceIpDto -> ByteCommand(TypeCommand.SWITCH_TO_ADVANCED)
        is DeviceUsbDto -> ByteCommand(TypeCommand.INFO_INITIALIZE)
        else -> ByteCommand(TypeCommand.INFO_INITIALIZE)
    }
}
