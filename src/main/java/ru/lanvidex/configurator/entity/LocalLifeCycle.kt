/*
 * Lifecycle stages in creation-to-destruction order, so ordinals follow that sequence.
 */
package ru.lanvidex.configurator.entity

enum class LocalLifeCycle(){
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
