/*
 * Builds a callback that forwards the given IP device to the view model as a RequestPassword
 * intent.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

internal fun RequestPasswordAction(viewModel: ScanViewModel): (DeviceIpDto) -> Unit = { device ->
    viewModel.processIntents(ScanIntent.RequestPassword(device))
}
