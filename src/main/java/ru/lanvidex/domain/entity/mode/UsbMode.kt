/*
 * Serializable bottom mode whose name defaults to "usb".
 */
package ru.lanvidex.domain.entity.mode

import java.io.Serializable

class UsbMode(override val name: String = "usb") : BottomModeDto(name), Serializable
