package ru.lanvidex.configurator.ui.screens

// Event items share a single, unspecified content type.
internal class EventsItemType(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Returning null for every index puts all event items in one content type.
     */
    override fun invoke(i: Int): Any? {
        val dto = items[i]
        return null
    }
}
