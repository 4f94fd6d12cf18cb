/*
 * Pair of integer mode and state values, both required at construction.
 */
package ru.lanvidex.domain.entity.api.config

data class SetupAccess(
        var mode: Int,
        var state: Int)
