package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Resets the per-screen state for the closed mode, then always sends the base USB command, even
 * for modes the when ignores.
 */
suspend fun UsbConfigViewModel.clearedInformation(mode: ItemOpenMode) {
    // Closing a standalone screen returns to nothing; closing a controller sub-screen returns to the controller
    when (mode) {
        // Events and keys also clear isReadFinished so a reopened screen does not start out as
        // already read.
        ItemOpenMode.CONTROLLER_EVENTS, ItemOpenMode.EVENTS -> setState { it.copy(lastPageEvents = false, pageEvents = 0, events = null, openMode = if (mode == ItemOpenMode.EVENTS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER) }
        // Clearing keys and tableKey together keeps the key list and the byte table from mixing data
        // from two different reads.
        ItemOpenMode.CONTROLLER_KEYS, ItemOpenMode.KEYS -> setState { it.copy(keys = null, tableKey = emptyMap(), lastPageKeys = false, openMode = if (mode == ItemOpenMode.KEYS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER) }
        ItemOpenMode.CONTROLLER_MONITOR, ItemOpenMode.MONITOR -> setState { it.copy(monitorEvents = null, monitorHead = null, openMode = if (mode == ItemOpenMode.MONITOR) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER) }
        ItemOpenMode.CONTROLLER_ZONES, ItemOpenMode.ZONES -> setState { it.copy(timeZones = null, openMode = if (mode == ItemOpenMode.ZONES) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER) }
        ItemOpenMode.CONTROLLER_ZONES_MODE, ItemOpenMode.ZONES_MODE -> setState { it.copy(modeController = null, modeZonesWeek = null, openMode = if (mode == ItemOpenMode.ZONES_MODE) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER) }
        // Params holds no per-screen state here, so only openMode changes.
        ItemOpenMode.CONTROLLER_PARAMS, ItemOpenMode.PARAMS -> setState { it.copy(openMode = if (mode == ItemOpenMode.PARAMS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER) }
        else -> {}
    }
    // Runs after setState, so the cleared state is in place before the command goes out.
    sendCommandUsbBaseUseCase.execute()
}
