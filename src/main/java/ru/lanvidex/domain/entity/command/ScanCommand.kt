/*
 * Closed set of scan requests: scanning a network, installing Wi-Fi settings, adding a device and
 * pinging over UDP, each holding one mutable input.
 */
package ru.lanvidex.domain.entity.command

import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

sealed class ScanCommand {
    class ScanInNetwork(var networkIp: String): ScanCommand()
    class InstallWifiSettings(var wiFiCharacteristic: WiFiCharacteristic): ScanCommand()
    class CommandAddDevice(var device: DeviceIpDto): ScanCommand()
    class PingIpByUdp(var ip: String): ScanCommand()

}
