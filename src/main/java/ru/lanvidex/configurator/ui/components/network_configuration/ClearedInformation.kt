/*
 * Chooses the clearing reducer for the view being left and passes it to model.setState. It then
 * runs the model's socket base command use case.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

suspend fun clearedInformation(
    mode: ItemOpenMode,
    model: NetConfViewModel
) {
    // Each view has a controller-scoped mode and a standalone mode, and both share one reducer.
    // Any other mode changes no state but still reaches the command below.
    when (mode) {
        ItemOpenMode.CONTROLLER_MONITOR, ItemOpenMode.MONITOR -> {
            model.setState(ClearedInformationMonitor(mode))
        }
        ItemOpenMode.CONTROLLER_KEYS, ItemOpenMode.KEYS -> {
            model.setState(ClearedInformationKeys(mode))
        }
        ItemOpenMode.CONTROLLER_EVENTS, ItemOpenMode.EVENTS -> {
            model.setState(ClearedInformationEvents(mode))
        }
        ItemOpenMode.CONTROLLER_ZONES, ItemOpenMode.ZONES -> {
            model.setState(ClearedInformationZones(mode))
        }
        ItemOpenMode.CONTROLLER_ZONES_MODE, ItemOpenMode.ZONES_MODE -> {
            model.setState(ClearedInformationZonesMode(mode))
        }
        ItemOpenMode.CONTROLLER_PARAMS, ItemOpenMode.PARAMS -> {
            model.setState(ClearedInformationParams(mode))
        }
        else -> {
        }
    }
    model.sendCommandSocketBaseUseCase.execute()
}
