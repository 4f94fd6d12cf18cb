/*
 * Menu entry pairing a mutable integer resource id, text and a no-argument callback.
 */
package ru.lanvidex.configurator.entity.menu

class ItemMenu(var resId:Int, val text: String, val listener: () -> Unit) {

}
