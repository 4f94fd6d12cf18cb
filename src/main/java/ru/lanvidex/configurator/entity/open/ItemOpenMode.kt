/*
 * Open-mode enum used by ItemBlockButton.type; no constant passes an id, so each starts at 0, and
 * since id is a var on a single enum instance, any write is seen wherever that constant is used.
 */
package ru.lanvidex.configurator.entity.open

enum class ItemOpenMode(var id:Int = 0){
        NONE,
        CONFIG_CONTROLLER,
        CONFIG_MODE,
        CONFIG_NETWORK,
        CONTROLLER,
        EVENTS,
        KEYS,
        ZONES,
        ZONES_MODE,
        PARAMS,
        MONITOR,
        CONTROLLER_PARAMS,
        CONTROLLER_EVENTS,
        CONTROLLER_KEYS,
        CONTROLLER_ZONES,
        CONTROLLER_ZONES_MODE,
        CONTROLLER_MONITOR,
    }
