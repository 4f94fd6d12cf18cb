package ru.lanvidex.configurator.ui.screens

import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode

/**
 * Stores the picked mode position in the shared mode state so the UI recomposes.
 */
private class ZonesModeScreenModeChanged(private val mode: MutableState<PackageZonesMode>) : (Int) -> Unit {
    override fun invoke(selectedMode: Int) {
        // Only the mode position changes; the rest of the package is kept.
        mode.value = mode.value.copy(selectedMode)
    }
}
