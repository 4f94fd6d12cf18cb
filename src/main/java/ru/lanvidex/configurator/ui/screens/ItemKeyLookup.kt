/*
 * Maps a list position to a key by passing the KeyDto at that index to the key function.
 */
package ru.lanvidex.configurator.ui.screens

import ru.lanvidex.domain.entity.configuration.dto.KeyDto

private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<KeyDto>
) : (Int) -> Any? {
    override fun invoke(position: Int): Any? = key(items[position])
}
