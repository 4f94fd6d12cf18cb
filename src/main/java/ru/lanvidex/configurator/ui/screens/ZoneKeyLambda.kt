package ru.lanvidex.configurator.ui.screens

import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

// Maps a list index to the key produced for the item at that position.
class ZoneKeyLambda(private val key: (Int, Any?) -> Any?, private val items: List<ZoneDto>) : (Int) -> Any? {
    /**
     * Index must be in 0 until items.size, otherwise the list lookup throws.
     */
    override fun invoke(it: Int): Any? {
        return key(it, items[it])
    }
}
