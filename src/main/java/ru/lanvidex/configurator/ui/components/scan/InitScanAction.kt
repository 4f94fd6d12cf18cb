/*
 * Callable that sends an InitScan intent, carrying the bottom mode fixed at construction, on every
 * call.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.mode.BottomModeDto

class InitScanAction(
    private val viewModel: ScanViewModel,
    private val bottomMode: BottomModeDto
) : () -> Unit {

    override fun invoke() {
        viewModel.processIntents(ScanIntent.InitScan(bottomMode))
    }

}
