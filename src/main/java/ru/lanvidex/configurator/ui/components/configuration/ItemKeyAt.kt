/*
 * Turns a per-item key function into a lookup by list index.
 */
package ru.lanvidex.configurator.ui.components.configuration

private class ItemKeyAt(
    private val key: (Any) -> Any, private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(items[index])
}
