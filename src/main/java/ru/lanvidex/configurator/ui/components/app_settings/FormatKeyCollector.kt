/*
 * Collects integer emissions and writes each one into formatKeyId through the view model's
 * setState.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import kotlinx.coroutines.flow.FlowCollector

internal class FormatKeyCollector(private val viewModel: AppSettingsViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = viewModel.setState { copy(formatKeyId = value) }
}
