package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.mode.BottomModeDto

/**
 * Returns a deferred callback, so the scan only starts when the lambda is invoked, not when it is
 * created.
 */
internal fun InitScanAction(viewModel: ScanViewModel, bottomMode: BottomModeDto): () -> Unit = {
    viewModel.processIntents(ScanIntent.InitScan(bottomMode))
}
