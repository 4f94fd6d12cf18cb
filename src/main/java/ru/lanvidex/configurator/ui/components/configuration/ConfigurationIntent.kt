/*
 * Closed set of user actions the configuration screen can send; each data class carries the value
 * its handling needs, and the objects stand for actions that need no payload.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.configuration.device.DeviceDto

sealed class ConfigurationIntent {
    data class Connect(var device: DeviceDto) : ConfigurationIntent()
    data class LifeCycle(var event: LocalLifeCycle) : ConfigurationIntent()
    data class ShowOpenMode(var mode: ItemOpenMode) : ConfigurationIntent()
    data class ClearInformation(var mode: ItemOpenMode) : ConfigurationIntent()
    data class ChangeName(var device: DeviceDto) : ConfigurationIntent()
    data class SendCommand(var command: BaseCommand) : ConfigurationIntent()
    data class UpdateKeys(var state: Boolean) : ConfigurationIntent()
    /**
     * Objects have exactly one instance, so every use of this action refers to the same value and
     * matching it needs no data.
     */
    object ClearState : ConfigurationIntent()
    object NavigateToNoneScreen : ConfigurationIntent()
    object ClearedToast : ConfigurationIntent()
    object ClearedFile : ConfigurationIntent()
}
