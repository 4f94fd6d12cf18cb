/*
 * Mutable data class for a block button; id defaults to 0, isActive to false.
 */
package ru.lanvidex.configurator.entity.open

data class ItemBlockButton(
    var iconImage: Int,
    var imageModel: Any? = null,
    var name: String,
    var type: ItemOpenMode,
    var id: Int = 0,
    var isActive: Boolean = false
)
