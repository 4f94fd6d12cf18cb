/*
 * Defines a closed set of intents as a sealed hierarchy, so a `when` over NetScanIntent can cover
 * every case without an else branch. Intents without data are singleton objects; the others carry
 * their input.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.converter.Device

sealed class NetScanIntent {
    object Reset : NetScanIntent()

    /**
     * Properties are var, so equals and hashCode track any later change to them.
     */
    data class ScanByNetwork(var ip: String) : NetScanIntent();

    data class Authorization(var device: Device) : NetScanIntent()

    data class AddDevice(var device: Device) : NetScanIntent()

    data class Refresh(var list: List<Device>) : NetScanIntent()

    data class SettingWifi(var wiFiCharacteristic: WiFiCharacteristic) : NetScanIntent()

    data class PingIpByUdp(var ip: String) : NetScanIntent()

    data class CheckSavedAuthorization(var id: Long) : NetScanIntent()

    data class DeleteConverter(var id: Long) : NetScanIntent()

    object DismissDialog : NetScanIntent()

    object LoadFromDb : NetScanIntent()

    object InitScan : NetScanIntent()
}
