/*
 * Fixed set of five configuration categories; reordering entries changes their ordinals.
 */
package ru.lanvidex.domain.entity.api.config

enum class TypeConfiguration {
    STAT,
    NETWORK,
    MODE,
    CONTROLLER,
    EXTENSIONAL
}
