/*
 * Serializable bottom mode whose name defaults to "network".
 */
package ru.lanvidex.domain.entity.mode

import java.io.Serializable

class NetworkMode(override val name: String = "network") : BottomModeDto(name), Serializable
