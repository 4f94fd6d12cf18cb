/*
 * Abstract serializable base for modes; its single field is an overridable name.
 */
package ru.lanvidex.domain.entity.mode

import java.io.Serializable

abstract class BottomModeDto(
    open val name: String
) : Serializable
