/*
 * Serializable data record; equals and hashCode use all five properties, so changing one changes
 * its hash.
 */
package ru.lanvidex.domain.entity

import java.io.Serializable

data class UsbConverter(val deviceId: Int,
                        var nameDevice: String,
                        var vendorId: Int,
                        var productId: Int,
                        var hasDriver: Boolean = false) : Serializable
