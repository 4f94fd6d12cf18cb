/*
 * Adapts a per-item content-type function into a lookup by list index.
 */
package ru.lanvidex.configurator.ui.components.configuration

private class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
