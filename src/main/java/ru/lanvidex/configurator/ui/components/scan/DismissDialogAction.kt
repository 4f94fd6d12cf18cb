/*
 * Builds a no-argument callback that sends a DismissDialog intent each time it is called.
 */
package ru.lanvidex.configurator.ui.components.scan

internal fun DismissDialogAction(viewModel: ScanViewModel): () -> Unit = {
    viewModel.processIntents(ScanIntent.DismissDialog)
}
