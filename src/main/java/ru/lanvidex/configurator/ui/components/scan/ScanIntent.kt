/*
 * Lists every request the scan screen can issue as a sealed hierarchy, so a `when` over ScanIntent
 * can be exhaustive; requests that carry no data are singleton objects.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.command.ScanCommand
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.mode.BottomModeDto

sealed class ScanIntent {
    /**
     * modeDto is nullable, so an init request may carry no mode at all.
     */
    data class InitScan(var modeDto: BottomModeDto?) : ScanIntent()
    object StopScanning : ScanIntent()
    object ClearedResources : ScanIntent()
    data class SendScanCommand(var commandScan: ScanCommand) : ScanIntent()
    data class Authorization(var device: DeviceDto) : ScanIntent()
    object Reset : ScanIntent()
    object DismissDialog : ScanIntent()
    data class RequestPassword(var device: DeviceDto) : ScanIntent()
    data class DeleteDevice(var id: Long) : ScanIntent()
}
