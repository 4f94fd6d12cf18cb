/*
 * Device-description strings, all nullable and defaulting to null; only time is reassignable.
 */
package ru.lanvidex.configurator.entity

class InfoAbout(
    val model:String? = null,
    val serial:String? = null,
    val modeWork:String? = null,
    val poControl:String? = null,
    val poCommunication:String? = null,
    val poConverter:String? = null,
    var time:String? = null,
)
