/*
 * Declares the closed set of BLE configuration intents: open-mode display, device updates,
 * connection, lifecycle events, byte commands, toast clearing and navigation. Because the class is
 * sealed and every subtype is nested here, a when over BLEConfIntent can be exhaustive.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device

sealed class BLEConfIntent {
    data class ShowOpenMode(
        var mode: ItemOpenMode
    ) : BLEConfIntent()

    data class ClearInformation(
        var mode: ItemOpenMode
    ) : BLEConfIntent()

    data class UpdateNameConverter(
        var device: Device?
    ) : BLEConfIntent()

    data class UpdateKeys(
        var state: Boolean
    ) : BLEConfIntent()

    data class UpdateConverter(
        var device: Device?
    ) : BLEConfIntent()

    data class LifeCycle(
        var event: LocalLifeCycle
    ) : BLEConfIntent()

    /**
     * Unlike UpdateConverter and Reconnect, this intent needs a non-null Device.
     */
    data class Connect(
        var device: Device
    ) : BLEConfIntent()

    data class Reconnect(
        var device: Device?
    ) : BLEConfIntent()

    data class SendCommand(
        var command: ByteCommand
    ) : BLEConfIntent()

    /**
     * Carries no payload, so one shared instance stands for every occurrence.
     */
    object ClearedToast : BLEConfIntent()
    object NavigateUp : BLEConfIntent()
}
