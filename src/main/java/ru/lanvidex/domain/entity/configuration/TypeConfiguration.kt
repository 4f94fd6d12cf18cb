/*
 * Names the configuration kinds; EXTENSIONAL has no matching slot in FullConfiguration.
 */
package ru.lanvidex.domain.entity.configuration

enum class TypeConfiguration {
    STAT,
    NETWORK,
    MODE,
    CONTROLLER,
    EXTENSIONAL
}
