/*
 * Collects integer emissions and stores each one in pointerMonitor through the view model's
 * setState call.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import kotlinx.coroutines.flow.FlowCollector

internal class PointerCollector(private val viewModel: AppSettingsViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = viewModel.setState { copy(pointerMonitor = value) }
}
