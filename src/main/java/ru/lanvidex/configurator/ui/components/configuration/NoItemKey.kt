/*
 * Key function that ignores its item and always returns null.
 */
package ru.lanvidex.configurator.ui.components.configuration

private object NoItemKey : (Any) -> Void? {
    override fun invoke(item: Any) = null
}
