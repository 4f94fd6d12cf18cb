/*
 * Maps a list index to its item's key by passing both to key.
 */
package ru.lanvidex.configurator.ui.screens

internal class EventsItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        val dto = items[i]
        return key(i, dto)
    }
}
