/*
 * Serializable bottom mode whose name defaults to "bluetooth".
 */
package ru.lanvidex.domain.entity.mode

import java.io.Serializable

class BluetoothMode(override val name: String = "bluetooth") : BottomModeDto(name), Serializable
