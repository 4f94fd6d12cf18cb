/*
 * Pairs two Int values; unlike the other settings classes, it is not Serializable and has no
 * defaults.
 */
package ru.lanvidex.domain.entity.configuration.config

data class SetupAccess(
    var mode: Int,
    var state: Int
)
