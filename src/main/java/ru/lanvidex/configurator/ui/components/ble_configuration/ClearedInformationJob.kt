/*
 * Closes an open section of the BLE configuration screen. It picks the clearing reducer that
 * matches the given open mode, applies it to the view model state, then runs the base command use
 * case. The CONTROLLER_ prefixed mode and the plain mode of a section share one reducer, which
 * itself decides whether to go to NONE or back to CONTROLLER.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInformationJob(
    private val mode: ItemOpenMode,
    private val model: BLEConfViewModel
) {
    suspend fun run() {
        when (mode) {
            ItemOpenMode.CONTROLLER_MONITOR, ItemOpenMode.MONITOR -> {
                model.setState(ClearedInfoMonitorReducer(mode = mode))
            }
            ItemOpenMode.CONTROLLER_KEYS, ItemOpenMode.KEYS -> {
                model.setState(ClearedInfoKeysReducer(mode = mode))
            }
            ItemOpenMode.CONTROLLER_EVENTS, ItemOpenMode.EVENTS -> {
                model.setState(ClearedInfoEventsReducer(mode = mode))
            }
            ItemOpenMode.CONTROLLER_ZONES, ItemOpenMode.ZONES -> {
                model.setState(ClearedInfoZonesReducer(mode = mode))
            }
            ItemOpenMode.CONTROLLER_ZONES_MODE, ItemOpenMode.ZONES_MODE -> {
                model.setState(ClearedInfoZonesModeReducer(mode = mode))
            }
            ItemOpenMode.CONTROLLER_PARAMS,
            ItemOpenMode.PARAMS -> {
                model.setState(ClearedInfoParamsReducer(mode = mode))
            }

            else -> {}
        }
        // Runs after any state change, and also for modes that match no branch above.
        model.sendCommandBleBaseUseCase.execute()
    }
}
